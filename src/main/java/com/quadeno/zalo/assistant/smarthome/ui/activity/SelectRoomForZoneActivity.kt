/*
 * Lets the user choose which rooms of one structure belong to a zone. start packs the structure's
 * raw text and the zone id into the intent. onCreate rebuilds the structure, preferring the
 * session copy, and preselects the rooms the zone already lists. Done sends the checked ids
 * through the presenter, and onSetRoomForZoneComplete closes the screen on success. Adding a room
 * opens CreateRoomActivity, and onCreateRoomComplete and onGetDeviceAndStructureSuccess then
 * refresh the adapter from sessionData.
 */
package com.quadeno.zalo.assistant.smarthome.ui.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import alexa.smarthome.parser.ControlMode
import alexa.smarthome.parser.DeviceJsonParser
import app.home.adapter.RoomCheckAdapter
import app.location.select.SmartHomeActivity
import app.model.DeviceStructure
import app.model.Discovery
import app.model.Endpoint
import app.model.Room2
import com.quadeno.zalo.assistant.R
import app.assistant.client.core.common.AppUtils2

class SelectRoomForZoneActivity : SmartHomeActivity() {
    lateinit var mStructure: DeviceStructure
    lateinit var mZoneId: String
    lateinit var mAdapter: RoomCheckAdapter

    /**
     * Reloads the structure from the session map under the current structure id. If that id is
     * gone, the old list stays. selectedIds is not cleared here, so ticks the user already made
     * survive the refresh.
     */
    override fun onGetDeviceAndStructureSuccess(discovery: Discovery, newMapDevice: HashMap<String, Endpoint>, newMapRoom: HashMap<String, Room2>, showToast: Boolean) {
        val rStructMap = sessionData.endpointDevices
        val n = rStructMap[mStructure.structureId]
        if (n != null) {
            mStructure = n
            mAdapter.rooms = n.rooms.toMutableList()
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is read first. A parsed structure is swapped for the session copy when the
        // session holds that id, since the session copy may be newer. The intent extras are the
        // fallback for either value.
        var s: DeviceStructure? = null
        var zoneId: String? = null
        if (savedInstanceState != null) {
            s = DeviceJsonParser.parseStructureText(savedInstanceState.getString("raw_structure"))
            zoneId = savedInstanceState.getString("zone_id")
            if (s != null && sessionData.endpointDevices.containsKey(s.structureId)) {
                s = sessionData.endpointDevices[s.structureId]
            }
        }
        if (s == null) {
            s = DeviceJsonParser.parseStructureText(this.intent.getStringExtra("raw_structure"))
        }
        if (zoneId == null) {
            zoneId = this.intent.getStringExtra("zone_id")
        }
        // Both lateinit fields stay unset on this path. Returning before any view or adapter setup
        // keeps later code from reading them.
        if (s == null || zoneId == null) {
            finish()
            return
        }
        mStructure = s
        this.mZoneId = zoneId

        findViewById<RecyclerView>(R.id.rv_room).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_room).isNestedScrollingEnabled = false
        val roomList = s.rooms.toMutableList()
        mAdapter = RoomCheckAdapter(this, roomList)

        // The empty view shows only when the structure has zero rooms.
        findViewById<ConstraintLayout>(R.id.empty_view).visibility = if (roomList.size > 0) View.GONE else View.VISIBLE
        // If the zone id is not in capabilityMap, the title keeps its layout text and nothing is
        // preselected. Example: the zone lists rooms a and c, and the structure has a, b and c, so
        // a and c start checked.
        val zone = sessionData.capabilityMap[zoneId]
        if (zone != null) {
            findViewById<TextView>(R.id.tv_dialog_title).text = getString(R.string.add_room_s, zone.label)
            for (room in roomList) {
                if (zone.listRoomId.contains(room.roomId)) {
                    mAdapter.selectedIds.add(room.roomId)
                }
            }
        }

        findViewById<RecyclerView>(R.id.rv_room).adapter = mAdapter
        // Action codes are 0 for back, 1 for done, and 2 or 3 for creating a room. Any code other
        // than 0 or 1 takes the create-room path.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(ClickHandler(0, this))
        findViewById<TextView>(R.id.tv_done).setOnClickListener(ClickHandler(1, this))
        findViewById<LinearLayout>(R.id.btn_add).setOnClickListener(ClickHandler(2, this))
        findViewById<LinearLayout>(R.id.btn_empty_add).setOnClickListener(ClickHandler(3, this))
    }

