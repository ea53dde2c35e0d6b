/*
 * Lets the user put a newly set-up speaker endpoint into a room, or skip that step. onCreate reads
 * the discovery JSON, endpoint id and serial number from the intent, parses them into
 * sessionDiscovery and a device map, and builds the room dialog. The set-room button opens that
 * dialog on the first structure. The dialog calls back through RoomSelectListener: addRoom
 * launches CreateRoomActivity, whose result puts the new room last in the list; setDeviceLocation
 * checks the network before calling the presenter; each completion callback ends in
 * onChooseRoomComplete, which either shows an error or moves on to SetupSpeakerFinishActivity.
 */
package com.quadeno.zalo.assistant.smarthome.ui.activity

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.google.firebase.analytics.FirebaseAnalytics
import com.quadeno.zalo.assistant.R
import org.json.JSONObject
import app.location.select.SmartHomeActivity
import app.smarthome.devicecontrol.RoomSelectDialog
import app.smarthome.devicecontrol.RoomSelectDialog.RoomSelectListener
import app.model.Discovery
import app.model.DeviceEndpoint
import app.model.Endpoint
import app.model.Room2
import app.core.main.shared.util.AppUtils2
import alexa.smarthome.parser.ActionLogStore
import alexa.smarthome.parser.DeviceJsonParser

class SetupSpeakerRoomActivity : SmartHomeActivity(), RoomSelectListener {

