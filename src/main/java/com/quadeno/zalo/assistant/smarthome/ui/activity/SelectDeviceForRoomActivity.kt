/*
 * Lets the user pick devices to assign to one room, using a structure and a room rebuilt from raw
 * text strings. onCreate parses them from saved state first and falls back to the intent extras,
 * closing the screen if either cannot be parsed. It then builds the list of device groups shown by
 * RoomDeviceGridAdapter: the structure's own devices first, then every room that has devices, with
 * the target room ahead of the others. Done checks for a network, then hands the adapter's two
 * selection sets to homeManagerPresenter. Its completion callbacks close the screen or report the
 * error code. The raw strings are saved again in onSaveInstanceState, so a recreated activity
 * parses the same data.
 */
package com.quadeno.zalo.assistant.smarthome.ui.activity

import app.assistant.core.module.common.AppUtils2
import app.model.DeviceGroup
import app.model.DeviceStructure
import app.model.Endpoint
import app.model.Room2
import app.home.adapter.RoomDeviceGridAdapter
import app.location.select.SmartHomeActivity
import alexa.smarthome.parser.AnalyticsLogger
import alexa.smarthome.parser.DeviceJsonParser
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.quadeno.zalo.assistant.R
import kotlinx.android.synthetic.main.layout_room_select_device.*
import java.util.ArrayList
import java.util.HashSet

class SelectDeviceForRoomActivity : SmartHomeActivity(), View.OnClickListener {

    lateinit var mStructure: DeviceStructure
    lateinit var mRoom: Room2
    lateinit var mAdapter: RoomDeviceGridAdapter
    /**
     * Order matters here: the adapter's expandedPosition is an index into this list.
     */
    var listItems: MutableList<DeviceGroup?> = ArrayList()

    override val layout: Int get() {
        return R.layout.layout_room_select_device
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var parsedStructure: DeviceStructure? = null
        var parsedRoom: Room2? = null

        // Saved state wins over the intent; the room is read only when the structure parsed,
        // because parsing a room needs the structure's id.
        if (savedInstanceState != null) {

            parsedStructure = DeviceJsonParser.parseStructureText(savedInstanceState.getString("raw_structure"))
            if(parsedStructure != null) {
                parsedRoom = DeviceJsonParser.parseRoomText(savedInstanceState.getString("raw_room"), parsedStructure.structureId)
            }
        }

        if (parsedStructure == null) {
            parsedStructure = DeviceJsonParser.parseStructureText(intent.getStringExtra("raw_structure"))
        }

        // Returning before the lateinit fields are set keeps the code below from touching them, or
        // the views, with no data.
        if(parsedStructure == null) {
            finish()
            return
        }


        if (parsedRoom == null) {
            parsedRoom = DeviceJsonParser.parseRoomText(intent.getStringExtra("raw_room"), parsedStructure!!.structureId)
        }

        if(parsedRoom == null) {
            finish()
            return

        }

        mStructure = parsedStructure!!
        mRoom = parsedRoom!!
        // Stays -1, meaning no expanded group, unless the target room turns up in the structure's
        // rooms.
        var expandedPosition = -1
        mStructure.rooms.forEach {
            // Rooms with no devices are left out of the list entirely.
            if (it.deviceList.size > 0)  {
                if (mRoom.roomId == it.roomId) {
                    // The target room goes to the front and later rooms are appended, so the
                    // target room ends up ahead of every other room.
                    listItems.add(0, it)
                    expandedPosition = 0
                } else {
                    listItems.add(it)
                }
            }
        }

        if(mStructure.deviceList.size > 0) {
            // Inserting the structure at index 0 shifts the target room from 0 to 1. For example,
            // the list [target, kitchen] becomes [structure, target, kitchen] with
            // expandedPosition 1. A value of -1 is left unchanged.
            if (expandedPosition == 0) {
                expandedPosition = 1
            }
            listItems.add(0, mStructure)
        }

        rv_list_room.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        tv_dialog_title.text = getString(R.string.select_device_s, mRoom.label)
        mAdapter = RoomDeviceGridAdapter(this, listItems)
        mAdapter.expandedPosition = expandedPosition
        rv_list_room.adapter = mAdapter

        // The empty message shows only when no group qualified and the target room itself has no
        // devices.
        if (listItems.size + mRoom.deviceList.size == 0) {
            rv_list_room.visibility = View.GONE
            tv_device_empty.visibility = View.VISIBLE
        } else {
            rv_list_room.visibility = View.VISIBLE
            tv_device_empty.visibility = View.GONE
        }
        rv_list_room.scrollTo(0, 0)

        iv_back.setOnClickListener(this)
        tv_done.setOnClickListener(this)
    }



