/*
 * Shows the settings screen for one device structure: its rooms and zones in two lists, its label
 * and owner device name, and buttons to add rooms or zones, edit it, change its location or delete
 * it. On recreation the structure is re-parsed from saved raw text, and the session's copy with
 * the same id is preferred; otherwise it comes from the intent's "raw_structure" extra, and with
 * neither the screen closes. mStructure is the shared state that the buttons and room clicks read.
 * A discovery result with the same structure id replaces it and refreshes both adapters and the
 * labels. A remove result for this structure with a non-negative code closes the screen.
 */
package com.quadeno.zalo.assistant.smarthome.ui.activity

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quadeno.zalo.assistant.R
import app.assistant.core.main.util.AppUtils2
import app.model.Discovery
import app.model.DeviceStructure
import app.model.Endpoint
import app.model.Room2
import app.model.ZoneLocation
import app.location.select.NetworkCheckClickListener
import app.location.select.SmartHomeActivity
import app.location.select.StructureButtonColorListener
import app.location.select.StructureDismissListener
import app.home.adapter.RoomListAdapter
import app.home.adapter.RoomListAdapter.OnRoomClickListener
import app.home.adapter.ZoneAdapter2
import app.home.adapter.ZoneAdapter2.OnZoneClickListener
import alexa.smarthome.parser.ControlMode
import alexa.smarthome.parser.DeviceJsonParser

class StructureManagerActivity : SmartHomeActivity(), View.OnClickListener, OnZoneClickListener {

    /**
     * Assigned in onCreate before any listener is attached. A matching discovery result replaces
     * it later, and its rawString is what gets saved and passed on to other screens.
     */
    lateinit var mStructure: DeviceStructure

    private lateinit var roomAdapter: RoomListAdapter

    private lateinit var zoneAdapter : ZoneAdapter2

    override val layout: Int
        get() = R.layout.layout_structure_manager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        var structure: DeviceStructure? = null
        if (savedInstanceState != null) {
            structure = DeviceJsonParser.parseStructureText(savedInstanceState.getString("raw_structure"))

            // prefer the session's copy of a restored structure
            if (structure != null && sessionData.endpointDevices.containsKey(structure.structureId)) {
                structure = sessionData.endpointDevices.get(structure.structureId)
            }
        }

        // Reached on a first launch, or when the saved text gave no structure.
        if (structure == null) {
            structure = DeviceJsonParser.parseStructureText(intent.getStringExtra("raw_structure"))
        }

        // Returning here keeps every later line from reading mStructure before it is assigned.
        if (structure == null) {
            finish()
            return
        }

