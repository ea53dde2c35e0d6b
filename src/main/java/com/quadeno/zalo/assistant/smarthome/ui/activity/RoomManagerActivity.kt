/*
 * Shows one room's settings screen: its name, the zones it follows and the list of its devices,
 * with actions to add devices, edit, delete the room or pick zones. The room and its structure
 * travel as raw text strings through intents and saved state, and DeviceJsonParser rebuilds the
 * model objects from them in onCreate. Clicks start other activities or dialogs, and presenter
 * callbacks (room created, room removed, zones set, data reloaded) update the held room, the
 * device adapter and the header. The zone dialog is kept in a field so later callbacks can refresh
 * or dismiss it while it is open.
 */
package com.quadeno.zalo.assistant.smarthome.ui.activity

import android.app.AlertDialog
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.quadeno.zalo.assistant.R
import app.location.select.DismissDialogListener
import app.location.select.NetworkCheckListener
import app.location.select.RoomManagerDialogShowListener
import app.location.select.SmartHomeActivity
import app.home.adapter.DeviceListAdapter2
import app.home.adapter.ZoneAdapter
import app.model.DeviceStructure
import app.model.Discovery
import app.model.Endpoint
import app.model.Room2
import app.smarthome.devicecontrol.NetworkCheckClickListener
import app.smarthome.devicecontrol.RefreshClickListener
import app.smarthome.devicecontrol.ZoneSelectDialog
import app.util.AppUtils2
import alexa.smarthome.parser.ActionLogStore
import alexa.smarthome.parser.ControlMode
import alexa.smarthome.parser.DeviceJsonParser
import kotlinx.android.synthetic.main.layout_manager.*
import java.util.HashMap
import java.util.HashSet

/**
 * Handles its own view clicks and zone-dialog choices; the on...Complete and onGet...Success
 * overrides are callbacks declared by a supertype and drive the screen updates.
 */
