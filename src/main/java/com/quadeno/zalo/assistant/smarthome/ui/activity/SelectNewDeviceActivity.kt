/*
 * Shows the endpoints that a discovery payload marks as new and lets the user give selected ones a
 * room. onCreate parses the raw discovery string, taking it from saved state if present and
 * otherwise from the intent, then looks each new id up in sessionData.deviceMap to fill a
 * two-column grid. Tapping the header opens a RoomSelectDialog for the first structure, and
 * setDeviceLocation checks the network before passing the request to homeManagerPresenter. When a
 * room is assigned, onSetDevicesLocationComplete removes those devices and closes the screen once
 * none remain. Creating a room from the dialog goes through addRoom and roomPickerLauncher, which
 * reopens the rooms with the new room last.
 */
package com.quadeno.zalo.assistant.smarthome.ui.activity

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.quadeno.zalo.assistant.R
import home.client.app.core.common.AppUtils2
import alexa.smarthome.parser.ActionLogStore
import alexa.smarthome.parser.DeviceJsonParser
import app.model.Discovery
import app.model.Endpoint
import app.model.Room2
import app.home.adapter.DeviceSelectAdapter
import app.location.select.SmartHomeActivity
import app.smarthome.devicecontrol.RoomSelectDialog

class SelectNewDeviceActivity : SmartHomeActivity(), RoomSelectDialog.RoomSelectListener {

    /**
     * Endpoints still waiting for a room; onCreate passes this list to DeviceSelectAdapter,
     * entries are removed after each successful assignment, and the activity finishes once it is
     * empty.
     */
    var newDevices: MutableList<Endpoint> = ArrayList()
    lateinit var deviceAdapter: DeviceSelectAdapter
    /**
     * Set in onCreate; onGetDeviceAndStructureSuccess replaces it only after a room dialog has
     * been created.
     */
    lateinit var discovery: Discovery
    /**
     * Stays null until the header is first tapped with devices selected and at least one
     * structure, so the result launcher does nothing with a room before then.
     */
    var locationDialog: RoomSelectDialog? = null
    /**
     * Becomes true after the first successful assignment; the done button logs its action only
     * when this is set.
     */
    var locationSet = false
    override val layout: Int get() = R.layout.layout_add_new_device

