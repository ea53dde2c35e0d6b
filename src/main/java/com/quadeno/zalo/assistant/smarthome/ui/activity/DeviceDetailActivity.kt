/*
 * Shows and edits the details of one smart-home endpoint, rebuilt from raw text passed in the
 * launch intent or the saved state. onCreate parses the device, structure and room into fields,
 * wires the click listeners and calls updateViews. updateViews redraws every row from those
 * fields. Clicks start other activities or open the room dialog. Presenter callbacks such as
 * onGetDeviceAndStructureSuccess replace the fields and redraw, or close the screen when the
 * device is gone. onSaveInstanceState writes the same keys that start2 puts in the intent, so
 * onCreate reads both sources the same way.
 */
package com.quadeno.zalo.assistant.smarthome.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.quadeno.zalo.assistant.R
import kotlinx.android.synthetic.main.layout_device_detail.*
import main.assistant.app.core.common.AppUtils2
import app.model.DeviceEndpoint
import app.model.DeviceStructure
import app.model.Discovery
import app.model.Endpoint
import app.model.HomeController
import app.model.Room2
import app.location.select.SmartHomeActivity
import app.smarthome.devicecontrol.RoomSelectDialog
import alexa.smarthome.parser.AnalyticsLogger
import alexa.smarthome.parser.DeviceJsonParser
import unnamed.DialogDismissClickListener

class DeviceDetailActivity : SmartHomeActivity(), View.OnClickListener, RoomSelectDialog.RoomSelectListener {
    /**
     * Assigned in onCreate before any listener is set or updateViews runs. When parsing fails,
     * onCreate finishes and returns before touching it, because reading an unassigned lateinit
     * throws.
     */
    lateinit var device: Endpoint
    /**
     * Null means the device has no room. updateViews then shows the R.string.manager_no label in
     * the base text color.
     */
    var room: Room2? = null
    /**
     * Null sends a DeviceEndpoint down the editable-location path in updateViews and hides its
     * room row.
     */
    var structure: DeviceStructure? = null
    /**
     * Read from the "enable_move_device" extra, defaulting to true. It decides whether the room
     * row can be clicked.
     */
    var enableMoveDevice = true

    /**
     * Set only by onGetDeviceAndStructureSuccess, and only while a room dialog exists.
     * roomResultLauncher looks up the new room's structure here, and returns early if it is still
     * null.
     */
    var discovery: Discovery? = null
    var isKikiSpeaker = false

    /**
     * Kept so onDestroy can dismiss a dialog that is still showing.
     */
    var unlinkDialog: Dialog? = null

    /**
     * Created fresh on each room-row click. The create-room result and the location callbacks use
     * it to refresh or dismiss the dialog.
     */
    var locationDialog: RoomSelectDialog? = null
    override val layout: Int
        get() = R.layout.layout_device_detail

