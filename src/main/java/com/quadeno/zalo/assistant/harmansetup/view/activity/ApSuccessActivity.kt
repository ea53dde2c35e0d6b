/*
 * Shows the success screen for a newly set-up device, records the success, and lets the user place
 * that device in a room. onCreate needs an endpoint id from start(). It logs an analytics event
 * and increments a counter in the local action log. It then builds a minimal Endpoint from the id.
 * Next opens a RoomSelectDialog for the first structure. The dialog calls setDeviceLocation, which
 * checks connectivity and then asks homeManagerPresenter to apply the change. The
 * location-complete callbacks finish the screen on success. addRoom opens CreateRoomActivity, and
 * its result reopens the dialog with the new room placed last.
 */
package com.quadeno.zalo.assistant.harmansetup.view.activity

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.google.firebase.analytics.FirebaseAnalytics
import com.quadeno.zalo.assistant.R
import com.quadeno.zalo.assistant.smarthome.ui.activity.CreateRoomActivity
import alexa.smarthome.parser.ActionLogStore
import app.model.DeviceEndpoint
import app.model.Endpoint
import app.location.select.SmartHomeActivity
import app.smarthome.devicecontrol.RoomSelectDialog
import main.assistant.app.core.util.AppUtils

class ApSuccessActivity : SmartHomeActivity(), RoomSelectDialog.RoomSelectListener {