        mStructure = structure

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.btn_add).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.main_action).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_delete).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.btn_add_zone).setOnClickListener(this)

        // main title
        findViewById<TextView>(R.id.main_title).setText(R.string.setting)

        // list title
        findViewById<TextView>(R.id.list_title).setText(R.string.room_title)

        // delete structure
        findViewById<TextView>(R.id.btn_delete).setText(R.string.delete_structure)

        // add new room
        findViewById<TextView>(R.id.tv_add).setText(R.string.add_new_room)

        // The button is hidden and then shown again in this same pass, so it ends up visible.
        findViewById<TextView>(R.id.btn_delete).visibility = View.GONE

        findViewById<TextView>(R.id.tv_dialog_title).setText(mStructure.label3)
        findViewById<TextView>(R.id.tv_sub_title).setText(mStructure.label3)

        findViewById<TextView>(R.id.btn_delete).visibility = View.VISIBLE

        //zones
        findViewById<RecyclerView>(R.id.rv_zones).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // Nested scrolling is off so both lists scroll with the enclosing NestedScrollView.
        findViewById<RecyclerView>(R.id.rv_zones).isNestedScrollingEnabled = false
        zoneAdapter = ZoneAdapter2(this, mStructure.zones, this)
        findViewById<RecyclerView>(R.id.rv_zones).adapter = zoneAdapter

        // rooms of an structure
        findViewById<RecyclerView>(R.id.rv_manager_main).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        findViewById<RecyclerView>(R.id.rv_manager_main).isNestedScrollingEnabled = false
        // The listener reads mStructure when the click happens, so after a discovery refresh the
        // room screen gets the refreshed structure.
        roomAdapter = RoomListAdapter(this, mStructure.rooms, object : OnRoomClickListener {
            override fun onRoomClick(room: Room2) {
                RoomManagerActivity.start3(this@StructureManagerActivity, room, mStructure)
            }

        })
        findViewById<RecyclerView>(R.id.rv_manager_main).adapter = roomAdapter

        findViewById<NestedScrollView>(R.id.dialog_content_view).scrollTo(0, 0)

        findViewById<LinearLayout>(R.id.location_action).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.location_action).setOnClickListener(this)

        // Without an owner device, tv_address keeps whatever text the layout gives it.
        mStructure.ownerDevice?.let {
            findViewById<TextView>(R.id.tv_address).text = it.name
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // onCreate re-parses this text when the activity is recreated.
        outState.putString("raw_structure", mStructure.rawString)
    }

    override fun onGetDeviceAndStructureSuccess(
        discovery: Discovery,
        newMapDevice: HashMap<String, Endpoint>,
        newMapRoom: HashMap<String, Room2>,
        showToast: Boolean
    ) {
        // Only the first structure whose id matches is applied. If none matches, the screen and
        // mStructure stay as they were.
        for (structure in discovery.structure) {
            if (structure.structureId != mStructure.structureId) {
                continue
            }

            // find the same structure id
            mStructure = structure
            // Each adapter's list is replaced and then fully redrawn with notifyDataSetChanged.
            // Per-item change events are not computed.
            roomAdapter.rooms = structure.rooms
            roomAdapter.notifyDataSetChanged()


            findViewById<NestedScrollView>(R.id.dialog_content_view).scrollTo(0, 0)

            zoneAdapter.zones = structure.zones
            zoneAdapter.notifyDataSetChanged()

            findViewById<TextView>(R.id.tv_dialog_title).text = mStructure.label3
            findViewById<TextView>(R.id.tv_sub_title).text = mStructure.label3
            mStructure.ownerDevice?.let {
                findViewById<TextView>(R.id.tv_address).text = it.name
            }
            break
        }
    }

    override fun onRemoveStructureComplete(
        dialogId: Int,
        structureId: String,
        code: Int
    ) {
        // Results for other structures are ignored.
        if (structureId != mStructure.structureId) {
            return
        }
        // Zero counts as success. A negative code is formatted into error_msg_d, and the screen
        // stays open.
        if (code >= 0) {
            AppUtils2.showMessage(this,"Đã xóa nhà này")
            finish()
        } else {
            AppUtils2.showMessage(this, getString(R.string.error_msg_d, code))
        }
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.iv_back -> {
                finish()
            }

            R.id.btn_add -> {
                CreateRoomActivity.start(this, ControlMode.NORMAL, mStructure.structureId, true)
            }

            R.id.main_action -> {
                // The edit screen gets only the structure id. The location screen below gets the
                // full raw text.
                val intent = Intent(this, EditStructureActivity::class.java)
                intent.putExtra("structure_id", mStructure.structureId)
                startActivity(intent)
            }

            R.id.btn_delete -> {
                // The network is classed as 0 (no manager or no capabilities), 1 (cellular), 2
                // (Wi-Fi), 3 (VPN) or -1 (any other transport).
                val cm = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

                var networkType: Int = 0
                if (cm != null) {
                    val activeNetwork: Network? = cm.activeNetwork
                    val networkCapabilities: NetworkCapabilities? = cm.getNetworkCapabilities(activeNetwork)
                    // The checks run in order, so a network reporting both Wi-Fi and VPN
                    // transports gets 2.
                    networkType = when {
                        // no capabilities for the active network
                        networkCapabilities == null -> 0

                        //for use Wi-Fi
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2

                        //for mobile data
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 1

                        //for use VPN
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> 3

                        else -> -1
                    }
                }

                // Only 1, 2 and 3 count as connected. Both 0 and -1 show the not-connected
                // message, and no dialog is shown.
                val connected: Boolean = networkType > 0
                if(!connected) {
                    AppUtils2.showMessageRes(this, R.string.network_not_connect)
                }
                else {
                    // The confirm button is handled by NetworkCheckClickListener built with this
                    // activity. Cancel goes to the shared StructureDismissListener instance.
                    val deleteStructureDialog: AlertDialog = AlertDialog.Builder(this, R.style.Theme_MaterialComponents_Light_Dialog_Alert)
                        .setMessage(R.string.msg_confirm_remove_structure)
                        .setCancelable(true)
                        .setNegativeButton(R.string.setting_cancel, StructureDismissListener.INSTANCE)
                        .setPositiveButton(R.string.setting_accept, NetworkCheckClickListener(this))
                        .create()

                    // The show listener is set before show() so that it runs when the dialog first
                    // appears.
                    deleteStructureDialog.setOnShowListener(StructureButtonColorListener(this, deleteStructureDialog))

                    deleteStructureDialog.show()
                }
            }
            // Opens the same creation screen as btn_add, but in ZONE mode, for this structure's
            // id.
            R.id.btn_add_zone -> CreateRoomActivity.start(
                this,
                ControlMode.ZONE,
                mStructure.structureId,
                true
            )

            R.id.location_action -> {
                val intent = Intent(this, EditStructureLocationActivity::class.java)
                intent.putExtra("raw_structure", mStructure.rawString)
                startActivity(intent)
            }
        }
    }

    /**
     * The zone is passed on as its raw text under "raw_zone".
     */
    override fun onZoneClick(zone: ZoneLocation) {
        val intent = Intent(this, ZoneManagerActivity::class.java)
        intent.putExtra("raw_zone", zone.rawString)
        startActivity(intent)
    }
}