    override fun onClick(v: View?) {
        when (v?.id) {
            // With nothing selected in either set, Done just closes the screen.
            R.id.tv_done -> if (mAdapter.selectedDevices.size > 0 || mAdapter.expandedSelectedDevices.size > 0) {
                val connectivityManager =
                        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

                val capabilities = connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
                // 2 = Wi-Fi, 1 = cellular, 3 = VPN, -1 = other transport, 0 = no active network
                val status = if (capabilities != null) {
                    when {
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 1
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> 3
                        else -> -1
                    }
                } else
                    0
                // Both 0 (no active network) and -1 (only some other transport) block the request.
                if (status <= 0) {
                    AppUtils2.showInfoToast(this, R.string.network_not_connect)
                    return
                }
                // With both sets filled, the two-set overload gets both. With only one set, the
                // single-set overload is called with 0 as the first argument. The expanded set is
                // sent with the room id "-1" rather than mRoom.roomId.
                if (mAdapter.selectedDevices.size > 0 && mAdapter.expandedSelectedDevices.size > 0) {
                    homeManagerPresenter.setDeviceLocation(mAdapter.selectedDevices, mAdapter.expandedSelectedDevices, mStructure.structureId, mRoom.roomId)
                } else if (mAdapter.selectedDevices.size > 0) {
                    homeManagerPresenter.setDeviceLocation(0, mAdapter.selectedDevices, mStructure.structureId, mRoom.roomId)
                } else if (mAdapter.expandedSelectedDevices.size > 0) {
                    homeManagerPresenter.setDeviceLocation(0, mAdapter.expandedSelectedDevices, mStructure.structureId, "-1")
                }
            } else
                finish()
            R.id.iv_back-> finish()
        }

    }

    /**
     * A negative code is a failure. -1007 shows room_not_exist and closes the screen. Any other
     * negative code shows the number and keeps the screen open, so the user can press Done again.
     * Success logs the analytics event and closes.
     */
    override fun onSetDevicesLocationComplete(
        hashNewDevice: HashSet<Endpoint>,
        hashRemoveDevice: HashSet<Endpoint>,
        structureId: String,
        roomId: String,
        code: Int
    ) {
        if (code < 0) {
            if (code == -1007)  {
                AppUtils2.showInfoToast(this, R.string.room_not_exist)
                finish()
            } else {
                AppUtils2.showErrorToast(this, getString(R.string.error_msg_d, code))
            }
            return
        }
        AnalyticsLogger.logEditRoomAddDev(this)
        finish()
    }

    /**
     * Same handling as the two-set callback, for results of the single-set request.
     */
    override fun onSetDevicesLocationComplete(
        dialogId: Int,
        hashDevice: HashSet<Endpoint>,
        structureId: String,
        roomId: String,
        code: Int
    ) {
        if (code < 0) {
            if (code == -1007)  {
                AppUtils2.showInfoToast(this, R.string.room_not_exist)
                finish()
            } else {
                AppUtils2.showErrorToast(this, getString(R.string.error_msg_d, code))
            }
            return
        }
        AnalyticsLogger.logEditRoomAddDev(this)
        finish()
    }


    /**
     * Stores the raw strings under the same keys that onCreate reads back first.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("raw_room", mRoom.rawString)
        outState.putString("raw_structure", mStructure.rawString)
    }

    companion object {

        /**
         * Passes the raw strings under the keys onCreate falls back to when there is no saved
         * state.
         */
        @JvmStatic
        fun start(context: Context, room: Room2, structure: DeviceStructure) {
            context.startActivity(Intent(context, SelectDeviceForRoomActivity::class.java).apply {
                putExtra("raw_room", room.rawString)
                putExtra("raw_structure", structure.rawString)
            })
        }
    }
}