class RoomManagerActivity : SmartHomeActivity(), View.OnClickListener,
    ZoneSelectDialog.ZoneSelectListener {

    companion object {
        @JvmStatic
        fun start3(context: Context, room: Room2, structure: DeviceStructure) {
            val intent = Intent(context, RoomManagerActivity::class.java)
            intent.putExtra("raw_room", room.rawString)
            intent.putExtra("raw_structure", structure.rawString)
            context.startActivity(intent)
        }
    }

    /**
     * Assigned in onCreate and replaced whenever onGetDeviceAndStructureSuccess delivers a newer
     * copy of the same roomId.
     */
    lateinit var room: Room2
    private lateinit var structure: DeviceStructure
    private lateinit var adapter: DeviceListAdapter2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is tried first because onSaveInstanceState writes the current room and
        // structure, which may be newer than the ones in the launching intent.
        val n1: DeviceStructure?
        val z1: Room2?
        if (savedInstanceState != null) {
            n1 = DeviceJsonParser.parseStructureText(savedInstanceState.getString("raw_structure"))
            z1 = if (n1 != null) {
                // The room parser needs the structureId, so a room is read from saved state only
                // when the saved structure parsed; otherwise both fall back to the intent.
                DeviceJsonParser.parseRoomText(savedInstanceState.getString("raw_room"), n1.structureId)
            } else {
                null
            }
        } else {
            n1 = null
            z1 = null
        }

        val structureNew = n1 ?: DeviceJsonParser.parseStructureText(intent.getStringExtra("raw_structure"))
        // Returning before the lateinit fields are set means no views are wired and the activity
        // closes when either string fails to parse.
        if (structureNew == null) {
            finish()
            return
        }

        val roomNew = z1 ?: DeviceJsonParser.parseRoomText(intent.getStringExtra("raw_room"), structureNew.structureId)
        if (roomNew == null) {
            finish()
            return
        }

        structure = structureNew
        room = roomNew


        iv_back.setOnClickListener(this)
        btn_add.setOnClickListener(this)
        main_action.setOnClickListener(this)
        btn_delete.setOnClickListener(this)
        second_action.setOnClickListener(this)

        tv_add.text = getString(R.string.select_device)
        main_title.text = getString(R.string.setting)
        list_title.text = getString(R.string.device_title)
        btn_delete.text = getString(R.string.delete_room)

        rv_manager_main.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_manager_main.isNestedScrollingEnabled = false
        // The adapter starts with this room's deviceList; tapping a device opens its detail screen
        // with the current room and structure.
        adapter = DeviceListAdapter2(this, room.deviceList, object : DeviceListAdapter2.OnDeviceSelectListener {
            override fun onDeviceSelected(endpoint: Endpoint) {
                val discovery = sessionData.discovery
                // True only when a discovery is loaded and holds at least one structure, for
                // example one with two structures gives true, a null discovery gives false.
                val hasNewStructure = discovery != null && discovery.structure.size > 0
                DeviceDetailActivity.start2(this@RoomManagerActivity, endpoint, room, structure, hasNewStructure)
            }

        })
        rv_manager_main.adapter = adapter

        dialog_content_view.scrollTo(0, 0)
        second_action.visibility = View.VISIBLE
        dialog_content_view.visibility = View.VISIBLE
        loading_view.visibility = View.GONE
        iv_add.visibility = View.GONE
        refreshHeader()
    }

    /**
     * Supplies the layout resource the base activity inflates.
     */
    override val layout: Int get() {
        return R.layout.layout_manager
    }

    override fun onCreateRoomComplete(dialog: DialogInterface?, structureId: String, name: String, roomId: String, roomType: ControlMode, code: Int, isShowRoomManager: Boolean) {
        // Only non-NORMAL results matter here, such as the ZONE created from onAddNewZone.
        if (roomType == ControlMode.NORMAL) {
            return
        }
        // When the zone dialog is open, the structure's updated zones list is pushed into its
        // adapter and the new entry's zoneId is preselected; the local room shadows the field and
        // is the capabilityMap entry for roomId.
        if (zoneDialog?.isShowing == true) {
            val room = sessionData.capabilityMap[roomId]
            if (room != null) {
                val structureRawData = sessionData.endpointDevices[structureId]
                if (structureRawData != null) {
                    zoneDialog?.let {
                        val list = structureRawData.zones
                        val adapter = it.zoneList.adapter
                        var ra: ZoneAdapter? = null
                        if (adapter is ZoneAdapter) {
                            ra = adapter as ZoneAdapter
                        }
                        if (ra != null) {
                            ra.zones = list
                            ra.selectedZoneIds.add(room.zoneId)
                            ra.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    override fun onRemoveRoomComplete(dialogId: Int, roomId: String, code: Int) {
        // Code -1007 shows a message but falls through, so if it concerns this room the removal is
        // still logged and the screen closes; any other negative code shows an error and stops.
        // Zero or positive codes skip the messages.
        if (code < 0) {
            if (code == -1007) {
                AppUtils2.showMessage(this, R.string.room_not_exist)
            } else {
                AppUtils2.showMessage(this, R.string.error_msg)
                return
            }
        }

        if (roomId == room.roomId) {
            logRemoveRoom(this)
            finish()
        }
    }

    // Records the "del_room" action in analytics and in the local action log table
    private fun logRemoveRoom(context: Context) {
        try {
            val bundle = Bundle()
            FirebaseAnalytics.getInstance(context).logEvent("del_room", bundle)
        } catch (e: Throwable) {
        }
        // The store is created lazily as a shared instance on first use.
        if (ActionLogStore.instance == null) {
            ActionLogStore.instance = ActionLogStore(context)
        }
        val store = ActionLogStore.instance!!
        try {
            val values = ContentValues()
            values.put("action", "del_room")
            values.put("count", 1)
            // A null database leaves result null, so no update is attempted.
            val result = store.database?.insert("logTbl", null, values)
            // Insert fails when the action already has a row, so update it instead
            if (result != null && result.toInt() == -1) {
                val sql = store.buildUpdateSql("del_room")
                store.database?.execSQL(sql)
            }
        } catch (e: Exception) {
        }
    }

    override fun onGetDeviceAndStructureSuccess(discovery: Discovery, newMapDevice: HashMap<String, Endpoint>, newMapRoom: HashMap<String, Room2>, showToast: Boolean) {
        // Matches by structureId and stops at the first match; if the room is missing from
        // newMapRoom, only the structure is replaced and the list stays as it was.
        for (s in discovery.structure) {
            if (s.structureId == structure.structureId) {
                structure = s
                if (newMapRoom.containsKey(room.roomId)) {
                    room = newMapRoom[room.roomId]!!
                    adapter.devices = room.deviceList
                    adapter.notifyDataSetChanged()
                    refreshHeader()
                }
                break
            }
        }
    }

    override fun onSetZoneForRoomComplete(code: Int) {
        // Any non-negative code closes the zone dialog; a negative one is shown with its number,
        // for example -3 formatted into error_msg_d.
        if (code >= 0) {
            zoneDialog?.dismiss()
        } else {
            AppUtils2.showMessageText(this, getString(R.string.error_msg_d, code))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These strings are what onCreate reads back when the activity is recreated.
        outState.putString("raw_room", room.rawString)
        outState.putString("raw_structure", structure.rawString)
    }

    /**
     * Holds the most recently opened zone dialog so callbacks can check isShowing or dismiss it.
     */
    private var zoneDialog: ZoneSelectDialog? = null
    private fun refreshHeader() {
        tv_dialog_title.text = room.label
        tv_sub_title.text = room.label
        // Two or more zones show a count, for example 3 formats d_zone with 3; one zone shows its
        // label if capabilityMap knows it, and zero or an unknown zone shows manager_no in the
        // base text color.
        if (room.followedZones.size != 0 && room.followedZones.size != 1) {
            tv_zone_name.text = getString(R.string.d_zone, room.followedZones.size)
            tv_zone_name.setTextColor(Color.BLACK)
        } else {
            val zone = room.followedZones.firstOrNull()?.let { sessionData.capabilityMap[it] }
            if (zone != null) {
                tv_zone_name.text = zone.label
                tv_zone_name.setTextColor(Color.BLACK)
            } else {
                tv_zone_name.setText(R.string.manager_no)
                tv_zone_name.setTextColor(ContextCompat.getColor(this, R.color.base_text_color))
            }
        }
    }

    // Connected when a wifi, cellular or VPN transport is active
    private fun isConnectingToInternet(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val type = if (connectivityManager != null) {
            val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            when {
                // No capabilities gives 0 and an unlisted transport gives -1, so both count as
                // offline.
                capabilities == null -> 0
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 1
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> 3
                else -> -1
            }
        } else {
            0
        }
        return type > 0
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.btn_add -> {
                // Every action except back first checks connectivity and shows network_not_connect
                // when offline.
                if (isConnectingToInternet(this)) {
                    val intent = Intent(this, SelectDeviceForRoomActivity::class.java)
                    intent.putExtra("raw_room", room.rawString)
                    intent.putExtra("raw_structure", structure.rawString)
                    startActivity(intent)
                } else {
                    AppUtils2.showMessage(this, R.string.network_not_connect)
                }
            }
            R.id.btn_delete -> {
                if (isConnectingToInternet(this)) {
                    // Confirmation dialog; the show listener receives both this activity and the
                    // dialog.
                    AlertDialog.Builder(this, R.style.Theme_MaterialComponents_Light_Dialog_Alert)
                        .setMessage(R.string.msg_confirm_remove_room)
                        .setCancelable(true)
                        .setNegativeButton(R.string.setting_cancel, DismissDialogListener.INSTANCE)
                        .setPositiveButton(R.string.delete, NetworkCheckListener(this))
                        .create()
                        .apply {
                            setOnShowListener(RoomManagerDialogShowListener(this@RoomManagerActivity, this))
                            show()
                        }
                } else {
                    AppUtils2.showMessage(this, R.string.network_not_connect)
                }
            }
            R.id.main_action -> {
                if (isConnectingToInternet(this)) {
                    val intent = Intent(this, EditRoomActivity::class.java)
                    // The edit screen receives only the room id, unlike the add screen, which gets
                    // both raw strings.
                    intent.putExtra("room_id", room.roomId)
                    startActivity(intent)
                } else {
                    AppUtils2.showMessage(this, R.string.network_not_connect)
                }
            }
            R.id.second_action -> {
                if (isConnectingToInternet(this)) {
                    // Each click builds a new dialog sized from the stored screen height and
                    // replaces the previous field value.
                    zoneDialog = ZoneSelectDialog(this, sessionData.screenHeight, this).apply {
                        val cRoom = room
                        val sData = sessionData

                        // The selection is seeded from the room's followed zones, dropping any id
                        // that capabilityMap no longer knows.
                        selectedZones.clear()
                        for (zoneId in cRoom.followedZones) {
                            if (sData.capabilityMap[zoneId] != null) {
                                selectedZones.add(zoneId)
                            }
                        }
                        addNewView.setOnClickListener(RefreshClickListener(this))
                        val structureRawData = sData.endpointDevices[cRoom.structureId]
                        // Without structure data for the room, the dialog still opens but has no
                        // zone adapter and no done action.
                        if (structureRawData != null) {
                            val dialog = this
                            val zoneAdapter = ZoneAdapter(dialog.context, structureRawData.zones).apply {
                                // The adapter is handed the dialog's selection set as its selected
                                // ids.
                                selectedZoneIds = dialog.selectedZones
                            }

                            zoneList.adapter = zoneAdapter
                            doneView.setOnClickListener(NetworkCheckClickListener(zoneAdapter, this))
                        }
                        zoneList.scrollTo(0, 0)
                        show()
                    }
                } else {
                    AppUtils2.showMessage(this, R.string.network_not_connect)
                }
            }
        }
    }

    override fun onZonesSelected(setZoneId: HashSet<String>) {
        // The outcome arrives in onSetZoneForRoomComplete.
        homeManagerPresenter.setZoneForRoom(room.roomId, setZoneId)
    }

    override fun onAddNewZone() {
        // Starts creation of a ZONE-type entry in this structure; the result comes back through
        // onCreateRoomComplete, which adds it to the open dialog's list.
        CreateRoomActivity.start(this, ControlMode.ZONE, structure.structureId, false)
    }
}