    /**
     * If the structure or the zone has left the session while the room was being created, the
     * screen shows a toast and closes instead of updating a list that no longer applies.
     */
    override fun onCreateRoomComplete(dialog: DialogInterface?, structureId: String, name: String, roomId: String, roomType: ControlMode, code: Int, isShowRoomManager: Boolean) {
        if (!sessionData.endpointDevices.containsKey(mStructure.structureId)) {
            AppUtils2.showToast(this, "Nhà đã bị xóa")
            finish()
        } else if (!sessionData.capabilityMap.containsKey(mZoneId)) {
            AppUtils2.showToast(this, "Khu vực đã bị xóa")
            finish()
        } else {
            // Move the newly created room to the end of the list and mark it as selected
            val rooms = mAdapter.rooms
            // Example: rooms a, b, c with new room b become a, c, b, with b checked. The break
            // right after removeAt ends the loop before the shifted indices are read. If the id is
            // not in the list yet, nothing changes.
            for (i in rooms.indices) {
                if (rooms[i].roomId == roomId) {
                    val r2 = rooms.removeAt(i)
                    rooms.add(r2)
                    mAdapter.selectedIds.add(r2.roomId)
                    mAdapter.notifyDataSetChanged()
                    break
                }
            }
            findViewById<ConstraintLayout>(R.id.empty_view).visibility = if (rooms.size > 0) View.GONE else View.VISIBLE
        }
    }

    /**
     * A code of zero or more counts as success and closes the screen. A negative code is shown in
     * the error text, and the screen stays open so the user can retry.
     */
    override fun onSetRoomForZoneComplete(code: Int) {
        if (code >= 0) {
            finish()
        } else {
            AppUtils2.showToast(this, getString(R.string.error_msg_d, code))
        }
    }

    /**
     * Holds a reference to its activity and the action code chosen when the listener is wired in
     * onCreate.
     */
    class ClickHandler : View.OnClickListener {
        private val action: Int
        private val activity: SelectRoomForZoneActivity

        constructor(action: Int, activity: SelectRoomForZoneActivity) {
            this.action = action
            this.activity = activity
        }

        override fun onClick(v: View?) {
            if (action == 0) {
                activity.finish()
            } else if (action == 1) {
                // Only Wi-Fi, cellular or VPN (values above zero) counts as online. Both 0 and -1
                // fall to the offline toast.
                val type = connectionType()
                if (type > 0) {
                    val ids = activity.mAdapter.selectedIds
                    // Drops ids missing from roomMap before the request. This edits the adapter's
                    // own selectedIds collection.
                    ids.removeAll { id -> !activity.sessionData.roomMap.containsKey(id) }
                    activity.homeManagerPresenter.setRoomForZone(activity.mZoneId, ids)
                } else {
                    AppUtils2.showToastResource(activity, R.string.network_not_connect)
                }
            } else {
                val type = connectionType()
                if (type > 0) {
                    CreateRoomActivity.start(activity, ControlMode.NORMAL, activity.mStructure.structureId, false);
                } else {
                    AppUtils2.showToastResource(activity, R.string.network_not_connect)
                }
            }
        }

        // 2 = Wi-Fi, 1 = cellular, 3 = VPN, 0 = not connected, -1 = other transport
        private fun connectionType(): Int {
            // If the service, the active network or its capabilities is null, the method returns
            // 0.
            val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return 0
            val nw = cm.activeNetwork ?: return 0
            val actNw = cm.getNetworkCapabilities(nw) ?: return 0
            // The order of the checks matters. A network that reports both Wi-Fi and VPN returns
            // 2, because Wi-Fi is tested first.
            return when {
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                    2
                }
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                    1
                }
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> {
                    3
                }
                else -> {
                    -1
                }
            }
        }
    }

    companion object {
        /**
         * The structure travels as its raw string, and onCreate parses it back with
         * DeviceJsonParser.
         */
        fun start(context: Context, structure: DeviceStructure, zoneId: String) {
            val intent = Intent(context, SelectRoomForZoneActivity::class.java)
            intent.putExtra("raw_structure", structure.rawString)
            intent.putExtra("zone_id", zoneId)
            context.startActivity(intent)
        }
    }

    override val layout: Int get() {
        return R.layout.layout_add_room_for_zone
    }
}