    companion object {
        const val defaultFlag = 0
    }
    /**
     * Null until onCreate parses the intent's discovery JSON; the launcher callback and addRoom
     * stop without acting while it is null.
     */
    var sessionDiscovery: Discovery? = null
    /**
     * Built in onCreate; the room-created result and onChooseRoomComplete both reuse this one
     * dialog instance.
     */
    lateinit var dialogSelectRoom: RoomSelectDialog

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the activity reaches STARTED; it receives the CreateRoomActivity result started from
     * addRoom.
     */
    private val roomSelectLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { data ->
                    val newRoomId = data.getStringExtra("room_id")
                    val newStructureId = data.getStringExtra("structure_id")
                    // A "-1" id from CreateRoomActivity means there is no usable room or
                    // structure, so the dialog is left as it is.
                    if (newRoomId == "-1" || newStructureId == "-1" || sessionDiscovery == null) {
                        return@registerForActivityResult
                    }
                    // The lookup uses the discovery parsed in onCreate, which is not refreshed
                    // here, so a room missing from that snapshot makes the callback return
                    // silently.
                    val structure = sessionDiscovery!!.structure.find { it.structureId == newStructureId } ?: return@registerForActivityResult
                    // Works on a copy so reordering does not touch structure.rooms; e.g. rooms [A,
                    // B, C] with new room B become [A, C, B].
                    val rooms = structure.rooms.toMutableList()
                    val newRoom = rooms.find { it.roomId == newRoomId } ?: return@registerForActivityResult
                    //update room list and move new room to last position
                    rooms.remove(newRoom)
                    rooms.add(newRoom)
                    dialogSelectRoom.showRoomsWithoutSelection(structure, rooms, newRoom)
                }
            }
        }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val discoveryJson = intent.getStringExtra("discovery")
        val endpointId = intent.getStringExtra("endpoint_id")
        val serialNumber = intent.getStringExtra("serial_number")
        // Returning here also means the later endpointId!!, serialNumber!! and discoveryJson!!
        // cannot meet null.
        if (TextUtils.isEmpty(endpointId) || TextUtils.isEmpty(serialNumber) || TextUtils.isEmpty(discoveryJson)) {
            //missing parameter -> exit
            AppUtils2.showMessage(this, R.string.error_msg)
            finish()
            return
        }
        // Both maps are handed to parseDiscovery; the set-room handler later looks up the speaker
        // in deviceById by endpoint id.
        val deviceById: HashMap<String, Endpoint> = hashMapOf()
        val roomHash: HashMap<String, Room2> = hashMapOf()
        // The JSONObject constructor throws JSONException on malformed text, and nothing here
        // catches it.
        sessionDiscovery = DeviceJsonParser.parseDiscovery(JSONObject(discoveryJson!!), deviceById, roomHash)
        val displayMetrics = DisplayMetrics()
        val windowManager = windowManager
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        // Caps the dialog at two thirds of the screen height with integer division, e.g. 1920 px
        // gives 1280 and 1000 px gives 666.
        val maxDialogHeight = (2 * height) / 3
        dialogSelectRoom = RoomSelectDialog(this, maxDialogHeight)
        dialogSelectRoom.listener = this
        findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            try {
                val bundle = Bundle()
                // Any analytics failure is swallowed so that it cannot stop the navigation below.
                FirebaseAnalytics.getInstance(this).logEvent("skip_setup_lumi_spk_room", bundle)
            } catch (e: Throwable) {
            }
            // Creates the shared ActionLogStore on first use; later clicks reuse the same
            // instance.
            if (ActionLogStore.instance == null) {
                ActionLogStore.instance = ActionLogStore(this)
            }
            val logStore = ActionLogStore.instance!!
            try {
                val values = ContentValues()
                values.put("action", "skip_setup_lumi_spk_room")
                values.put("count", 1)
                // SQLiteDatabase.insert returns -1 when the insert fails; if database is null,
                // rowId is null and nothing is recorded.
                val rowId = logStore.database?.insert("logTbl", null, values)
                // row already exists -> increase its count instead
                if (rowId != null && rowId.toInt() == -1) {
                    val sql = logStore.buildUpdateSql("skip_setup_lumi_spk_room")
                    logStore.database?.execSQL(sql)
                }
            } catch (e: Exception) {
            }
            // finish() after startActivity removes this screen from the back stack.
            startActivity(Intent(this, SetupSpeakerFinishActivity::class.java))
            finish()
        }
        findViewById<TextView>(R.id.btn_set_room).setOnClickListener {
            try {
                val bundle = Bundle()
                FirebaseAnalytics.getInstance(this).logEvent("setup_lumi_spk_room", bundle)
            } catch (e: Throwable) {
            }
            if (ActionLogStore.instance == null) {
                ActionLogStore.instance = ActionLogStore(this)
            }
            val logStore = ActionLogStore.instance!!
            try {
                val values = ContentValues()
                values.put("action", "setup_lumi_spk_room")
                values.put("count", 1)
                val rowId = logStore.database?.insert("logTbl", null, values)
                // row already exists -> increase its count instead
                if (rowId != null && rowId.toInt() == -1) {
                    val sql = logStore.buildUpdateSql("setup_lumi_spk_room")
                    logStore.database?.execSQL(sql)
                }
            } catch (e: Exception) {
            }

            // Uses the discovered endpoint when there is one, so the dialog gets its real data
            // instead of the bare placeholder.
            val endpoint: Endpoint = if (deviceById.containsKey(endpointId!!)) {
                deviceById[endpointId]!!
            } else {
                // speaker not found in discovery -> create a temporary endpoint
                DeviceEndpoint(endpointId, serialNumber!!, "", mutableListOf(), mutableListOf())
            }
            // The dialog takes a set of endpoints, so the single speaker is wrapped in a
            // one-element set.
            val endpointList: HashSet<Endpoint> = hashSetOf(endpoint)
            // Always targets the first structure. Without one, an error is shown instead.
            val structure = sessionDiscovery?.structure?.firstOrNull()
            if (structure == null) {
                AppUtils2.showMessage(this, R.string.error_msg)
                return@setOnClickListener
            }
            dialogSelectRoom.showRooms(
                structure,
                structure.rooms.toMutableList(),
                endpointList,
                null
            )
        }
    }

    /**
     * A negative code leaves the dialog open so the user can try again; e.g. -5 shows error_msg_d
     * formatted with -5, while 0 or above closes the dialog and opens the finish screen.
     */
    fun onChooseRoomComplete(code: Int) {
        if (code < 0) {
            // -1007: room does not exist
            if (code == -1007) {
                AppUtils2.showMessage(this, R.string.room_not_exist)
            } else {
                val errorMsg: String = getString(R.string.error_msg_d, code)
                AppUtils2.showMessageText(this, errorMsg)
            }
            return
        }
        dialogSelectRoom.dismiss()
        startActivity(Intent(this, SetupSpeakerFinishActivity::class.java))
        finish()
    }

    // Override RoomSelectListener
    override fun addRoom(structureId: String) {
        // Nothing is launched when sessionDiscovery is null or no structure has the given id; the
        // raw discovery text goes along so CreateRoomActivity receives the same data.
        val intent =  Intent(this, CreateRoomActivity::class.java)
        sessionDiscovery?.let { discovery ->
            val structure = discovery.structure.find { it.structureId == structureId } ?: return
            intent.putExtra("discovery", discovery.rawString)
            intent.putExtra("structure_id", structure.structureId)
            roomSelectLauncher.launch(intent)
        }
    }

    /**
     * All three completion callbacks ignore everything but code, so single-device and multi-device
     * results are handled the same way.
     */
    override fun onSetDeviceLocationComplete(
        dialogId: Int,
        endpointId: String,
        structureId: String,
        roomId: String,
        code: Int
    ) {
        this.onChooseRoomComplete(code)
    }

    override fun onSetDevicesLocationComplete(
        dialogId: Int,
        hashDevice: HashSet<Endpoint>,
        structureId: String,
        roomId: String,
        code: Int
    ) {
        this.onChooseRoomComplete(code)
    }

    override fun onSetDevicesLocationComplete(
        hashNewDevice: HashSet<Endpoint>,
        hashRemoveDevice: HashSet<Endpoint>,
        structureId: String,
        roomId: String,
        code: Int
    ) {
        this.onChooseRoomComplete(code)
    }

    override fun setDeviceLocation(
        hashDevice: HashSet<Endpoint>,
        structureId: String,
        roomId: String?
    ) {
        // The checks run in order, so a network with both Wi-Fi and VPN transports yields 2, and a
        // VPN-only network yields 3.
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val networkCapabilities = connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
        // 0: no active network, -1: unknown transport
        val networkType = when {
            networkCapabilities == null -> 0
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 1
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> 3
            else -> -1
        }
        // Both no active network (0) and an unrecognised transport (-1) stop the request before it
        // reaches the presenter.
        if (networkType <= 0) {
            AppUtils2.showMessage(this, R.string.network_not_connect)
            return
        }
        // The first argument, 0, is passed as the dialog id.
        homeManagerPresenter.setDeviceLocation(0, hashDevice, structureId, roomId)
    }

    override val layout: Int get() {
       // onCreate looks up btn_cancel and btn_set_room, so both views must be present in this
       // layout.
       return R.layout.layout_setup_speaker_to_room
    }


}
