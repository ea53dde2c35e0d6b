/*
 * Shows a bottom-sheet list of rooms so that a set of device endpoints can be assigned to a room
 * within a structure. The caller sets listener, then calls showRooms or showRoomsWithoutSelection.
 * Each of these stores the structure, installs a fresh RoomSelectAdapter and rebinds the done
 * button; they differ in scrolling, in the network check and in whether show() is called. On done,
 * the adapter's selected index is mapped back to a room, and a change of room is reported through
 * setDeviceLocation along with the stored endpoints and structure id.
 */
package app.smarthome.devicecontrol

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.adapter.RoomSelectAdapter
import app.model.DeviceStructure
import app.model.Endpoint
import app.model.Room2
import app.resources.AppUtils2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quadeno.zalo.assistant.R

class RoomSelectDialog(context: Context, height: Int) : BottomSheetDialog(context, R.style.SheetDialog) {
    private var roomList: RecyclerView
    private var titleView: TextView
    private var doneView: View
    private var addRoomView: View
    private var scrollView: NestedScrollView
    var listener: RoomSelectListener? = null
    private var structure: DeviceStructure? = null
    /**
     * Time of the last done tap that passed the debounce check. Both show methods share it.
     */
    private var lastClickTime = 0L
    /**
     * Replaced by showRooms. showRoomsWithoutSelection keeps the set last given, which is empty
     * until showRooms has run.
     */
    private var selectedDevices = hashSetOf<Endpoint>()
    private var selectedRoom: Room2? = null

    interface RoomSelectListener {
        fun addRoom(structureId: String)

        fun setDeviceLocation(devices: HashSet<Endpoint>, structureId: String, roomId: String?)
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.layout_manager_select)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        roomList = findViewById(R.id.rv_list_room)!!
        roomList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        titleView = findViewById(R.id.tv_title)!!
        doneView = findViewById(R.id.tv_done)!!
        addRoomView = findViewById(R.id.add_new_room)!!
        scrollView = findViewById(R.id.sv_main)!!

        titleView.setText(R.string.select_room_title)
        addRoomView.visibility = View.VISIBLE

        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }

        // A height of 0 or below keeps the layout's own height. Otherwise the height is capped at
        // dialog_select_height: for example, 900 with a cap of 600 gives 600, while 400 stays 400.
        if (height > 0) {
            val mainDialog: View = findViewById(R.id.main_dialog)!!
            val frameLayout = mainDialog.layoutParams as FrameLayout.LayoutParams
            val maxHeight = context.resources.getDimensionPixelSize(R.dimen.dialog_select_height)
            if (height > maxHeight) {
                frameLayout.height = maxHeight
            } else {
                frameLayout.height = height
            }
            mainDialog.layoutParams = frameLayout
        }
    }

    /**
     * room serves two purposes: it is the current location used to detect a change, and it is the
     * row preselected in the adapter.
     */
    fun showRooms(newStructure: DeviceStructure, listRoom: List<Room2>, newSelectedDevice: HashSet<Endpoint>, room: Room2?) {
        selectedRoom = room
        structure = newStructure
        selectedDevices = newSelectedDevice
        val roomAdapter = RoomSelectAdapter(context, listRoom)
        roomAdapter.selectRoom(room)
        roomList.adapter = roomAdapter
        // The listener is read at tap time, so setting it after showRooms still takes effect.
        addRoomView.setOnClickListener {
            structure?.let {
                listener?.addRoom(it.structureId)
            }
        }

        scrollView.scrollTo(0, 0)

        doneView.setOnClickListener {
            // ignore taps within 3 seconds of the last handled one
            val clicked = System.currentTimeMillis()
            if (clicked - lastClickTime < 3000) return@setOnClickListener
            // Stamped before the selection is read, so even a tap that selects nothing starts a
            // new 3-second window.
            lastClickTime = System.currentTimeMillis()
            // -1 means no row is selected; in that case nothing is reported and the dialog simply
            // closes.
            val index = roomAdapter.selectedIndex
            val selected = if (index > -1) {
                roomAdapter.rooms[index]
            } else null
            selected?.let {
                if (selectedRoom == null || selectedRoom!!.roomId != it.roomId || selectedRoom == null) {
                    listener?.setDeviceLocation(selectedDevices, structure!!.structureId, it.roomId)
                }
                // If a different room was chosen, or there was no current room, the location is
                // reported and the dialog stays open; choosing the current room again only
                // dismisses it.
                if (selectedRoom == null || selectedRoom!!.roomId != it.roomId) return@setOnClickListener
            }
            dismiss()
        }
        show()
    }

    fun showRoomsWithoutSelection(newStructure: DeviceStructure, listRoom: List<Room2>, room: Room2?) {
        selectedRoom = null
        structure =  newStructure
        val adapter = RoomSelectAdapter(context, listRoom)
        adapter.selectRoom(room)
        roomList.adapter = adapter

        // Unlike showRooms, this jumps to the bottom of the list instead of the top and does not
        // call show(), so the caller must show the dialog.
        scrollView.fullScroll(View.FOCUS_DOWN)

        doneView.setOnClickListener {
            val clickTime = System.currentTimeMillis()
            if (clickTime - lastClickTime < 3000) return@setOnClickListener
            // a positive value means some network transport is available
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val networkCapabilities = cm?.getNetworkCapabilities(cm.activeNetwork)
            var connected = 0
            if (networkCapabilities != null) {
                connected = if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) 2
                    else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) 1
                    else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) 3 else -1
            }
            // Returning here leaves lastClickTime unchanged, so the user can retry at once after
            // reconnecting.
            if (connected <= 0) {
                AppUtils2.showToast(context, R.string.network_not_connect)
                return@setOnClickListener
            }
            lastClickTime = System.currentTimeMillis()
            val index = adapter.selectedIndex
            val selected = if (index > -1) {
                adapter.rooms[index]
            } else null
            // selectedRoom is always null in this mode, so any selected room is reported and the
            // dialog stays open; with nothing selected, the dialog is dismissed.
            if (selected != null) {
                if (selectedRoom == null || selectedRoom!!.roomId != selected.roomId || selectedRoom == null) {
                    listener?.setDeviceLocation(selectedDevices, structure!!.structureId, selected.roomId)
                }
            } else {
                dismiss()
            }
        }
    }
}
