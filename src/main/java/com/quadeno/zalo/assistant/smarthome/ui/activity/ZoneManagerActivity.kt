/*
 * Shows one zone's rooms and lets the user add rooms to it, edit it or delete it. onCreate parses
 * the zone from the "raw_zone" extra and closes the screen if it is missing or unparseable; it
 * then fills the list from sessionData.roomMap. Add and delete both check connectivity first: add
 * opens SelectRoomForZoneActivity with the structure's raw JSON, and delete shows a confirm dialog
 * whose listeners receive this activity. After a reload, onGetDeviceAndStructureSuccess swaps in
 * the fresh zone from sessionData.capabilityMap. onRemoveRoomComplete logs the deletion and closes
 * the screen once the removed id matches the zone. mZone is the shared state that all of these
 * read, and it is replaced on refresh.
 */
package com.quadeno.zalo.assistant.smarthome.ui.activity

import android.app.AlertDialog
import android.content.ContentValues
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.quadeno.zalo.assistant.R
import app.core.base.assistant.common.AppUtils
import app.model.Discovery
import app.model.Endpoint
import app.model.Room2
import app.model.ZoneLocation
import app.location.select.SmartHomeActivity
import app.location.select.DismissClickListener
import app.location.select.NetworkCheckClickListener2
import app.location.select.ZoneDialogShowListener
import app.home.adapter.RoomListAdapter
import alexa.smarthome.parser.ActionLogStore
import alexa.smarthome.parser.DeviceJsonParser
import org.json.JSONObject

class ZoneManagerActivity : SmartHomeActivity(), View.OnClickListener {
    /**
     * Assigned only after a successful parse in onCreate, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mZone: ZoneLocation
    /**
     * Built once in onCreate; refreshes reuse it by swapping its rooms list instead of creating a
     * new adapter.
     */
    private lateinit var adapter: RoomListAdapter

