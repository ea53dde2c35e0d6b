/*
 * Screen that controls one thermostat endpoint, parsed from a saved or passed-in "raw_device" JSON
 * string. Three grids offer thermostat, swing and fan power-level modes; each choice sends a
 * control message and shows a loading overlay. Replies arrive over EventBus, either as a single
 * SmartHomeControlResponse or as a list of EndpointState. When a reply names this endpoint, the
 * grids are re-read from sessionData.endpointMap and the overlay is hidden. If no matching reply
 * comes within ten seconds, a delayed task hides the overlay and refreshes the grids anyway.
 * EventBus registration and the pending timeout are both released in onDestroy.
 */
package com.quadeno.zalo.assistant.smarthome.ui.activity

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.assistant.base.core.common.sendControlMessage
import app.model.Endpoint
import app.model.EndpointState
import app.model.SmartHomeControlResponse
import app.model.SupportedPowerLevel
import app.model.SupportedSwingMode
import app.model.SupportedThermostatMode
import app.model.AutoOrNo as SwingMode
import app.model.ThermostatMode
import app.location.select.FanModeAdapter
import app.location.select.SmartHomeActivity
import app.location.select.ThermostatModeAdapter
import app.location.select.ThermostatModeAdapter2
import alexa.smarthome.parser.AnalyticsLogger
import alexa.smarthome.parser.DeviceJsonParser
import alexa.smarthome.parser.SmartHomeCommands
import com.quadeno.zalo.assistant.R
import kotlinx.android.synthetic.main.layout_thermostat_control.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class ControlThermostatActivity : SmartHomeActivity(), View.OnClickListener, ThermostatModeAdapter.OnModeSelectedListener, ThermostatModeAdapter2.ThermostatModeListener, FanModeAdapter.FanModeListener {
    companion object {
        /**
         * ColorStateList uses the first state set that matches: not pressed gives the grey,
         * pressed gives white, and the empty set is the catch-all.
         */
        @JvmField
        val colorStates: ColorStateList = ColorStateList(arrayOf(intArrayOf(-android.R.attr.state_pressed), intArrayOf(android.R.attr.state_pressed), intArrayOf()), intArrayOf(0xff9b9b9b.toInt(), Color.WHITE, 0xff9b9b9b.toInt()))

        /**
         * The same grey/white states under the name the mode adapters read.
         */
        @JvmField
        val defaultTextColor: ColorStateList = colorStates
    }

    private lateinit var mDevice: Endpoint
    private lateinit var modesAdapter: ThermostatModeAdapter
    private lateinit var swingModesAdapter: ThermostatModeAdapter2
    private lateinit var fanModeAdapter: FanModeAdapter

    /**
     * Bound to the looper of the creating thread, which for an activity is the main thread, so
     * hideLoadingTask touches views there.
     */
    private val handler = Handler(Looper.myLooper()!!)

    /**
     * Timeout path of showLoading: it clears the overlay and re-reads cached state even though no
     * matching reply arrived.
     */
    private val hideLoadingTask = Runnable {
        loading.visibility = View.GONE
        refreshAdapters()
    }

    /**
     * If there is no cached state for this endpoint, the adapters are left untouched. A property
     * that is missing or of another type sets that adapter's selection to null.
     */
    fun refreshAdapters() {
        sessionData.endpointMap.get(mDevice.endpointId)?.let { state: EndpointState ->
            fanModeAdapter.selectedMode = (state.mapProperties["powerLevel"]?.value as? SupportedPowerLevel)?.value
            fanModeAdapter.notifyDataSetChanged()

            swingModesAdapter.selectedMode = (state.mapProperties["swingMode"]?.value as? SupportedSwingMode)?.value
            swingModesAdapter.notifyDataSetChanged()

            modesAdapter.selectedMode = (state.mapProperties["thermostatMode"]?.value as? SupportedThermostatMode)?.value
            modesAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Swing-mode choice. It sends {id, payload:{type:"message", smarthome_control:{namespace,
     * name:"set_swing_mode", params:{swingMode}, endpoint}}}. The id joins the endpoint id and the
     * send time in milliseconds, for example "ctrl-ac1-123456".
     */
    override fun onModeSelected(mode: SwingMode) {
        AnalyticsLogger.logCtrlAirCon(this)

        val requestId = "ctrl-${mDevice.endpointId}-${System.currentTimeMillis()}"

        val smartHomeControlJSON = JSONObject()
        smartHomeControlJSON.put("namespace", "Alexa.ThermostatController")
        smartHomeControlJSON.put("name", "set_swing_mode")
        smartHomeControlJSON.put("params", JSONObject().apply {
            put("swingMode", mode.name)
        })
        smartHomeControlJSON.put("endpoint", mDevice.endpointId)

        val jsRequest = JSONObject()
        jsRequest.put("id", requestId)

        val payload = JSONObject()
        payload.put("type", "message")
        payload.put("smarthome_control", smartHomeControlJSON)
        jsRequest.put("payload", payload)


        sendControlMessage(this, jsRequest.toString())
        showLoading()
    }

    /**
     * Same envelope as the swing handler, but named set_thermostat_mode with a thermostatMode
     * param; only the enum's name is sent.
     */
    override fun onModeSelected(mode: ThermostatMode) {
        AnalyticsLogger.logCtrlAirCon(this)
        val requestId = "ctrl-${mDevice.endpointId}-${System.currentTimeMillis()}"

        val smartHomeControlJSON = JSONObject()
        smartHomeControlJSON.put("namespace", "Alexa.ThermostatController")
        smartHomeControlJSON.put("name", "set_thermostat_mode")
        smartHomeControlJSON.put("params", JSONObject().apply {
            put("thermostatMode", mode.name)
        })
        smartHomeControlJSON.put("endpoint", mDevice.endpointId)

        val jsRequest = JSONObject()
        jsRequest.put("id", requestId)

        val payload = JSONObject()
        payload.put("type", "message")
        payload.put("smarthome_control", smartHomeControlJSON)
        jsRequest.put("payload", payload)


        sendControlMessage(this, jsRequest.toString())
        showLoading()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The saved state is tried first, then the launching intent's extra. If both give null,
        // the non-local return finishes the activity before any lateinit field, view listener or
        // EventBus registration is set up.
        this.mDevice = (if (savedInstanceState != null) DeviceJsonParser.parseDeviceText(savedInstanceState.getString("raw_device")) else null)
                ?: DeviceJsonParser.parseDeviceText(intent.getStringExtra("raw_device"))
                ?: run {
                    finish()
                    return
                }

        // Registered only after mDevice is set, because both subscribers compare replies against
        // mDevice.endpointId.
        EventBus.getDefault().register(this)

        // Setting a listener makes the overlay consume taps, so the grids beneath cannot be used
        // while waiting; onClick ignores taps on the overlay.
        iv_close.setOnClickListener(this)
        loading.setOnClickListener(this)

        rv_modes.layoutManager = GridLayoutManager(this, 4, RecyclerView.VERTICAL, false)
        // Options come from the first capability flagged isThermostatController; a device without
        // one gets an empty grid list.
        modesAdapter = ThermostatModeAdapter(this, mDevice.capabilities.firstOrNull { it.isThermostatController }?.configuration?.listSupportedMode
                ?: ArrayList(), this)
        rv_modes.adapter = modesAdapter;

        rv_swing_modes.layoutManager = GridLayoutManager(this, 4, RecyclerView.VERTICAL, false)
        swingModesAdapter = ThermostatModeAdapter2(this, mDevice.capabilities.firstOrNull { it.isThermostatController }?.configuration?.listSupportedSwingModes
                ?: ArrayList(), this)
        rv_swing_modes.adapter = swingModesAdapter;

        rv_fan_modes.layoutManager = GridLayoutManager(this, 5, RecyclerView.VERTICAL, false)
        fanModeAdapter = FanModeAdapter(this, this)
        rv_fan_modes.adapter = fanModeAdapter;

        // Initial selection comes from whatever state is already cached for the endpoint.
        refreshAdapters()
    }

    /**
     * Unlike the two mode handlers, the power-level message is built by SmartHomeCommands instead
     * of inline.
     */
    override fun onFanModeSelected(value: Int) {
        AnalyticsLogger.logCtrlAirCon(this)
        sendControlMessage(this,
                SmartHomeCommands.buildPowerLevelDirective(mDevice.endpointId, value)
        )
        showLoading()
    }

    /**
     * Delivered on the main thread, so onDeviceStateUpdated may change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getSmartHomeControlResponse(controlResponse: SmartHomeControlResponse) {
        controlResponse.run {
            onDeviceStateUpdated(endpointId)
        }
    }

    /**
     * Each entry is checked on its own; a list that holds this endpoint more than once refreshes
     * the grids more than once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getSocketDeviceStateList(listDeviceState: List<EndpointState>) {
        for (it in listDeviceState) {
            it.run {
                onDeviceStateUpdated(endpointId)
            }
        }
    }


    /**
     * The overlay stays up until a matching reply arrives or, failing that, until hideLoadingTask
     * runs after 10 000 ms.
     */
    fun showLoading() {
        loading.visibility = View.VISIBLE
        handler.postDelayed(hideLoadingTask, 1000 * 10)
    }

    override val layout: Int
        get() = R.layout.layout_thermostat_control

    override fun onClick(v: View?) {
        if (v?.id == R.id.iv_close) finish()
    }

    /**
     * The isRegistered check covers the early finish in onCreate, where registration never
     * happened. Removing the task keeps it from touching views after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        handler.removeCallbacks(hideLoadingTask)
    }

    fun onDeviceStateUpdated(endpointId: String?) {
        if (endpointId == mDevice.endpointId) {
            refreshAdapters()
            loading.visibility = View.GONE
            // removeCallbacks drops every pending post of hideLoadingTask, including those from
            // repeated showLoading calls.
            handler.removeCallbacks(hideLoadingTask)
        }
    }
}
