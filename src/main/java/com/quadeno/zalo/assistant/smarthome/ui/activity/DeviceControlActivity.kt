/*
 * Shows one smart-home device with controls suited to its type and sends the user's changes as
 * JSON messages over the app's socket. The device comes from a raw string in the saved state or
 * the launching intent, and updateDeviceView lays out the screen from that endpoint plus its last
 * known state in sessionData.endpointMap. Taps and arc seek bar moves go through sendCommand,
 * which shows a loading overlay and posts a ten-second query_state fallback. EventBus responses
 * for this endpoint reach showMessage and setLoading, which cancel that fallback and redraw the
 * view. minValue, maxValue and unitSuffix are set by the view code and read by the seek bar
 * listener to turn progress into device values.
 */
package com.quadeno.zalo.assistant.smarthome.ui.activity

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.assistant.feature.core.common.limitInRange
import app.assistant.feature.core.common.sendSocketMessage
import app.assistant.feature.core.common.showToast
import app.model.DeviceEndpoint
import app.model.DeviceStructure
import app.model.DeviceType
import app.model.Discovery
import app.model.Endpoint
import app.model.EndpointState
import app.model.OnOffState
import app.model.Room2
import app.model.SmartHomeControlResponse
import app.model.SupportedBrightness
import app.model.SupportedPercentage
import app.model.SupportedPowerLevel
import app.model.SupportedRange
import app.model.SupportedTemperature
import app.location.select.SmartHomeActivity
import app.smarthome.arcseekbar.ArcSeekBarListener
import app.smarthome.devicecontrol.ColorPickerDialog
import app.home.fragment.StructureListener
import app.home.fragment.ToggleListener
import alexa.smarthome.parser.AnalyticsLogger
import alexa.smarthome.parser.SmartHomeCommands
import alexa.smarthome.parser.DeviceJsonParser
import com.quadeno.zalo.assistant.R
import com.quadeno.zalo.assistant.smarthome.ui.custom.arcseekbar.ArcSeekBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.util.Locale

/**
 * Screen for one endpoint; it handles its own clicks and is registered on the default EventBus for
 * control responses and state lists.
 */
class DeviceControlActivity : SmartHomeActivity(), View.OnClickListener, ToggleListener {
    /**
     * Device value that seek bar progress 0 stands for; the device value is minValue + progress,
     * so the bar's maxProgress is maxValue - minValue. The view branches reset both for each
     * device type.
     */
    var minValue = 0
    var maxValue = 100
    /**
     * Appended to the number shown in tv_current_value: "%" for lights and curtains, "℃" for
     * thermostats, and empty for fans.
     */
    var unitSuffix = ""
    /**
     * Set once in onCreate before any view or callback code uses it, and replaced in
     * onGetDeviceAndStructureSuccess when a refreshed device list arrives.
     */
    private lateinit var mDevice: Endpoint

    /**
     * Runs queryRunnable on the thread that built the activity; sendCommand schedules the runnable
     * and setLoading and onDestroy cancel it.
     */
    private val handler = Handler(Looper.myLooper()!!)
    /**
     * Fallback for a command that got no reply within ten seconds: it clears the loading overlay
     * and asks the server for the endpoint's current state instead.
     */
    private val queryRunnable = Runnable {
        findViewById<RelativeLayout>(R.id.loading).visibility = View.GONE
        val endpointId = mDevice.endpointId
        val jsRequest = JSONObject()
        // The id is "status-" plus the endpoint id plus the current time in milliseconds, so
        // repeated queries for the same endpoint get different ids.
        jsRequest.put("id", "status-$endpointId-${System.currentTimeMillis()}")
        jsRequest.put("type", "message")
        val payload = JSONObject()
        val control = JSONObject()
        control.put("namespace", "Alexa")
        control.put("name", "query_state")
        control.put("endpoint", endpointId)
        payload.put("smarthome_control", control)
        jsRequest.put("payload", payload)
        // Passing false means this query neither shows the overlay nor schedules another fallback,
        // so a missing reply cannot start a chain of queries; when offline it is dropped without a
        // toast.
        sendCommand(jsRequest.toString(), false)
    }

    /**
     * Reached through showMessage when a response or state for this endpoint arrives. It does
     * nothing until endpointMap holds a state for the device, so the overlay and the pending
     * fallback stay in place until that state exists.
     */
    override fun setLoading(removeLoading: Boolean) {
        val deviceState = sessionData.endpointMap[mDevice.endpointId]
        if (deviceState != null) {
            if (removeLoading) {
                // Cancels the ten-second fallback that sendCommand posted, because the reply it
                // was waiting for has arrived.
                handler.removeCallbacks(queryRunnable)
                findViewById<RelativeLayout>(R.id.loading).visibility = View.GONE
            }
            findViewById<TextView>(R.id.tv_actionbar_title).text = mDevice.friendlyName
            // Redraws the whole screen from the newly stored state, not only the title.
            updateDeviceView()
        }
    }