    /**
     * Registered as a property so it exists before the activity starts, as the Activity Result API
     * requires; it receives the result of CreateRoomActivity launched by addRoom.
     */
    val roomPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            val data: Intent? = result.data
            data?.apply {
                // The result is ignored unless both extras are non-empty and neither is "-1".
                if (data.getStringExtra("room_id")?.isNotEmpty() == true &&
                    data.getStringExtra("structure_id")?.isNotEmpty() == true &&
                    data.getStringExtra("room_id") != "-1" &&
                    data.getStringExtra("structure_id") != "-1"
                ){
                    val structureId = data.getStringExtra("structure_id")
                    val roomId = data.getStringExtra("room_id")
                    // The labelled returns leave the whole callback after the first matching
                    // structure, whether or not its room was found.
                    discovery.structure.forEach { s ->
                        if (s.structureId == structureId){
                            val rooms = s.rooms.toMutableList()
                            // Returning right after the remove and add means the loop never goes
                            // on over the changed list.
                            rooms.forEach { r ->
                                if (r.roomId == roomId) {
                                    // Move the created room to the end of the list and show it selected
                                    rooms.remove(r)
                                    rooms.add(r)
                                    // For example, rooms [A, B, C] with B as the new room become
                                    // [A, C, B].
                                    locationDialog?.showRoomsWithoutSelection(s, rooms, r)
                                    return@registerForActivityResult
                                }
                            }
                            // Reached when the structure matches but the new room id is not among
                            // its rooms, so the dialog is left unchanged.
                            return@registerForActivityResult
                        }
                    }
                }
            }
        }
    }

    /**
     * Launches CreateRoomActivity only when structureId matches a structure in discovery; an
     * unknown id does nothing.
     */
    override fun addRoom(structureId: String) {
        val intent = Intent(this, CreateRoomActivity::class.java)
        for (structure in discovery.structure) {
            if (structure.structureId == structureId) {
                intent.putExtra("structure_id", structure.structureId)
                roomPickerLauncher.launch(intent)
                break
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val newMapDevice = HashMap<String, Endpoint>()
        val newMapRoom = HashMap<String, Room2>()
        var discovery: Discovery?
        if (savedInstanceState != null){
             discovery = DeviceJsonParser.parseDiscoveryText(savedInstanceState.getString("raw_session_discovery"), newMapDevice, newMapRoom)
        } else{
            discovery = DeviceJsonParser.parseDiscoveryText(intent.getStringExtra("raw_session_discovery"), newMapDevice, newMapRoom)
        }
        if (discovery == null){
            finish()
            return
        }
        this.discovery = discovery
        // For example, 3 ids in listNewHCId and 1 in listNewDeviceId give 4; if both lists are
        // empty the screen closes.
        val newDeviceCount = discovery.listNewDeviceId.size + discovery.listNewHCId.size
        if (newDeviceCount == 0){
            finish()
            return
        }
        var newDeviceCount2 = 0
        // Endpoints come from sessionData.deviceMap, not from the parsed discovery; ids missing
        // from the map are skipped, and listNewHCId entries come before listNewDeviceId entries in
        // the grid.
        discovery.listNewHCId.forEach {
            sessionData.deviceMap[it]?.apply {
                newDeviceCount2++
                newDevices.add(this)
            }
        }
        discovery.listNewDeviceId.forEach {
            sessionData.deviceMap[it]?.apply {
                newDeviceCount2++
                newDevices.add(this)
            }
        }
        // If no listed id is found in sessionData.deviceMap, there is nothing to show, even though
        // newDeviceCount was non-zero.
        if (newDeviceCount2 == 0){
            finish()
            return
        }
        val rvDevices = findViewById<RecyclerView>(R.id.rv_new_device)
        val layoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
        rvDevices.layoutManager = layoutManager
        val tvDevicesName = findViewById<TextView>(R.id.tv_add_device_to_room)
        tvDevicesName.text = getString(R.string.add_device_to_room)

        // Kind 0 is the done action.
        findViewById<TextView>(R.id.tv_done).setOnClickListener(ButtonClickListener(0, this))
        deviceAdapter = DeviceSelectAdapter(this, newDevices, object: DeviceSelectAdapter.OnDeviceCheckedListener{
            // With 3 devices checked, the header shows add_d_device_to_room formatted with 3; with
            // none, it shows the plain prompt.
            override fun onDeviceChecked(selectedCount: Int, itemSelected: Endpoint, isChecked: Boolean) {
                if (selectedCount > 0){
                    tvDevicesName.text = getString(R.string.add_d_device_to_room, selectedCount)
                } else {
                    tvDevicesName.text = getString(R.string.add_device_to_room)
                }
            }
        })
        rvDevices.adapter = deviceAdapter
        findViewById<RecyclerView>(R.id.rv_new_device).scrollTo(0, 0)
        // Kind 1 makes the header text itself open the room dialog.
        findViewById<TextView>(R.id.tv_add_device_to_room).setOnClickListener(ButtonClickListener(1, this))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the raw string is saved; devices, adapter and selection are rebuilt from it in
        // onCreate.
        outState.putString("raw_session_discovery", discovery.rawString)
    }

    /**
     * kind picks the action: 0 finishes, logging first if locationSet, and 1 opens the room
     * dialog; any other value throws.
     */
    private class ButtonClickListener internal constructor(private val kind: Int, internal val host: SelectNewDeviceActivity) : View.OnClickListener  {

        override fun onClick(v: View?) {
            when (kind) {
                0 -> {
                    // Failures from analytics and from the database are caught and ignored, so
                    // finish still runs.
                    if (host.locationSet){
                        try {
                            val params = Bundle()
                            FirebaseAnalytics.getInstance(host).logEvent("lnk_lumi_home_dev_room", params)
                        } catch (t: Throwable) {
                        }
                        // Creates the shared ActionLogStore on first use.
                        if (ActionLogStore.instance == null) {
                            ActionLogStore.instance = ActionLogStore(host)
                        }
                        val store = ActionLogStore.instance!!
                        try {
                            val values = ContentValues()
                            values.put("action", "lnk_lumi_home_dev_room")
                            values.put("count", 1)
                            // SQLiteDatabase.insert returns -1 when the row cannot be inserted.
                            val rowId = store.database?.insert("logTbl", null, values)
                            // The action is already logged: update its row instead
                            if (rowId != null && rowId.toInt() == -1) {
                                val sql = store.buildUpdateSql("lnk_lumi_home_dev_room")
                                store.database?.execSQL(sql)
                            }
                        } catch (e: Exception) {
                        }
                    }
                    host.finish()
                }
                1 -> {
                    val currentDevices = host.deviceAdapter.selectedDevices
                    // Nothing opens until at least one device is checked.
                    if (currentDevices.size == 0) {
                        AppUtils2.showMessage(host, "Vui lòng chọn ít nhất 1 thiết bị")
                    } else {
                        val discovery = host.discovery
                        // With no structures nothing happens; otherwise the dialog always starts
                        // on the first structure.
                        if (discovery.structure.size > 0) {
                            val selectedDevices = host.deviceAdapter.selectedDevices
                            // The dialog height is two thirds of sessionData.screenHeight, e.g. 1800
                            // gives 1200.
                            val dialog = RoomSelectDialog(host, host.sessionData.screenHeight * 2 / 3)
                            host.locationDialog = dialog
                            dialog.listener = host
                            val structure = host.discovery.structure[0]
                            dialog.showRooms(structure, host.discovery.structure[0].rooms.toMutableList(), selectedDevices, null)
                        }
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Before a room dialog exists, the refreshed discovery is ignored.
     */
    override fun onGetDeviceAndStructureSuccess(discovery: Discovery, newMapDevice: HashMap<String, Endpoint>, newMapRoom: HashMap<String, Room2>, showToast: Boolean){
        if (locationDialog != null){
            this.discovery = discovery
        }
    }

    override fun onSetDevicesLocationComplete(dialogId: Int,
                                              hashDevice: HashSet<Endpoint>,
                                              structureId: String,
                                              roomId: String,
                                              code: Int) {
        // A negative code is an error: -1007 gets its own message and any other value is shown in
        // a generic message; the dialog and selection are left as they were.
        if (code < 0) {
            when (code) {
                -1007
                -> AppUtils2.showMessageRes(this, R.string.room_not_exist)
                else -> AppUtils2.showMessage(this, getString(R.string.error_msg_d, code))
            }
        } else {
            locationSet = true
            // Removes the assigned endpoints from the list the grid is built on.
            newDevices.removeAll(hashDevice)
            locationDialog?.dismiss()
            if (newDevices.size == 0){
                // All new devices is already set location
                AppUtils2.showMessage(this, "Đã hoàn tất thêm thiết bị mới vào phòng")
                finish()
            } else {
                // Clearing the selection and resetting the header starts the next pick from zero.
                deviceAdapter.selectedDevices.clear()
                deviceAdapter.notifyDataSetChanged()
                findViewById<TextView>(R.id.tv_add_device_to_room).text = getString(R.string.add_device_to_room)
            }
        }
    }

    override fun setDeviceLocation(
        hashDevice: HashSet<Endpoint>,
        structureId: String,
        roomId: String?
    ) {
        // 0 = no network, 1 = cellular, 2 = wifi, 3 = VPN, -1 = other transport
        var networkType = 0
        // Wi-Fi is checked first, so a network with both Wi-Fi and VPN transports counts as 2.
        val connectManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val network = connectManager?.activeNetwork
        val capabilities = connectManager?.getNetworkCapabilities(network)
        if (capabilities != null) {
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                networkType = 2
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                networkType = 1
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                networkType = 3
            } else {
                networkType = -1
            }
        }
        // Only cellular, Wi-Fi and VPN proceed; no network and other transports (-1) both show the
        // not-connected message.
        if (networkType <= 0) {
            AppUtils2.showMessageRes(this, R.string.network_not_connect)
            return
        }
        // The request is passed on only after the network check succeeds.
        homeManagerPresenter.setDeviceLocation(0, hashDevice, structureId, roomId)
    }
}