    /**
     * Rebuilds every row from device, room and structure without reading the old view state, so it
     * is safe to call again after a refresh.
     */
    fun updateViews() {
        // A DeviceEndpoint whose manufacturer contains "Kiki" in any case takes the unlink-dialog
        // path on delete instead of opening UnlinkActivity.
        isKikiSpeaker = device is DeviceEndpoint && (device as DeviceEndpoint).manufacturer.contains("Kiki", ignoreCase = true)
        tv_device_name.setText(device.getFriendlyName())
        findViewById<TextView>(R.id.tv_dialog_title).setText(device.getFriendlyName())
        tv_room_name.setText(room?.label ?: getString(R.string.manager_no))
        tv_room_name.setTextColor(if (room == null) ContextCompat.getColor(this, R.color.base_text_color) else Color.BLACK)
        tv_structure_name.setText(structure?.label3 ?: getString(R.string.no_structure_owner))
        // Maps the manufacturer to display text through the session's manufactureExtras. What
        // shows for a manufacturer with no entry depends on that map.
        tv_manufacture_name.setText(sessionData.manufactureExtras.get(device.manufacturer))

        // A device with no categories passes null to getCategoryLabel instead of indexing into an
        // empty list.
        if (device.listCategory.size <= 0)
            tv_category_name.text = DeviceJsonParser.getCategoryLabel(null)
        else
            tv_category_name.text = DeviceJsonParser.getCategoryLabel(device.listCategory[0])

        device_category_container.visibility = if (device.isSceneTrigger()) View.GONE else View.VISIBLE
        btn_delete.visibility = View.VISIBLE
        // The structure row is always hidden and cannot be clicked, for every device type.
        select_structure_container.isClickable = false
        select_structure_container.visibility = View.GONE
        select_room_container.isClickable = enableMoveDevice

        if (device is DeviceEndpoint) {
            tv_night_mode_status.visibility = View.GONE
            night_mode_container.setOnClickListener(this)
            val dv = device.getEndpointId()

            // Night mode is shown when the session endpoint map has a night-mode state for this
            // id, or when the device lists a capability whose alexaInterface is "NightMode".
            val isKiki = sessionData.endpointMap.containsKey(dv) && sessionData.endpointMap[dv]!!.getNightModeState() != null
            val isHarman = device.getCapabilities().any { it.alexaInterface == "NightMode" }
            if (isKiki || isHarman) {
                night_mode_container.visibility = View.VISIBLE
                night_mode_title.visibility = View.VISIBLE
            } else {
                night_mode_container.visibility = View.GONE
                night_mode_title.visibility = View.GONE
            }
            device_mac_address_container.visibility = View.VISIBLE
            var sero = (device as DeviceEndpoint).serialNumber
            // The MAC address is the last 12 characters of the serial number, in pairs joined by ':'
            if (sero.length > 12)
                sero = sero.substring(sero.length - 12, sero.length).chunked(2).joinToString(":")
            else
                sero = ""
            tv_device_mac.text = sero

            select_location_container.visibility = View.VISIBLE
            // With no structure, the address row always opens the location editor in EDIT_LOCATION
            // mode, showing the device's own location name or R.string.not_setup.
            if (structure == null) {
                iv_address_next.visibility = View.VISIBLE
                val loc = (device as DeviceEndpoint).locationInfo
                if (loc != null)
                    tv_address.text = loc.name
                else
                    tv_address.setText(R.string.not_setup)
                select_location_container.setBackgroundResource(R.drawable.bg_spinner_item_selector)
                select_location_container.setOnClickListener(EditLocationClickListener(EditLocationClickListener.EDIT_LOCATION, this))
            } else {
                iv_address_next.visibility = View.INVISIBLE
                val locationDef = structure!!.ownerDevice
                // The structure has no owner device, so the row offers CREATE_LOCATION. Once an
                // owner exists, the row is read-only and its listener is removed.
                if (locationDef == null) {
                    select_location_container.setBackgroundResource(R.drawable.bg_spinner_item_selector)
                    tv_address.setText(R.string.not_setup)
                    select_location_container.setOnClickListener(EditLocationClickListener(EditLocationClickListener.CREATE_LOCATION, this))
                } else {
                    select_location_container.setBackgroundResource(R.drawable.bg_spinner_item)
                    tv_address.text = locationDef.name
                    select_location_container.setOnClickListener(null)
                }
            }
            // setOnClickListener marks a view clickable. Clickability is therefore set again here,
            // after the listeners, to match the null listener case.
            select_location_container.isClickable = structure == null || structure!!.ownerDevice == null
            select_room_container.visibility = if (structure == null) View.GONE else View.VISIBLE
        } else {
            night_mode_container.visibility = View.GONE
            night_mode_title.visibility = View.GONE
            device_mac_address_container.visibility = View.GONE
            select_location_container.visibility = View.GONE
            select_room_container.visibility = View.VISIBLE
        }
    }