    /**
     * Shared layout for every light type with a brightness arc. It first draws an "off" state with
     * "--" and then overrides it from the stored state, so a device with no state yet reads as off
     * and shows no value.
     */
    private fun showBrightnessControl() {
        showControls()
        findViewById<ImageView>(R.id.iv_device_type).setImageResource(R.drawable.ic_device_control_light)
        findViewById<TextView>(R.id.tv_type_value).setText(R.string.device_control_bright)
        findViewById<TextView>(R.id.tv_device_status).setText(R.string.device_control_off)
        findViewById<View>(R.id.status_on).visibility = View.GONE
        findViewById<View>(R.id.status_off).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_current_value).text = "--"

        unitSuffix = "%"
        // The range comes from the first capability whose interface is Alexa.BrightnessController.
        // If there is none, minValue and maxValue keep whatever they held before this call.
        var brightness: SupportedRange? = null
        for (c in mDevice.capabilities) {
            if (c.alexaInterface == "Alexa.BrightnessController") {
                brightness = c.configuration.supportedRange
                break
            }
        }
        if (brightness != null) {
            minValue = brightness.minValue.toInt()
            maxValue = brightness.maxValue.toInt()
            // Example: a supported range of 1 to 100 gives maxProgress 99, and a brightness of 50
            // then sits at progress 49 and reads "50%".
            findViewById<ArcSeekBar>(R.id.value_seek_bar).maxProgress = maxValue - minValue
        }
        val state = sessionData.endpointMap[mDevice.endpointId]
        if (state != null) {
            if (state.powerState == OnOffState.ON) {
                findViewById<View>(R.id.status_on).visibility = View.VISIBLE
                findViewById<View>(R.id.status_off).visibility = View.GONE
                findViewById<TextView>(R.id.tv_device_status).setText(R.string.device_control_on)
            } else {
                findViewById<View>(R.id.status_on).visibility = View.GONE
                findViewById<View>(R.id.status_off).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_device_status).setText(R.string.device_control_off)
            }
            // Only a SupportedBrightness value under the "brightness" key moves the arc; any other
            // value type leaves "--" and the previous progress in place.
            val powerLevel = state.mapProperties["brightness"]?.value
            if (powerLevel is SupportedBrightness) {
                findViewById<ArcSeekBar>(R.id.value_seek_bar).progress = powerLevel.value - minValue
                findViewById<TextView>(R.id.tv_current_value).text = powerLevel.value.toString() + unitSuffix
            }
        }
    }

    /**
     * Rebuilds the screen for mDevice's type from its capabilities and the stored state in
     * sessionData.endpointMap. It is called from onCreate and again from setLoading whenever new
     * state arrives, and it rewrites minValue, maxValue and unitSuffix, which the seek bar
     * listener reads.
     */
    private fun updateDeviceView() {
        // Guards callers that can run before onCreate has assigned the device, or after onCreate
        // finished early because no device could be parsed.
        if (!this::mDevice.isInitialized) {
            return
        }
        findViewById<TextView>(R.id.tv_actionbar_title).text = mDevice.friendlyName
        // Each branch sets the arc visibility, the extra button, the icon and the on/off
        // indicator. Types not listed fall into the switch-style else branch.
        when (mDevice.deviceType) {
            DeviceType.FAN -> {
                showControls()
                hideMoreControls()
                findViewById<ImageView>(R.id.iv_device_type).setImageResource(R.drawable.ic_device_control_fan)
                findViewById<TextView>(R.id.tv_type_value).setText(R.string.device_control_fan_type)
                findViewById<View>(R.id.status_on).visibility = View.GONE
                findViewById<View>(R.id.status_off).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_current_value).text = "--"
                findViewById<TextView>(R.id.tv_device_status).setText(R.string.device_control_off)

                unitSuffix = ""
                // Fans take their range from the endpoint's powerLevel field, not from a
                // capability. If it is null, the range from an earlier call or the default 0 to
                // 100 is kept.
                val powerLevel: SupportedRange? = mDevice.powerLevel
                if (powerLevel != null) {
                    minValue = powerLevel.minValue.toInt()
                    maxValue = powerLevel.maxValue.toInt()
                    findViewById<ArcSeekBar>(R.id.value_seek_bar).maxProgress = maxValue - minValue
                }
                // Each branch first resets the indicator to off and the value to "--", then
                // corrects both from the stored state if there is one.
                val state = sessionData.endpointMap[mDevice.endpointId]
                if (state != null) {
                    if (state.powerState == OnOffState.ON) {
                        findViewById<View>(R.id.status_on).visibility = View.VISIBLE
                        findViewById<View>(R.id.status_off).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_device_status).setText(R.string.device_control_on)
                    } else {
                        findViewById<View>(R.id.status_on).visibility = View.GONE
                        findViewById<View>(R.id.status_off).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_device_status).setText(R.string.device_control_off)
                    }
                    val powerLevel = state.mapProperties["powerLevel"]?.value
                    if (powerLevel is SupportedPowerLevel) {
                        // The reported level goes through limitInRange with the current bounds
                        // before it is used, and it is shown as a bare number because unitSuffix
                        // is empty for fans.
                        val v = limitInRange(minValue, powerLevel.value, maxValue)
                        findViewById<ArcSeekBar>(R.id.value_seek_bar).progress = v - minValue
                        findViewById<TextView>(R.id.tv_current_value).text = v.toString()
                    }
                }
            }
            // A plain light gets the brightness arc but no extra button.
            DeviceType.NORMAL_LIGHT -> {
                hideMoreControls()
                showBrightnessControl()
            }
            // Colour lights add a "Màu sắc" button that opens ColorPickerDialog from onClick, on
            // top of the brightness arc.
            DeviceType.RGB_TEMPERATURE_LIGHT, DeviceType.RGB_LIGHT -> {
                findViewById<View>(R.id.device_more).setBackgroundResource(R.drawable.ic_device_control_color)
                findViewById<TextView>(R.id.tv_device_more).text = "Màu sắc"
                showMoreControls()
                showBrightnessControl()

                // While the colour dialog is open, the newly arrived colour and colour temperature
                // are pushed into its adapters so the highlighted choice follows the device.
                val dialog = controlDialog
                if (dialog != null && dialog.isShowing) {
                    val state = dialog.sessionData.endpointMap[dialog.device.endpointId]
                    if (state != null) {
                        val color = state.color
                        if (color != null) {
                            // Upper-cased so the value matches the form of the adapter's
                            // selectedHex; the comparison inside the adapter is not shown here.
                            val selectedColor = color.hexValue.uppercase(Locale.getDefault())
                            dialog.colorAdapter.selectedHex = selectedColor
                            dialog.colorAdapter.notifyDataSetChanged()
                        }
                        val tempInKelvin = state.colorTemperatureInKelvin
                        if (tempInKelvin != null) {
                            dialog.temperatureAdapter.selectedKelvin = tempInKelvin.value
                        }
                    }
                }
            }
            // Curtains use open, stop and close buttons in control_curtain_container in place of
            // the arc container. The arc is disabled but still receives a progress value so
            // updateValueDisplay-style numbers stay consistent.
            DeviceType.CURTAIN -> {
                findViewById<ArcSeekBar>(R.id.value_seek_bar).isEnabled = false
                showControls()
                findViewById<ConstraintLayout>(R.id.control_container).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.control_curtain_container).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_device_type).setImageResource(R.drawable.ic_device_control_curtain_off)

                findViewById<TextView>(R.id.tv_type_value).setText(R.string.device_control_curtain_type)
                findViewById<TextView>(R.id.tv_device_status).setText(R.string.device_curtain_off)
                findViewById<View>(R.id.status_on).visibility = View.GONE
                findViewById<View>(R.id.status_off).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_current_value).text = "--"

                // The range is fixed to 0 to 100 percent here, and no capability is read for it.
                unitSuffix = "%"
                minValue = 0
                maxValue = 100

                val state = sessionData.endpointMap[mDevice.endpointId]
                if (state != null) {
                    // A SupportedPercentage value updates the arc and, through updateCurtainState,
                    // the text, icon and open/closed indicator. Without one the screen keeps the
                    // closed look set above.
                    val percentage = state.mapProperties["percentage"]?.value
                    if (percentage is SupportedPercentage) {
                        findViewById<ArcSeekBar>(R.id.value_seek_bar).progress = percentage.value - minValue
                        updateCurtainState(percentage.value)
                    }
                }
            }
            // Thermostats get the arc for the target temperature plus a "more" button that opens
            // ControlThermostatActivity from onClick.
            DeviceType.THERMOSTAT -> {
                showControls()
                showMoreControls()
                findViewById<ImageView>(R.id.iv_device_type).setImageResource(R.drawable.ic_device_control_air)
                findViewById<View>(R.id.device_more).setBackgroundResource(R.drawable.ic_device_control_more)
                findViewById<TextView>(R.id.tv_type_value).setText(R.string.device_control_thermostat_type)
                findViewById<TextView>(R.id.tv_device_status).setText(R.string.device_control_off)
                findViewById<TextView>(R.id.tv_device_more).setText(R.string.device_control_more)
                findViewById<View>(R.id.status_on).visibility = View.GONE
                findViewById<View>(R.id.status_off).visibility = View.VISIBLE

                unitSuffix = "℃"

                // The range comes from the first capability for which isThermostatController() is
                // true. The min and max labels are set only when such a range exists.
                var temperature: SupportedRange? = null
                for (c in mDevice.capabilities) {
                    if (c.isThermostatController()) {
                        temperature = c.configuration.supportedRange
                        break
                    }
                }
                if (temperature != null) {
                    minValue = temperature.minValue.toInt()
                    maxValue = temperature.maxValue.toInt()
                    findViewById<ArcSeekBar>(R.id.value_seek_bar).maxProgress = maxValue - minValue
                    findViewById<TextView>(R.id.tv_current_value).text = "--"
                    // Example: a range of 16 to 30 labels the ends with 16 and 30 through the
                    // device_control_temperature_value format and gives maxProgress 14.
                    findViewById<TextView>(R.id.tv_min_value).text = getString(R.string.device_control_temperature_value, minValue)
                    findViewById<TextView>(R.id.tv_max_value).text = getString(R.string.device_control_temperature_value, maxValue)
                }

                val state = sessionData.endpointMap[mDevice.endpointId]
                if (state != null) {
                    if (state.powerState == OnOffState.ON) {
                        findViewById<View>(R.id.status_on).visibility = View.VISIBLE
                        findViewById<View>(R.id.status_off).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_device_status).setText(R.string.device_control_on)
                    } else {
                        findViewById<View>(R.id.status_on).visibility = View.GONE
                        findViewById<View>(R.id.status_off).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_device_status).setText(R.string.device_control_off)
                    }
                    // The setpoint is read from the "targetSetpoint" key and has to be a
                    // SupportedTemperature before it is used.
                    val temp = state.mapProperties["targetSetpoint"]
                    if (temp != null) {
                        val temp1 = temp.value
                        if (temp1 is SupportedTemperature) {
                            // A negative setpoint leaves updateDeviceView at once, keeping the
                            // previous arc position and value text. Because this is the last step
                            // of the branch, nothing else is skipped.
                            if (temp1.value < 0) {
                                return
                            }
                            // Fractions are dropped by toInt: a setpoint of 24.5 with a minimum of
                            // 16 becomes progress 8 and reads as 24.
                            findViewById<ArcSeekBar>(R.id.value_seek_bar).progress = temp1.value.toInt() - minValue
                            findViewById<TextView>(R.id.tv_current_value).text = getString(R.string.device_control_temperature_value, temp1.value.toInt())
                        }
                    }
                }
            }
            // Colour-temperature lights work like the other brightness lights, with a "Nhiệt độ
            // màu" button that opens the same ColorPickerDialog.
            DeviceType.TEMPERATURE_LIGHT -> {
                findViewById<View>(R.id.device_more).setBackgroundResource(R.drawable.ic_device_more_temperature_light)
                findViewById<TextView>(R.id.tv_device_more).text = "Nhiệt độ màu"
                showMoreControls()
                showBrightnessControl()
            }
            DeviceType.RGB -> {
                // RGB hides the arc controls, leaving only on/off and the colour entry.
                hideControls()
                findViewById<ImageView>(R.id.iv_device_type).setImageResource(R.drawable.ic_device_control_light)
                showMoreControls()
                findViewById<TextView>(R.id.tv_device_more).text = "Màu sắc"
                val state = sessionData.endpointMap[mDevice.endpointId]
                if (state != null) {
                    if (state.powerState == OnOffState.ON) {
                        findViewById<View>(R.id.status_on).visibility = View.VISIBLE
                        findViewById<View>(R.id.status_off).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_device_status).setText(R.string.device_control_on)
                    } else {
                        findViewById<View>(R.id.status_on).visibility = View.GONE
                        findViewById<View>(R.id.status_off).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_device_status).setText(R.string.device_control_off)
                    }
                }
            }
            else -> {
                // Switches and every other type get no arc and no extra button, only an icon and
                // an indicator that follow powerState. A missing state is drawn as off.
                hideControls()
                hideMoreControls()
                val state = sessionData.endpointMap[mDevice.endpointId]
                if (state != null && state.powerState == OnOffState.ON) {
                    findViewById<ImageView>(R.id.iv_device_type).setImageResource(R.drawable.ic_device_control_switch_on)
                    findViewById<View>(R.id.status_on).visibility = View.VISIBLE
                    findViewById<View>(R.id.status_off).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_device_status).setText(R.string.device_control_on)
                } else {
                    findViewById<ImageView>(R.id.iv_device_type).setImageResource(R.drawable.ic_device_control_switch_off)
                    findViewById<View>(R.id.status_on).visibility = View.GONE
                    findViewById<View>(R.id.status_off).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_device_status).setText(R.string.device_control_off)
                }
            }
        }
    }

    /**
     * Sends msg only when the active network has a Wi-Fi, cellular or VPN transport, graded 2, 1
     * and 3; only whether the grade is above 0 matters. With no active network or capabilities the
     * grade stays 0.
     */
    private fun sendCommand(msg: String, isShowLoading: Boolean) {
        var transportInfo = 0
        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager?
        val networkCapabilities = cm?.getNetworkCapabilities(cm.activeNetwork)
        if (networkCapabilities != null) {
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                transportInfo = 2
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                transportInfo = 1
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                transportInfo = 3
            }
        }
        // With isShowLoading, the overlay stays up until setLoading(true) runs for a reply, or
        // until queryRunnable fires after 10000 ms. Every call posts another runnable, but one
        // removeCallbacks clears them all.
        if (transportInfo > 0) {
            sendSocketMessage(msg)
            if (isShowLoading) {
                handler.postDelayed(queryRunnable, 10000)
                findViewById<RelativeLayout>(R.id.loading).visibility = View.VISIBLE
            }
        } else {
            // Only user-triggered commands report the lost connection. Background queries sent
            // with false are dropped without any message.
            if (isShowLoading) {
                showToast(this, R.string.network_not_connect)
            }
        }
    }

    /**
     * Order matters here: the device must be parsed and assigned before EventBus registration,
     * listeners or updateDeviceView, since all of them read mDevice.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A device saved by onSaveInstanceState wins over the intent extra, so a recreated
        // activity keeps the device it last had rather than the one it was launched with.
        var device: Endpoint? = if (savedInstanceState != null) {
            DeviceJsonParser.parseDeviceText(savedInstanceState.getString("raw_device"))
        } else {
            null
        }
        if (device == null) {
            device = DeviceJsonParser.parseDeviceText(intent.getStringExtra("raw_device"))
        }
        // Finishing here returns before EventBus registration, which is why onDestroy checks
        // isRegistered before unregistering.
        if (device == null) {
            finish()
            return
        }
        mDevice = device
        EventBus.getDefault().register(this)
        // Example: a 2340 by 1080 screen has a ratio of about 2.17 and keeps top_margin_view,
        // while a 1920 by 1080 screen has about 1.78 and drops it.
        val screenHeight = resources.displayMetrics.heightPixels.toFloat()
        val screenWidth = resources.displayMetrics.widthPixels.toFloat()
        val ratio = screenHeight / screenWidth
        if (ratio < 1.9f) {
            findViewById<View>(R.id.top_margin_view).visibility = View.GONE
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_setting).setOnClickListener(this)
        findViewById<View>(R.id.status_on).setOnClickListener(this)
        findViewById<View>(R.id.status_off).setOnClickListener(this)
        findViewById<View>(R.id.device_more).setOnClickListener(this)
        // onClick has no branch for the loading overlay. Registering the listener makes the
        // overlay clickable, so taps land on it and not on the controls beneath while it is shown.
        findViewById<RelativeLayout>(R.id.loading).setOnClickListener(this)
        findViewById<View>(R.id.curtain_stop).setOnClickListener(this)
        findViewById<View>(R.id.curtain_off).setOnClickListener(this)
        findViewById<View>(R.id.curtain_open).setOnClickListener(this)
        // The first draw uses whatever state is already stored; the query below asks for a fresh
        // one, and its reply redraws through showMessage.
        updateDeviceView()

        val endpointId = mDevice.endpointId
        val jsRequest = JSONObject()
        jsRequest.put("id", "status-$endpointId-${System.currentTimeMillis()}")
        jsRequest.put("type", "message")
        val payload = JSONObject()
        val control = JSONObject()
        control.put("namespace", "Alexa")
        control.put("name", "query_state")
        control.put("endpoint", endpointId)
        payload.put("smarthome_control", control)
        jsRequest.put("payload", payload)
        // This first query goes straight to sendSocketMessage, so it skips the network check, the
        // overlay and the ten-second fallback.
        sendSocketMessage(jsRequest.toString())

        // The listener turns arc progress into a device command using the minValue, maxValue and
        // unitSuffix that updateDeviceView set for the current type.
        findViewById<ArcSeekBar>(R.id.value_seek_bar).setOnSeekBarChangeListener(object : ArcSeekBarListener {
            // Shown again when a change cannot be sent
            var onStopTrackingTouchPercent = 0

            // Every progress change that reaches here with a network sends one command at once
            // through sendCommand(cmd, true), which also shows the overlay.
            override fun onProgressChanged(progress: Int) {
                val transportInfo1 = checkNetwork()
                if (transportInfo1 > 0) {
                    updateValueDisplay(progress)

                    // Example: a thermostat with a minimum of 16 at progress 8 gives a value of
                    // 24, sent as a targetSetpoint of 24.0.
                    val value = minValue + progress
                    var cmd = ""
                    when (mDevice.deviceType) {
                        DeviceType.NORMAL_LIGHT,
                        DeviceType.RGB_TEMPERATURE_LIGHT,
                        DeviceType.RGB_LIGHT,
                        DeviceType.TEMPERATURE_LIGHT -> {
                            AnalyticsLogger.logCtrlLight(this@DeviceControlActivity)
                            val endpointId = mDevice.endpointId
                            val control = JSONObject()
                            control.put("namespace", "Alexa.BrightnessController")
                            control.put("name", "set_brightness")
                            val params = JSONObject()
                            // The brightness sent is clamped to 0..100 even when the device's own
                            // range is different.
                            params.put("brightness", value.coerceIn(0, 100))
                            control.put("params", params)
                            control.put("endpoint", endpointId)
                            val jsRequest = JSONObject()
                            jsRequest.put("id", "ctrl-$endpointId-${System.currentTimeMillis()}")
                            jsRequest.put("type", "message")
                            val payload = JSONObject()
                            payload.put("smarthome_control", control)
                            jsRequest.put("payload", payload)
                            cmd = jsRequest.toString()
                        }
                        DeviceType.FAN -> {
                            // The fan and curtain messages are built by SmartHomeCommands; their
                            // format is not built in this class.
                            cmd = SmartHomeCommands.buildPowerLevelDirective(mDevice.endpointId, value)
                        }
                        DeviceType.THERMOSTAT -> {
                            AnalyticsLogger.logCtrlAirCon(this@DeviceControlActivity)
                            val endpointId = mDevice.endpointId
                            val control = JSONObject()
                            control.put("namespace", "Alexa.ThermostatController")
                            control.put("name", "set_target_temperature")
                            val params = JSONObject()
                            params.put("targetSetpoint", value.toFloat())
                            control.put("params", params)
                            control.put("endpoint", endpointId)
                            val jsRequest = JSONObject()
                            jsRequest.put("id", "ctrl-$endpointId-${System.currentTimeMillis()}")
                            jsRequest.put("type", "message")
                            val payload = JSONObject()
                            payload.put("smarthome_control", control)
                            jsRequest.put("payload", payload)
                            cmd = jsRequest.toString()
                        }
                        DeviceType.CURTAIN -> {
                            cmd = SmartHomeCommands.buildPercentageDirective(mDevice.endpointId, value)
                        }
                        else -> {
                        }
                    }
                    // Types with no branch, such as switches, leave cmd empty and send nothing.
                    if (cmd.isNotEmpty()) {
                        sendCommand(cmd, true)
                    }
                } else {
                    // With no network the display goes back to the value saved at the last
                    // onStopTrackingTouch (0 before any touch ends), and no command is sent.
                    updateValueDisplay(onStopTrackingTouchPercent)
                    showToast(this@DeviceControlActivity, R.string.network_not_connect)
                }
            }

            // Only refreshes the displayed number as the touch starts; nothing is sent from here.
            override fun onStartTrackingTouch(progress: Int) {
                updateValueDisplay(progress)
            }

            // Only records the value so that a later offline change can fall back to it.
            override fun onStopTrackingTouch(percent: Int) {
                onStopTrackingTouchPercent = percent
            }
        })
    }

    /**
     * Shares the progress-to-value mapping with the listener: minValue + progress, shown with
     * unitSuffix.
     */
    private fun updateValueDisplay(progress: Int) {
        val displayValue = minValue + progress
        // For curtains, updateCurtainState writes this text again with a "%" suffix and also
        // updates the icon and the open/closed indicator.
        findViewById<TextView>(R.id.tv_current_value).text = displayValue.toString() + unitSuffix
        if (mDevice.deviceType == DeviceType.CURTAIN) {
            updateCurtainState(displayValue)
        }
    }

    /**
     * Same transport grading as sendCommand: 2 for Wi-Fi, 1 for cellular, 3 for VPN, 0 when none.
     * The seek bar listener treats anything above 0 as connected.
     */
    private fun checkNetwork(): Int {
        var transportInfo = 0
        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager?
        val networkCapabilities = cm?.getNetworkCapabilities(cm.activeNetwork)
        if (networkCapabilities != null) {
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                transportInfo = 2
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                transportInfo = 1
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                transportInfo = 3
            }
        }
        return transportInfo
    }

    /**
     * Stores the device's raw string so onCreate can parse it again after the activity is
     * recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("raw_device", mDevice.rawString)
    }

    /**
     * Picks up a refreshed device list: the endpoint object is swapped for the new one with the
     * same id, but only the title is redrawn here.
     */
    override fun onGetDeviceAndStructureSuccess(
        discovery: Discovery,
        newMapDevice: HashMap<String, Endpoint>,
        newMapRoom: HashMap<String, Room2>,
        showToast: Boolean
    ) {
        if (newMapDevice.containsKey(mDevice.endpointId)) {
            mDevice = newMapDevice[mDevice.endpointId]!!
            findViewById<TextView>(R.id.tv_actionbar_title).text = mDevice.friendlyName
        } else {
            // The endpoint is no longer in the refreshed list, so the screen closes.
            finish()
        }
    }

    /**
     * Shared entry point for both EventBus subscribers. Events for other endpoints are ignored,
     * and matching ones clear the overlay and redraw through setLoading(true).
     */
    override fun showMessage(endpointId: String) {
        if (endpointId == mDevice.endpointId) {
            setLoading(true)
        }
    }

    /**
     * Hides the extra-control button, its label and emptyView together; showMoreControls shows the
     * same three.
     */
    private fun hideMoreControls() {
        findViewById<View>(R.id.device_more).visibility = View.GONE
        findViewById<TextView>(R.id.tv_device_more).visibility = View.GONE
        findViewById<View>(R.id.emptyView).visibility = View.GONE
    }

    /**
     * Dispatches every click listener set in onCreate. The power controls act as toggles, so each
     * indicator sends the opposite command.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.iv_setting -> {
                val discovery = sessionData.discovery
                // Device moving is offered only when a discovery exists and holds at least one
                // structure.
                val isExist = discovery != null && discovery.structure.size > 0
                val room = sessionData.roomMap[mDevice.roomId]
                // The structure is taken from sessionData.endpointDevices using the device's
                // structureId. The room and the structure are passed only when they are found.
                val structure = sessionData.endpointDevices[mDevice.structureId]

                val intent = Intent(this, DeviceDetailActivity::class.java)
                intent.putExtra("raw_device", mDevice.rawString)
                if (room != null) {
                    intent.putExtra("raw_room", room.rawString)
                }
                if (structure != null) {
                    intent.putExtra("raw_structure", structure.rawString)
                }
                // True only when the endpoint is a DeviceEndpoint.
                intent.putExtra("is_speaker", mDevice is DeviceEndpoint)
                intent.putExtra("enable_move_device", isExist)
                startActivity(intent)
            }
            // status_off is visible while the device shows as off, so tapping it sends
            // turn_on_device. The analytics call depends on the device type, and other types log
            // nothing.
            R.id.status_off -> {
                when (mDevice.deviceType) {
                    DeviceType.SWITCH -> AnalyticsLogger.logCtrlSwitch(this@DeviceControlActivity)
                    DeviceType.NORMAL_LIGHT,
                    DeviceType.RGB_TEMPERATURE_LIGHT,
                    DeviceType.RGB_LIGHT,
                    DeviceType.TEMPERATURE_LIGHT,
                    DeviceType.RGB -> AnalyticsLogger.logCtrlLight(this@DeviceControlActivity)
                    DeviceType.THERMOSTAT -> AnalyticsLogger.logCtrlAirCon(this@DeviceControlActivity)
                    else -> {}
                }
                val endpointId = mDevice.endpointId
                val control = JSONObject()
                control.put("namespace", "Alexa.PowerController")
                control.put("name", "turn_on_device")
                control.put("endpoint", endpointId)
                val jsRequest = JSONObject()
                jsRequest.put("id", "ctrl-$endpointId-${System.currentTimeMillis()}")
                jsRequest.put("type", "message")
                val payload = JSONObject()
                payload.put("smarthome_control", control)
                jsRequest.put("payload", payload)
                sendCommand(jsRequest.toString(), true)
            }
            // status_on is visible while the device shows as on, so tapping it sends
            // turn_off_device.
            R.id.status_on -> {
                when (mDevice.deviceType) {
                    DeviceType.SWITCH -> AnalyticsLogger.logCtrlSwitch(this@DeviceControlActivity)
                    DeviceType.NORMAL_LIGHT,
                    DeviceType.RGB_TEMPERATURE_LIGHT,
                    DeviceType.RGB_LIGHT,
                    DeviceType.TEMPERATURE_LIGHT,
                    DeviceType.RGB -> AnalyticsLogger.logCtrlLight(this@DeviceControlActivity)
                    DeviceType.THERMOSTAT -> AnalyticsLogger.logCtrlAirCon(this@DeviceControlActivity)
                    else -> {}
                }
                val endpointId = mDevice.endpointId
                val control = JSONObject()
                control.put("namespace", "Alexa.PowerController")
                control.put("name", "turn_off_device")
                control.put("endpoint", endpointId)
                val jsRequest = JSONObject()
                jsRequest.put("id", "ctrl-$endpointId-${System.currentTimeMillis()}")
                jsRequest.put("type", "message")
                val payload = JSONObject()
                payload.put("smarthome_control", control)
                jsRequest.put("payload", payload)
                sendCommand(jsRequest.toString(), true)
            }
            // Close and open send a fixed percentage of 0 or 100; the screen updates when the
            // state reply arrives.
            R.id.curtain_off -> {
                AnalyticsLogger.logCtrlCurtain(this@DeviceControlActivity)
                val msg = SmartHomeCommands.buildPercentageDirective(mDevice.endpointId, 0)
                sendCommand(msg, true)
            }
            R.id.curtain_open -> {
                AnalyticsLogger.logCtrlCurtain(this@DeviceControlActivity)
                val msg = SmartHomeCommands.buildPercentageDirective(mDevice.endpointId, 100)
                sendCommand(msg, true)
            }
            // Stop sends stop_for_keep_percentage with no params and no value.
            R.id.curtain_stop -> {
                AnalyticsLogger.logCtrlCurtain(this@DeviceControlActivity)
                val endpointId = mDevice.endpointId
                val control = JSONObject()
                control.put("namespace", "Alexa.PercentageController")
                control.put("name", "stop_for_keep_percentage")
                control.put("endpoint", endpointId)
                val jsRequest = JSONObject()
                jsRequest.put("id", "ctrl-$endpointId-${System.currentTimeMillis()}")
                jsRequest.put("type", "message")
                val payload = JSONObject()
                payload.put("smarthome_control", control)
                jsRequest.put("payload", payload)
                sendCommand(jsRequest.toString(), true)
            }
            // Only colour-capable lights and thermostats react; the button is hidden for every
            // other type.
            R.id.device_more -> {
                when (mDevice.deviceType) {
                    DeviceType.RGB_TEMPERATURE_LIGHT,
                    DeviceType.RGB_LIGHT,
                    DeviceType.TEMPERATURE_LIGHT,
                    DeviceType.RGB -> {
                        // A new dialog is made on each tap and kept in controlDialog, so
                        // updateDeviceView can sync its selections and onDestroy can dismiss it.
                        controlDialog = ColorPickerDialog(this, mDevice, sessionData, dialogListener)
                        controlDialog!!.show()
                    }
                    // Hands the thermostat's raw string to ControlThermostatActivity for its
                    // further settings.
                    DeviceType.THERMOSTAT -> {
                        val intent = Intent(this, ControlThermostatActivity::class.java)
                        intent.putExtra("raw_device", mDevice.rawString)
                        startActivity(intent)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Shows the arc group and hides stroke_view; hideControls does the reverse, so stroke_view is
     * visible exactly when the arc is not.
     */
    private fun showControls() {
        findViewById<View>(R.id.blur_bg).visibility = View.VISIBLE
        findViewById<ArcSeekBar>(R.id.value_seek_bar).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_min_value).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_max_value).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_type_value).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_current_value).visibility = View.VISIBLE
        findViewById<View>(R.id.stroke_view).visibility = View.GONE
    }

    private fun hideControls() {
        findViewById<View>(R.id.blur_bg).visibility = View.GONE
        findViewById<ArcSeekBar>(R.id.value_seek_bar).visibility = View.GONE
        findViewById<TextView>(R.id.tv_min_value).visibility = View.GONE
        findViewById<TextView>(R.id.tv_max_value).visibility = View.GONE
        findViewById<TextView>(R.id.tv_type_value).visibility = View.GONE
        findViewById<TextView>(R.id.tv_current_value).visibility = View.GONE
        findViewById<View>(R.id.stroke_view).visibility = View.VISIBLE
    }

    /**
     * Holds the colour dialog opened from device_more; it is null until the first tap and set back
     * to null in onDestroy.
     */
    private var controlDialog: ColorPickerDialog? = null

    /**
     * Tears down what onCreate and sendCommand set up: the EventBus registration, any pending
     * fallback query and an open colour dialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Without this, a pending fallback could still run after destruction and look up views and
        // mDevice.
        handler.removeCallbacks(queryRunnable)
        controlDialog?.dismiss()
        controlDialog = null
    }

    /**
     * Overrides the base class's layout property with the device control layout.
     */
    override val layout: Int
        get() = R.layout.layout_control_device

    /**
     * Delivered on the main thread, so the view updates in showMessage can run directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getSmartHomeControlResponse(controlResponse: SmartHomeControlResponse) {
        showMessage(controlResponse.endpointId)
    }

    /**
     * Each state in the list is checked on its own, so a list naming this endpoint more than once
     * redraws the screen once per entry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getSocketDeviceStateList(listDeviceState: List<EndpointState>) {
        for (endpointState in listDeviceState) {
            showMessage(endpointState.endpointId)
        }
    }

    /**
     * Passed to ColorPickerDialog: loaded items open DeviceDetailActivity with the same
     * move-device rule as the settings button.
     */
    private val dialogListener: StructureListener = object : StructureListener {
        override fun onItemsLoaded(device: Endpoint, room: Room2?, structure: DeviceStructure?) {
            val dis = sessionData.discovery
            val enableMoveDevice = dis != null && dis.structure.size > 0
            DeviceDetailActivity.start2(
                this@DeviceControlActivity,
                device,
                room,
                sessionData.endpointDevices[device.structureId],
                enableMoveDevice
            )
        }

        // Sends the given string over the socket as it stands.
        override fun showError(cmd: String) {
            this@DeviceControlActivity.sendSocketMessage(cmd)
        }
    }

    /**
     * Any value above 0 counts as open, and only 0 counts as closed. The open or closed status is
     * written into tv_device_status.
     */
    private fun updateCurtainState(value: Int) {
        // The "%" suffix is written here directly and does not depend on unitSuffix.
        findViewById<TextView>(R.id.tv_current_value).text = value.toString() + "%"
        if (value > 0) {
            findViewById<ImageView>(R.id.iv_device_type).setImageResource(R.drawable.ic_device_control_curtain)
            findViewById<View>(R.id.status_on).visibility = View.VISIBLE
            findViewById<View>(R.id.status_off).visibility = View.GONE

            findViewById<TextView>(R.id.tv_device_status).text = getString(R.string.device_control_on)
        } else {
            findViewById<ImageView>(R.id.iv_device_type).setImageResource(R.drawable.ic_device_control_curtain_off)
            findViewById<View>(R.id.status_on).visibility = View.GONE
            findViewById<View>(R.id.status_off).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_device_status).text = getString(R.string.device_curtain_off)
        }
    }

    /**
     * Makes the extra-control button, its label and emptyView visible together; callers set the
     * button's image and label text separately.
     */
    private fun showMoreControls() {
        findViewById<View>(R.id.device_more).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_device_more).visibility = View.VISIBLE
        findViewById<View>(R.id.emptyView).visibility = View.VISIBLE
    }
}