    override val layout: Int get() {
        return R.layout.layout_manager
    }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.iv_back) {
            finish()
        } else if (id == R.id.btn_add) {
            // 2 = Wi-Fi, 1 = cellular, 3 = VPN, -1 = other transport, 0 = not connected
            val connectivityManager = getSystemService("connectivity") as ConnectivityManager?
            val networkStatus = if (connectivityManager != null) {
                // With no active network this returns null, which maps to 0 below.
                val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                when {
                    capabilities == null -> 0
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 1
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> 3
                    else -> -1
                }
            } else {
                0
            }
            // Only Wi-Fi, cellular and VPN count as connected. Any other transport, such as
            // Ethernet alone, yields -1 and gets the same "not connected" message as no network.
            if (networkStatus > 0) {
                // The !! throws if the zone's structureId has no entry in endpointDevices.
                val structure = sessionData.endpointDevices[mZone.structureId]!!
                val intent = Intent(this, SelectRoomForZoneActivity::class.java)
                intent.putExtra("raw_structure", structure.rawString)
                intent.putExtra("zone_id", mZone.zoneId)
                startActivity(intent)
            } else {
                AppUtils.showMessage(this, R.string.network_not_connect)
            }

        } else if (id == R.id.btn_delete) {
            // 2 = Wi-Fi, 1 = cellular, 3 = VPN, -1 = other transport, 0 = not connected
            val connectivityManager = getSystemService("connectivity") as ConnectivityManager?
            val networkStatus = if (connectivityManager != null) {
                val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                when {
                    capabilities == null -> 0
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 1
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> 3
                    else -> -1
                }
            } else {
                0
            }
            // Same connectivity rule as for adding, so the confirm dialog appears only when a
            // Wi-Fi, cellular or VPN transport is present.
            if (networkStatus > 0) {
                val dialog = AlertDialog.Builder(this, R.style.Theme_MaterialComponents_Light_Dialog_Alert)
                    .setMessage(R.string.msg_confirm_remove_zone)
                    .setCancelable(true)
                    .setNegativeButton(R.string.setting_cancel, DismissClickListener.INSTANCE)
                    .setPositiveButton(R.string.delete, NetworkCheckClickListener2(this))
                    .create()
                // The show listener is attached before show() so that it runs when the dialog
                // first appears.
                dialog.setOnShowListener(ZoneDialogShowListener(this, dialog))
                dialog.show()
            } else {
                AppUtils.showMessage(this, R.string.network_not_connect)
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Yields null for a null or empty extra, and also when JSONObject or parseZone throws any
        // Exception.
        val zone = intent.getStringExtra("raw_zone").let {
            if (TextUtils.isEmpty(it)) {
                return@let null
            }
            return@let try {
                DeviceJsonParser.parseZone(JSONObject(it))
            } catch (e: Exception) {
                null
            }
        }
        // Returns before any views are wired, so mZone stays unassigned on this path.
        if (zone == null) {
            finish()
            return
        }
        mZone = zone

        val btnBack = findViewById<ImageView>(R.id.iv_back)
        btnBack.setOnClickListener(this)

        val btnAdd = findViewById<LinearLayout>(R.id.btn_add)
        btnAdd.setOnClickListener(this)
        val btnDelete = findViewById<TextView>(R.id.btn_delete)
        btnDelete.setOnClickListener(this)

        val ivAdd = findViewById<ImageView>(R.id.iv_add)
        ivAdd.visibility = View.GONE

        val tvDialogTitle = findViewById<TextView>(R.id.tv_dialog_title)
        tvDialogTitle.text = mZone.label
        val tvSubTitle = findViewById<TextView>(R.id.tv_sub_title)
        tvSubTitle.text = mZone.label
        val tvAdd = findViewById<TextView>(R.id.tv_add)
        tvAdd.setText(R.string.select_room)
        // This is the same view as btnDelete, fetched again only to relabel it.
        val tvDelete = findViewById<TextView>(R.id.btn_delete)
        tvDelete.setText(R.string.delete_zone)

        val mainAction = findViewById<LinearLayout>(R.id.main_action)
        mainAction.setOnClickListener {
            val intent = Intent(this@ZoneManagerActivity, EditZoneActivity::class.java)
            intent.putExtra("zone_id", mZone.zoneId)
            startActivity(intent)
        }
        // Rooms keep the order of listRoomId, and ids absent from roomMap are skipped. For
        // example, ids [a, b, c] with only a and c known give two rows.
        val listRoom = ArrayList<Room2>()
        mZone.listRoomId.forEach {
            if (sessionData.roomMap.containsKey(it)) {
                listRoom.add(sessionData.roomMap[it]!!)
            }
        }
        val rvManagerMain = findViewById<RecyclerView>(R.id.rv_manager_main)
        rvManagerMain.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // With nested scrolling off, the enclosing NestedScrollView scrolls the list together with
        // the rest of the page.
        rvManagerMain.isNestedScrollingEnabled = false
        adapter = RoomListAdapter(this, listRoom, object : RoomListAdapter.OnRoomClickListener {
            override fun onRoomClick(room: Room2) {
                // The structure is looked up at click time, so a reload between clicks is picked
                // up.
                val structure = sessionData.endpointDevices[mZone.structureId]!!
                RoomManagerActivity.start3(this@ZoneManagerActivity, room, structure)
            }

        })
        rvManagerMain.adapter = adapter
        // Starts the page at the top after the list is filled.
        findViewById<NestedScrollView>(R.id.dialog_content_view).scrollTo(0, 0)

    }


    override fun onGetDeviceAndStructureSuccess(
        discovery: Discovery,
        newMapDevice: HashMap<String, Endpoint>,
        newMapRoom: HashMap<String, Room2>,
        showToast: Boolean
    ) {
        // If the zone id is no longer in capabilityMap, the else branch closes the screen.
        if (sessionData.capabilityMap.containsKey(mZone.zoneId)) {
            mZone = sessionData.capabilityMap[mZone.zoneId]!!
            val listRoom = ArrayList<Room2>()
            mZone.listRoomId.forEach {
                if (sessionData.roomMap.containsKey(it)) {
                    listRoom.add(sessionData.roomMap[it]!!)
                }
            }
            // A new list is assigned and then fully rebound; without notifyDataSetChanged the rows
            // would still show the old rooms.
            adapter.rooms = listRoom
            adapter.notifyDataSetChanged()
            findViewById<NestedScrollView>(R.id.dialog_content_view).scrollTo(0, 0)
            val tvSubTitle = findViewById<TextView>(R.id.tv_sub_title)
            tvSubTitle.text = mZone.label
            val tvDialogTitle = findViewById<TextView>(R.id.tv_dialog_title)
            tvDialogTitle.text = mZone.label
        } else {
            finish()
        }


    }

    override fun onRemoveRoomComplete(dialogId: Int, roomId: String, code: Int) {

        // Negative codes are failures. -1007 shows the zone_not_exist message but then falls
        // through to the id check below, so the screen can still close. Any other negative code
        // shows a generic error and stops here. Zero and positive codes go straight on.
        if(code < 0) {
            when (code) {
                -1007 -> {
                    AppUtils.showMessage(this, R.string.zone_not_exist)
                }
                else -> {
                    AppUtils.showMessage(this, R.string.error_msg)
                    return
                }
            }
        }

        // Reacts only when the removed id is this zone's id; removals of other ids are ignored.
        if (roomId == mZone.zoneId) {
            // Any Throwable from analytics is swallowed, so logging cannot stop the screen from
            // closing.
            try {
                val bundle = Bundle()
                FirebaseAnalytics.getInstance(this).logEvent("del_zone", bundle)
            }catch (ignored : Throwable) { }
            // Creates the shared store lazily on first use, with this activity as its argument.
            if (ActionLogStore.instance == null) {
                ActionLogStore.instance = ActionLogStore(this)
            }
            val store = ActionLogStore.instance!!
            try {
                val values = ContentValues()
                values.put("action", "del_zone")
                values.put("count", 1)

                // SQLiteDatabase.insert returns -1 on failure. If database is null, id is null and
                // neither write runs.
                val id =   store.database?.insert(
                    "logTbl", null,
                    values
                )

                // When the insert fails, the statement from buildUpdateSql for "del_zone" is run
                // instead. Exceptions from either write are ignored.
                if(id?.toInt() == -1){

                    val query = store.buildUpdateSql("del_zone");
                    store.database?.execSQL(query);
                }

            } catch (err: Exception) {}
            // Finishes whether or not the log write succeeded.
            finish()
        }
    }

    companion object {
        /**
         * Gives the delete-confirm listener (NetworkCheckClickListener2) the screen whose mZone it
         * removes.
         */
        @JvmStatic
        fun getZoneInfo(activity: ZoneManagerActivity): ZoneManagerActivity = activity
    }
}