    /**
     * Registered as a field initializer so it exists before the activity starts, as the result API
     * requires. It handles the result from CreateRoomActivity. A "-1" id skips the update. A
     * missing extra is null, and the find calls below then return early. The new room is moved to
     * the end of its structure's room list before the open dialog is redrawn without a selection.
     */
    val roomResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent? = result.data
                data?.let {
                    val result = it.getStringExtra("room_id")
                    val str_Id = it.getStringExtra("structure_id")
                    if (result != "-1" && str_Id != "-1") {
                        val discovery = discovery ?: return@registerForActivityResult
                        val structureOf = discovery.structure.find { it.structureId == str_Id } ?: return@registerForActivityResult
                        val rooms = structureOf.rooms.toMutableList()
                        val rRoom = rooms.find { it.roomId == result } ?: return@registerForActivityResult
                        rooms.remove(rRoom)
                        rooms.add(rRoom)
                        locationDialog?.showRoomsWithoutSelection(structureOf, rooms, rRoom)
                    }
                }
            }
        }

    /**
     * Opens CreateRoomActivity only when the session discovery holds a structure with this id.
     * Otherwise it does nothing.
     */
    override fun addRoom(structureId: String) {
        val intent = Intent(this, CreateRoomActivity::class.java)
        val disco = sessionData.discovery ?: return
        val structureOf = disco.structure.find { it.structureId == structureId } ?: return
        intent.putExtra("structure_id", structureOf.structureId)
        roomResultLauncher.launch(intent)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_delete -> {
                if (device is DeviceEndpoint && isKikiSpeaker) {
                    val unlinkView = LayoutInflater.from(this).inflate(R.layout.layout_unlink_speaker, null, false)
                    val textView = unlinkView.findViewById<TextView>(R.id.tv_unlink_msg)
                    val ssb = SpannableStringBuilder(getString(R.string.unlink_harman_msg))
                    // The message string must be at least 20 characters long, or setSpan throws.
                    // The image replaces the character between indexes 19 and 20.
                    ssb.setSpan(ImageSpan(this, R.drawable.ic_unlink_btn), 19, 20, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    textView.setText(ssb, TextView.BufferType.SPANNABLE)

                    // The dialog fills the whole window over a transparent background, and the
                    // title bar is removed before the content is set.
                    val unlinkDialog = Dialog(this, R.style.AppTheme_ActiTheme_Transparent_NoAnim)
                    unlinkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    unlinkDialog.setContentView(unlinkView)
                    unlinkDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    unlinkDialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

                    unlinkView.findViewById<View>(R.id.iv_close).setOnClickListener(DialogDismissClickListener(0, unlinkDialog))
                    unlinkView.findViewById<View>(R.id.dialog_container).setOnClickListener(DialogDismissClickListener(1, unlinkDialog))

                    this.unlinkDialog = unlinkDialog
                    unlinkDialog.show()
                } else {
                    // Network type: 0 none, 1 cellular, 2 wifi, 3 vpn, -1 other
                    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                    val capabilities = connectivityManager?.let { it.getNetworkCapabilities(it.activeNetwork) }
                    // Wi-Fi is checked first, so a network with both Wi-Fi and cellular reports 2.
                    // VPN counts only when neither is present.
                    val nw = when {
                        capabilities == null -> 0
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 1
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> 3
                        else -> -1
                    }
                    // Both 0 and -1 are treated as offline, so any transport other than the three
                    // listed also shows the not-connected message.
                    if (nw <= 0)
                        AppUtils2.showMessage(this, R.string.network_not_connect)
                    else {
                        val intent = Intent(this, UnlinkActivity::class.java)
                        // UnlinkActivity gets the raw device text, not an id. "is_speaker" tells
                        // it which parser matches that text.
                        intent.putExtra("raw_device", device.rawString)
                        intent.putExtra("is_speaker", device is DeviceEndpoint)
                        startActivity(intent)
                    }
                }
            }
            R.id.main_action -> {
                val intent = Intent(this, EditDeviceActivity::class.java)
                intent.putExtra("device_id", device.getEndpointId())
                startActivity(intent)
            }
            R.id.select_room_container -> {
                val disco = sessionData.discovery ?: return
                // The dialog height is two thirds of the screen height in integer math. For
                // example, 1920 * 2 / 3 = 1280.
                locationDialog = RoomSelectDialog(this, sessionData.screenHeight * 2 / 3)
                locationDialog?.listener = this
                // Rooms come from the device's structure, or from the first structure when none
                // matches; an empty structure list throws here.
                val structureOf = disco.structure.find { it.structureId == device.structureId } ?: disco.structure[0]
                // Only this device is passed as the set to move, and its current room, which may
                // be null, is passed along with it.
                locationDialog?.showRooms(structureOf, structureOf.rooms.toMutableList(), hashSetOf(device), room)
            }
            // Title clicks are caught here and ignored.
            R.id.tv_dialog_title -> Unit
            R.id.iv_back -> finish()
            R.id.night_mode_container -> {
                // Network type: 0 none, 1 cellular, 2 wifi, 3 vpn, -1 other
                val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                val capabilities = connectivityManager?.let { it.getNetworkCapabilities(it.activeNetwork) }
                val nw = when {
                    capabilities == null -> 0
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 1
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> 3
                    else -> -1
                }
                if (nw <= 0) {
                    AppUtils2.showMessage(this, R.string.network_not_connect)
                } else {
                    // Safe to cast, because only the DeviceEndpoint branch of updateViews attaches
                    // this listener.
                    val devEndpoint = device as DeviceEndpoint
                    val intent = Intent(this, NightModeControlActivity::class.java)
                    intent.putExtra("raw_hc", devEndpoint.rawString)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * The extras are read first, then saved state is preferred over the intent. Listeners are
     * attached only after device is assigned, and updateViews runs last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableMoveDevice = intent.getBooleanExtra("enable_move_device", true)
        var parsed: Endpoint?
        var parsedStructure: DeviceStructure?
        if (null != savedInstanceState) {
            // "is_speaker" picks the HomeController parser or the generic device parser. When the
            // session deviceMap already holds this id, that stored instance replaces the parsed
            // one.
            parsed = if (savedInstanceState.getBoolean("is_speaker")) DeviceJsonParser.parseHomeControllerText(savedInstanceState.getString("raw_device")) else DeviceJsonParser.parseDeviceText(savedInstanceState.getString("raw_device"))
            if (null != parsed && sessionData.deviceMap.containsKey(parsed.getEndpointId())) {
                parsed = sessionData.deviceMap[parsed.getEndpointId()]
            }
            parsedStructure = DeviceJsonParser.parseStructureText(savedInstanceState.getString("raw_structure"))
            structure = parsedStructure
            if (parsedStructure != null) {
                // A room is parsed only when a structure was parsed, because it needs the
                // structure's id.
                room = DeviceJsonParser.parseRoomText(savedInstanceState.getString("raw_room"), parsedStructure.structureId)
            }
            if (parsed == null) {
                finish()
                return
            } else
                device = parsed
        } else {
            parsed = if (intent.getBooleanExtra("is_speaker", false)) DeviceJsonParser.parseHomeControllerText(intent.getStringExtra("raw_device")) else DeviceJsonParser.parseDeviceText(intent.getStringExtra("raw_device"))
            parsedStructure = DeviceJsonParser.parseStructureText(intent.getStringExtra("raw_structure"))
            structure = parsedStructure
            if (parsedStructure != null) {
                room = DeviceJsonParser.parseRoomText(intent.getStringExtra("raw_room"), parsedStructure.structureId)
            }
            if (parsed == null) {
                finish()
                return
            } else
                device = parsed
        }
        // Some views get their listeners here. Others, such as the night-mode and location rows,
        // are wired inside updateViews.
        btn_delete.setOnClickListener(this)
        iv_back.setOnClickListener(this)
        main_action.setOnClickListener(this)
        select_room_container.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_dialog_title).setOnClickListener(this)
        updateViews()
    }

    /**
     * Fired after a device and structure refresh. If the refreshed map still holds this endpoint,
     * the fields are replaced and the views redrawn. Otherwise the screen closes.
     */
    override fun onGetDeviceAndStructureSuccess(discovery: Discovery, newMapDevice: HashMap<String, Endpoint>, newMapRoom: HashMap<String, Room2>, showToast: Boolean) {
        if (newMapDevice.containsKey(device.getEndpointId())) {
            device = newMapDevice[device.getEndpointId()]!!
            // The room is looked up by roomId and the structure by structureId; with no match, both
            // become null.
            room = newMapRoom[device.roomId]
            structure = null
            // The loop does not stop at the first match, so when ids repeat the last matching
            // structure wins.
            for (vStruc in discovery.structure) if (vStruc.structureId == device.structureId) structure = vStruc
            updateViews()
            // The discovery is cached only while a room dialog exists, for roomResultLauncher to
            // use.
            if (locationDialog != null) this.discovery = discovery
        } else {
            finish()
        }
    }

    /**
     * Uses the same keys as start2, so onCreate restores through the same parsing path. Null room
     * or structure keys are simply left out.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("raw_device", device.rawString)
        room?.let { outState.putString("raw_room", it.rawString) }
        structure?.let { outState.putString("raw_structure", it.rawString) }
        outState.putBoolean("is_speaker", device is DeviceEndpoint)
    }

    /**
     * Called by RoomSelectDialog with the chosen structure and room. It checks the network the
     * same way as the other actions, then asks the presenter to move the devices, passing 0 as the
     * first argument.
     */
    override fun setDeviceLocation(hashDevice: HashSet<Endpoint>, structureId: String, roomId: String?) {
        // Network type: 0 none, 1 cellular, 2 wifi, 3 vpn, -1 other
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val capabilities = connectivityManager?.let { it.getNetworkCapabilities(it.activeNetwork) }
        val nw = when {
            capabilities == null -> 0
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 1
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> 3
            else -> -1
        }
        if (nw <= 0)
            AppUtils2.showMessage(this, R.string.network_not_connect)
        else
            homeManagerPresenter.setDeviceLocation(0, hashDevice, structureId, roomId)
    }

    /**
     * Both modes open EditSpeakerLocationActivity for the same device. The target must be a
     * DeviceDetailActivity, and its device must be a HomeController, or the casts throw.
     */
    class EditLocationClickListener(private val mode: Int, private val target: Any?) : View.OnClickListener {
        override fun onClick(v: View) {
            when (mode) {
                EDIT_LOCATION, CREATE_LOCATION -> {
                    val detailActivity = target as DeviceDetailActivity
                    EditSpeakerLocationActivity.start(detailActivity, detailActivity.device as HomeController)
                }
                else -> throw NullPointerException()
            }
        }

        companion object {
            const val EDIT_LOCATION = 0
            const val CREATE_LOCATION = 1
        }
    }

    /**
     * Dismisses the unlink dialog, if one was shown, so it does not outlive the activity window.
     */
    override fun onDestroy() {
        super.onDestroy()
        unlinkDialog?.dismiss()
    }

    /**
     * A negative code means failure and leaves the screen open. Any other code reports success and
     * closes the screen.
     */
    override fun onRemoveDevice(dialog: DialogInterface?, endpointId: String, code: Int) {
        if (code < 0) {
            AppUtils2.showMessage(this, R.string.error_msg)
        } else {
            AppUtils2.showMessage(this, R.string.msg_remove_device_success)
            finish()
        }
    }

    /**
     * A negative code is an error. -1007 gets the room-not-exist message, and any other code is
     * shown through R.string.error_msg_d. On success the move is logged and the room dialog is
     * closed.
     */
    override fun onSetDeviceLocationComplete(dialogId: Int, endpointId: String, structureId: String, roomId: String, code: Int) {
        if (code < 0) {
            if (code == -1007)
                AppUtils2.showMessage(this, R.string.room_not_exist)
            else
                AppUtils2.showMessageText(this, getString(R.string.error_msg_d, code))
        } else {
            AnalyticsLogger.logEditDevSetRoom(this)
            locationDialog?.dismiss()
        }
    }

    /**
     * Handles results for several devices exactly as the single-device callback above does.
     */
    override fun onSetDevicesLocationComplete(dialogId: Int, hashDevice: HashSet<Endpoint>, structureId: String, roomId: String, code: Int) {
        if (code < 0) {
            if (code == -1007)
                AppUtils2.showMessage(this, R.string.room_not_exist)
            else
                AppUtils2.showMessageText(this, getString(R.string.error_msg_d, code))
        } else {
            AnalyticsLogger.logEditDevSetRoom(this)
            locationDialog?.dismiss()
        }
    }

    companion object {
        @JvmStatic
        fun start2(context: Context, device: Endpoint, room: Room2?, structure: DeviceStructure?, enableMoveDevice: Boolean) {
            val intent = Intent(context, DeviceDetailActivity::class.java)
            intent.putExtra("raw_device", device.rawString)
            if (null != room) intent.putExtra("raw_room", room.rawString)
            if (null != structure) intent.putExtra("raw_structure", structure.rawString)
            intent.putExtra("is_speaker", device is DeviceEndpoint)
            intent.putExtra("enable_move_device", enableMoveDevice)
            context.startActivity(intent)

        }
    }
}
