/*
 * Shows one fan endpoint as a grid of numbered speed buttons and sends its control messages.
 * onCreate restores the endpoint from saved state or the intent and sizes the grid from its
 * power-level range. sendControlCommand checks the network, counts the action in a local log table
 * and sends the message. When asked, it also shows a spinner with a ten-second timeout. Responses
 * arriving through EventBus on the main thread clear that timeout for this endpoint; if it fires
 * first, one state query is sent. Discovery refreshes replace the endpoint, or close the screen
 * when it disappears.
 */
package com.quadeno.zalo.assistant.smarthome.ui.activity

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import alexa.smarthome.parser.ActionLogStore
import alexa.smarthome.parser.DeviceJsonParser
import app.model.DeviceEndpoint
import app.model.Discovery
import app.model.Endpoint
import app.model.EndpointState
import app.model.Room2
import app.model.SmartHomeControlResponse
import app.location.select.FanButtonViewHolder
import app.location.select.FanPowerOffClickListener
import app.location.select.SmartHomeActivity
import app.home.fragment.ToggleListener
import app.assistant.core.main.utils.AppUtils2
import app.shared.json.builder.buildJsonPair
import app.shared.json.builder.concatWithCharLong
import app.shared.json.builder.putTwoEntries
import com.google.firebase.analytics.FirebaseAnalytics
import com.quadeno.zalo.assistant.R
import kotlinx.android.synthetic.main.layout_control_fan.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class FanControlActivity : SmartHomeActivity(), View.OnClickListener, ToggleListener {

    /**
     * Set in onCreate and replaced by discovery refreshes; it stays unset when onCreate finishes
     * early.
     */
    private lateinit var device: Endpoint

    companion object {
        /** The endpoint this screen controls, for the button listeners. */
        @JvmStatic
        fun getDevice(activity: FanControlActivity): Endpoint = activity.device
    }
    /**
     * Bound to the looper of the thread that constructs the activity, so the timeout runnable runs
     * there and can touch views; the !! throws if that thread has no looper.
     */
    private val handler = Handler(Looper.myLooper()!!)


    fun sendControlCommand(msg: String, showLoading: Boolean) {
        // Network type: 2 = wifi, 1 = cellular, 3 = VPN, -1 = other transport, 0 = no network
        val networkConnect: Int
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val capabilities = cm?.getNetworkCapabilities(cm.activeNetwork)
        networkConnect = if (capabilities != null) {
            when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 1
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> 3
                else -> -1
            }
        } else 0
        // Only wifi, cellular and VPN send. With showLoading false an offline call is dropped
        // without a toast, which is how the timeout's follow-up query behaves.
        if (networkConnect > 0) {
            // Analytics failures are swallowed so they never block the command.
            try {
                val bundle = Bundle()
                FirebaseAnalytics.getInstance(this).logEvent("ctrl_fan", bundle)
            } catch (e: Throwable) {
            }
            // The shared log store is created the first time any command needs it.
            if (ActionLogStore.instance == null) {
                ActionLogStore.instance = ActionLogStore(this)
            }
            val logStore = ActionLogStore.instance!!
            // rowId is null when the store has no database, and then neither insert nor update
            // runs. Any exception here is ignored, so logging never stops the send.
            try {
                val values = ContentValues()
                values.put("action", "ctrl_fan")
                values.put("count", 1)
                val rowId = logStore.database?.insert("logTbl", null, values)
                // Insert fails when the action already has a row; update it instead
                if (rowId != null && rowId.toInt() == -1) {
                    val updateSql = logStore.buildUpdateSql("ctrl_fan")
                    logStore.database?.execSQL(updateSql)
                }
            } catch (e: Exception) {
            }
            AppUtils2.sendMessage(this, msg)
            if (showLoading) {
                // Ten seconds. Each loading call posts another copy of the runnable; showMessage's
                // removeCallbacks clears them all at once.
                handler.postDelayed(hideLoadingRunnable, 10 * 1000)
                loading.visibility = View.VISIBLE
            }

        } else {
            if (showLoading) {
                AppUtils2.showToast(this, R.string.network_not_connect)
            }
        }
    }

    /**
     * Runs when no response for this endpoint arrived within the timeout. It hides the spinner and
     * asks for the endpoint's current state. The payload id is built from "status-", the endpoint
     * id and the current time, and the request is an Alexa query_state for that endpoint. Sending
     * with showLoading false schedules no new timeout, so each timeout sends at most one query.
     */
    private val hideLoadingRunnable = Runnable {
        loading.visibility = View.GONE
        val endpointId = device.endpointId
        val builder = JSONObject()
        val payloadBuilder: JSONObject = builder.putTwoEntries(
            "id",
            concatWithCharLong("status-", endpointId, '-', System.currentTimeMillis()),
            "type",
            "message"
        )
        val smartHomeBuilder = buildJsonPair("namespace", "Alexa", "name", "query_state")
        smartHomeBuilder.put("endpoint", endpointId)
        payloadBuilder.put("smarthome_control", smartHomeBuilder)
        builder.put("payload", payloadBuilder)
        sendControlCommand(builder.toString(), showLoading = false)
    }

    /**
     * Delivered on the main thread, matching the handler, so views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getSmartHomeControlResponse(controlResponse: SmartHomeControlResponse) {
        showMessage(controlResponse.endpointId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getSocketDeviceStateList(listDeviceState: List<EndpointState>) {
        for (response in listDeviceState) {
            showMessage(response.endpointId)
        }
    }


    /**
     * Responses for other endpoints are ignored. A match cancels every pending timeout and hides
     * the spinner.
     */
    override fun showMessage(endpointId: String) {
        if (endpointId == device.endpointId) {
            handler.removeCallbacks(hideLoadingRunnable)
            loading.visibility = View.GONE
        }
    }

    /**
     * Does nothing here; the spinner is driven by sendControlCommand, the timeout and showMessage.
     */
    override fun setLoading(removeLoading: Boolean) {
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> finish()
            R.id.iv_setting -> {
                // Moving the device is offered only when discovery exists and has at least one
                // structure.
                var enableMoveDevice = false
                if (sessionData.discovery != null) {
                    if (sessionData.discovery!!.structure.size > 0) {
                        enableMoveDevice = true
                    }
                }
                val rooms = sessionData.roomMap
                // The room is keyed by roomId and the structure by structureId. Each extra is
                // added only when its lookup succeeds.
                val rawRoom = rooms[device.roomId]
                val structures = sessionData.endpointDevices
                val rawStructure = structures[device.structureId]
                val intent = Intent(this, DeviceDetailActivity::class.java)
                intent.putExtra("raw_device", device.rawString)
                if (rawRoom != null) {
                    intent.putExtra("raw_room", rawRoom.rawString)
                }
                if (rawStructure != null) {
                    intent.putExtra("raw_structure", rawStructure.rawString)
                }
                // Tells the detail screen whether the endpoint is a DeviceEndpoint.
                intent.putExtra("is_speaker", device is DeviceEndpoint)
                intent.putExtra("enable_move_device", enableMoveDevice)
                startActivity(intent)
            }
        }
    }

    override val layout: Int
        get() = R.layout.layout_control_fan

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is tried before the intent, so a recreated screen keeps the endpoint as last
        // refreshed. If neither parses, the screen finishes and returns before EventBus
        // registration, which is why onDestroy checks isRegistered.
        device = (if (savedInstanceState != null) DeviceJsonParser.parseDeviceText(savedInstanceState.getString("raw_device")) else null)
            ?: DeviceJsonParser.parseDeviceText(intent.getStringExtra("raw_device")) ?: run {
                finish()
                return
            }
        EventBus.getDefault().register(this)
        iv_back.setOnClickListener(this)
        // Two columns, so the buttons fill the rows in pairs.
        rv_list_button.layoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
        iv_back.setOnClickListener(this)
        iv_setting.setOnClickListener(this)
        tv_actionbar_title.text = device.friendlyName
        // The grid gets maxValue + 1 buttons, one per speed plus zero; for example, maxValue 3.0
        // gives four buttons. An endpoint without a power range or maxValue gets no adapter and an
        // empty grid.
        val range = device.powerLevel
        range?.maxValue?.toInt()?.let { rv_list_button.adapter = FanButtonAdapter(it + 1) }
    }

    override fun onGetDeviceAndStructureSuccess(
        discovery: Discovery,
        newMapDevice: HashMap<String, Endpoint>,
        newMapRoom: HashMap<String, Room2>,
        showToast: Boolean,
    ) {
        // Keeps the title in step with renames. An endpoint missing from the refreshed map closes
        // the screen.
        if (newMapDevice.containsKey(device.endpointId)) {
            device = newMapDevice[device.endpointId]!!
            tv_actionbar_title.text = device.friendlyName
        } else {
            finish()
        }
    }


    inner class FanButtonAdapter(private val buttonCount: Int) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /** The screen the buttons send their commands through. */
        @JvmField
        val activity: FanControlActivity = this@FanControlActivity

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val root = LayoutInflater.from(this@FanControlActivity)
                .inflate(R.layout.item_fan_button, parent, false)
            return FanButtonViewHolder(root)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val buttonViewHolder = holder as FanButtonViewHolder
            // Orders the buttons so higher speeds sit in the upper rows and off is in the last row
            var number = if (buttonCount >= 2) {
                if (buttonCount >= 3) {
                    when {
                        (buttonCount % 2) == 0 -> {
                            buttonCount - position - (if (position % 2 == 0) 2 else 0)
                        }
                        (position == buttonCount - 1).not() -> {
                            buttonCount - position - (if (position % 2 == 0) 2 else 0)
                        }
                        else -> 0
                    }
                } else {
                    position
                }
            } else {
                0
            }
            // Number 0 gets its own label, white text, smaller size and off background. Every
            // other number shows its digit in the selected colour.
            if (number == 0) {
                buttonViewHolder.text.text = "Tắt"
                buttonViewHolder.text.setTextColor(ContextCompat.getColor(this@FanControlActivity, R.color.white))
                buttonViewHolder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
                buttonViewHolder.background.setBackgroundResource(R.drawable.bg_fan_off_btn)
            } else {
                buttonViewHolder.text.setTextColor(ContextCompat.getColor(this@FanControlActivity, R.color.tab_selected_color));
                buttonViewHolder.text.setText(number.toString())
                buttonViewHolder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34f)
                buttonViewHolder.background.setBackgroundResource(R.drawable.bg_fan_btn_selector);
            }
            // The listener receives this adapter and the computed number, not the adapter
            // position.
            buttonViewHolder.background.setOnClickListener(
                FanPowerOffClickListener (
                    this,
                    number
                )
            )
        }

        override fun getItemCount(): Int {
            val buttonCount = buttonCount
            // Never negative, so a maxValue below -1 yields an empty list instead of a failure.
            return if (buttonCount > 0) buttonCount else 0
        }

    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so onCreate restores the current endpoint rather than the launching intent's copy.
        outState.putString("raw_device", device.rawString)
    }

    override fun onDestroy() {
        super.onDestroy()
        // onCreate skips registration when it finishes early, so unregister only when registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Drops any pending timeout so it cannot run against a destroyed screen.
        handler.removeCallbacks(hideLoadingRunnable)
    }
}