    /**
     * Assigned only in setRoomForDevice, so it stays null until Next is tapped; every use goes
     * through a safe call.
     */
    private var dialogSelectRoom: RoomSelectDialog? = null
    /**
     * Assigned in onCreate only after the id check passes; if the id is missing, onCreate returns
     * first and no listener that reads it is attached.
     */
    private lateinit var mDevice: Endpoint
    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * activity reaches STARTED; a "-1" room or structure id from CreateRoomActivity means no room
     * to show.
     */
    private val createRoomActivityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val roomId: String? = result.data?.getStringExtra("room_id")
            val structureId: String? = result.data?.getStringExtra("structure_id")
            if (roomId != "-1" &&
                structureId != "-1" &&
                sessionData.discovery != null
            ) {
                for (deviceStructure in sessionData.discovery!!.structure) {
                    if (deviceStructure.structureId == structureId) {
                        // A copy, so reordering does not change the order of the structure's own
                        // room list.
                        val listRoom = ArrayList(deviceStructure.rooms)
                        for (room in listRoom) {
                            if (room.roomId == roomId) {
                                // Move the newly created room to the end of the list
                                listRoom.remove(room)
                                listRoom.add(room)
                                dialogSelectRoom?.showRoomsWithoutSelection(deviceStructure, listRoom, room)
                                // Breaking right after remove/add ends the for-each before its
                                // iterator can throw ConcurrentModificationException.
                                break
                            }
                        }
                        break
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val endpointId = intent.getStringExtra(ENDPOINT_ID)
        // Both null and "" count as missing, so the screen closes before any logging or view
        // setup.
        if (TextUtils.isEmpty(endpointId)) {
            finish()
            return
        }

        // Only the id is known here, so it fills the first two constructor arguments and the rest
        // are empty.
        mDevice = DeviceEndpoint(endpointId!!, endpointId, "", ArrayList(), ArrayList())

        // Analytics failures are swallowed so they cannot stop the screen from opening.
        try {
            val bundle = Bundle()
            FirebaseAnalytics.getInstance(this).logEvent("setup_har_spk_suc", bundle)
        } catch (e: Throwable) {
        }
        if (ActionLogStore.instance == null) {
            ActionLogStore.instance = ActionLogStore(this)
        }
        val logStore = ActionLogStore.instance!!
        try {
            val values = ContentValues()
            values.put("action", "setup_har_spk_suc")
            values.put("count", 1)
            // SQLiteDatabase.insert returns -1 when the row cannot be added, which this code
            // treats as "action already logged." Example: the first success inserts count 1, and a
            // later insert that returns -1 runs the update SQL instead. A null database gives a
            // null rowId, and then nothing happens.
            val rowId = logStore.database?.insert("logTbl", null, values)
            // The action already has a row: update its count instead
            if (rowId != null && rowId.toInt() == -1) {
                val sql = logStore.buildUpdateSql("setup_har_spk_suc")
                logStore.database?.execSQL(sql)
            }
        } catch (e: Exception) {
        }

        val nextBtn = findViewById<TextView>(R.id.nextBtn)

        val discovery = sessionData.discovery
        // With no structure there is nowhere to place the device, so Next is hidden and Done is
        // restyled as the main blue button.
        if (discovery == null || discovery.structure.size == 0) {
            nextBtn.visibility = View.GONE
            findViewById<TextView>(R.id.doneBtn).setBackgroundResource(R.drawable.bg_btn_blue)
            findViewById<TextView>(R.id.doneBtn).setTextColor(Color.WHITE)
        }

        findViewById<TextView>(R.id.nextBtn).setOnClickListener {
            setRoomForDevice()
        }

        findViewById<TextView>(R.id.doneBtn).setOnClickListener {
            onBackPressed()
        }
    }

    private fun setRoomForDevice() {
        val discovery = sessionData.discovery
        if (discovery != null) {
            // Integer arithmetic multiplies first: a width of 1001 gives 2002 / 3 = 667 px, where
            // dividing first would give 666.
            val width = (sessionData.screenWidth * 2 / 3)
            dialogSelectRoom = RoomSelectDialog(this@ApSuccessActivity, width).apply {
                listener = this@ApSuccessActivity
            }

            val devices = HashSet<Endpoint>().apply {
                add(mDevice)
            }

            // Assumes at least one structure exists; onCreate hides Next when the list is empty at
            // that point.
            val currentStructure = discovery.structure[0]
            dialogSelectRoom?.showRooms(discovery.structure[0], currentStructure.rooms.toMutableList(), devices, null)
        }
    }


    override val layout: Int
        get() = R.layout.fragment_ap_success

    /**
     * All three completion callbacks pass only the result code on to onChooseRoomComplete, and
     * their other arguments are ignored.
     */
    override fun onSetDeviceLocationComplete(
        dialogId: Int,
        endpointId: String,
        structureId: String,
        roomId: String,
        code: Int
    ) {
        onChooseRoomComplete(code)
    }

    override fun onSetDevicesLocationComplete(
        dialogId: Int,
        hashDevice: HashSet<Endpoint>,
        structureId: String,
        roomId: String,
        code: Int
    ) {
        onChooseRoomComplete(code)
    }

    override fun onSetDevicesLocationComplete(
        hashNewDevice: HashSet<Endpoint>,
        hashRemoveDevice: HashSet<Endpoint>,
        structureId: String,
        roomId: String,
        code: Int
    ) {
        onChooseRoomComplete(code)
    }

    override fun addRoom(structureId: String) {
        // The launcher is started only when structureId matches a known structure; its result is
        // handled by createRoomActivityResultLauncher.
        val intent = Intent(this, CreateRoomActivity::class.java) //Create Room Activity
        val discovery = sessionData.discovery
        if (discovery != null) {
            for (deviceStructure in discovery.structure) {
                if (deviceStructure.structureId == structureId) {
                    intent.putExtra("structure_id", deviceStructure.structureId)
                    createRoomActivityResultLauncher.launch(intent)
                    break
                }
            }
        }
    }

    private fun onChooseRoomComplete(code: Int) {
        // A negative code is an error: -1007 shows the room-missing message, and any other value
        // is shown with its number. The dialog stays open so the user can choose again; a code of
        // 0 or more closes the dialog and this screen.
        if (code < 0) {
            if (code == -1007) {
                AppUtils.showToast(this@ApSuccessActivity, R.string.room_not_exist)
            } else {
                AppUtils.showToastMessage(this@ApSuccessActivity, getString(R.string.error_msg_d, code))
            }
        } else {
            dialogSelectRoom?.dismiss()
            finish()
        }
    }

    override fun setDeviceLocation(hashDevice: HashSet<Endpoint>, structureId: String, roomId: String?) {
        val mConnectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager?
        val currentNetwork = mConnectivityManager?.activeNetwork
        val networkCapabilities = mConnectivityManager?.getNetworkCapabilities(currentNetwork)

        // Stays 0 when there are no capabilities (no active network). Otherwise Wi-Fi maps to 2,
        // cellular to 1, VPN to 3 and any other transport to -1. Only a positive value reaches the
        // presenter, so an Ethernet-only link shows the not-connected toast.
        var totalNetwork = 0

        if (networkCapabilities != null) {
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                totalNetwork = 2
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                totalNetwork = 1
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                totalNetwork = 3
            } else {
                totalNetwork = -1
            }
        }
        if (totalNetwork <= 0) {
            AppUtils.showToast(this@ApSuccessActivity, R.string.network_not_connect)
        } else {
                homeManagerPresenter.setDeviceLocation(0, hashDevice, structureId, roomId)
        }
    }

    companion object {
        private const val ENDPOINT_ID = "endpoint_id"

        /**
         * Entry point that supplies the endpoint id onCreate requires.
         */
        fun start(context: Context, endpointId: String) {
            val starter = Intent(context, ApSuccessActivity::class.java).apply {
                putExtra(ENDPOINT_ID, endpointId)
            }
            context.startActivity(starter)
        }
    }
}
