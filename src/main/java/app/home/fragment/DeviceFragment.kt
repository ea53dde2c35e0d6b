/*
 * Drives the smart-home devices tab: it loads manufacturers and then the device discovery through
 * smartHomePresenter, and shows scenes, rooms, a structure's own devices and unlinked devices as
 * containers the user can open or filter by zone. Device state arrives through EventBus
 * subscribers and a "discovery" broadcast and is merged into sessionData. positionMap turns an
 * endpoint id into a (container, item) position so single rows can be redrawn. Commands go out as
 * JSON query_state messages through mainActivity. Listeners are set up in onViewCreated and
 * onStart and removed in onDestroyView; every view access uses requireView(), so callbacks must
 * come while the view exists.
 */
package app.home.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.home.adapter.DeviceAdapter
import app.home.adapter.DeviceListAdapter
import app.home.adapter.OnIndexSelectedListener
import app.home.adapter.ZonePagerAdapter
import app.location.select.WebSocketSender
import app.model.DeviceEndpoint
import app.model.DeviceGroup
import app.model.DeviceStructure
import app.model.DeviceType
import app.model.Discovery
import app.model.Endpoint
import app.model.EndpointState
import app.model.HomeControllerContainer
import app.model.OnOffState
import app.model.ParcelableDevice
import app.model.Room2
import app.model.SceneContainer
import app.model.SmartHomeControlResponse
import app.model.ZoneLocation
import app.smarthome.devicecontrol.DeviceActionClickListener
import app.smarthome.devicecontrol.DeviceStatusDialog
import app.smarthome.devicecontrol.PowerSwitchListener
import app.utils.AppUtils2
import app.jalretra.action.ServiceResult.Failure
import alexa.smarthome.parser.DeviceJsonParser
import alexa.smarthome.parser.FadeAnimator
import alexa.smarthome.parser.SyncError
import com.quadeno.zalo.assistant.R
import com.quadeno.zalo.assistant.smarthome.ui.activity.DeviceControlActivity
import com.quadeno.zalo.assistant.smarthome.ui.activity.DeviceDetailActivity
import com.quadeno.zalo.assistant.smarthome.ui.activity.FanControlActivity
import com.quadeno.zalo.assistant.smarthome.ui.activity.RoomManagerActivity
import com.quadeno.zalo.assistant.smarthome.ui.activity.SettingActivity
import com.quadeno.zalo.assistant.smarthome.ui.activity.StructureManagerActivity
import com.quadeno.zalo.assistant.smarthome.ui.custom.CircleImageView
import com.quadeno.zalo.assistant.smarthome.ui.custom.OptionTextView
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.HomeOptionsListener

/**
 * Acts as the click handler for the header and error buttons and as the DeviceAdapter listener for
 * container and device taps. It also receives presenter callbacks, which may arrive off the main
 * thread; the device and structure callbacks post their work with runOnUiThread.
 */
class DeviceFragment : HomeFragmentBase(), View.OnClickListener, DeviceAdapter.DeviceListener {

    /**
     * Becomes true once updateStructureList receives a non-empty list and is never reset here.
     * onGetDeviceAndStructureError reads it to keep the list on screen after a failed resync.
     */
    private var hasStructures: Boolean = false
    /**
     * Created on the first scene-trigger tap and reused afterwards. getSocketDeviceStateList
     * updates its switch and icons when a multi-device state list arrives.
     */
    private var deviceDialog: DeviceStatusDialog? = null
    /**
     * The socket sender that sendSocketMessage goes through. While it is null, sends report false
     * instead of throwing.
     */
    var mainActivity: WebSocketSender? = null

    companion object {
        const val INITIAL_POSITION = 0

        @JvmStatic
        @Suppress("SameParameterValue")
        private fun sendSocketMessage(fragment: DeviceFragment, message: String, flag: Boolean = true): Boolean {
            var result = false
            try {
                result = fragment.mainActivity!!.sendWebSocketMessage(message, flag)
            } catch (e: Exception) {
            }
            return result
        }

        /**
         * Renders a new discovery object into the UI, replacing all displayed content.
         *
         * Clears and rebuilds the device container list, updates the structure list and dropdown,
         * and refreshes any currently-open device-in-room view to reflect the latest data.
         *
         * @param fragment  the DeviceFragment whose views will be updated
         * @param discovery the new Discovery object containing structures, scenes, and unlinked devices
         */
        @JvmStatic
        private fun renderDiscovery(fragment: DeviceFragment, discovery: Discovery) {
            // Reads the selected structure before anything is rebuilt, so the same structure stays
            // selected after a refresh.
            val currentItem = fragment.requireView().findViewById<OptionTextView>(R.id.tv_my_home).currentItem
            val structures = discovery.structure
            // Index structures by their id
            for (s in structures) {
                // Entries are added or overwritten by structure id but never removed here, so the
                // lookups by id further down see every structure seen so far.
                fragment.sessionData.endpointDevices.put(s.structureId, s)
            }
            val size = structures.size
            // Finds the index of the selected structure in the new list. Example: structures [A,
            // B, C] with B selected give 1; if B is gone, or nothing is selected, the first
            // structure (0) is used.
            val indexSelect = if (currentItem != null) {
                val value = currentItem.structureId
                (0 until size).lastOrNull { value == structures[it].structureId } ?: 0
            } else 0
            // Build device container list
            val deviceContainer = ArrayList<DeviceGroup>()
            // Cleared before the rebuild so rows from the old layout cannot be notified at stale
            // positions.
            fragment.positionMap.clear()
            // The decision is made on sessionData.discovery, not on the discovery argument. With
            // no discovery stored, both lists get empty adapters and the settings label is hidden.
            if (fragment.sessionData.discovery == null) {
                fragment.updateStructureList(ArrayList())
                fragment.requireView().findViewById<RecyclerView>(R.id.list_device_container)
                    .adapter = DeviceListAdapter(fragment.requireContext(), deviceContainer, null, fragment.sessionData, false)
                fragment.requireView().findViewById<RecyclerView>(R.id.list_zone)
                    .adapter = DeviceListAdapter(fragment.requireContext(), deviceContainer, null, fragment.sessionData, false)
                fragment.requireView().findViewById<TextView>(R.id.tv_device_setting).visibility = View.INVISIBLE
            } else {
                val currentDiscovery = fragment.sessionData.discovery
                if (currentDiscovery != null) {
                    fragment.requireView().findViewById<LinearLayout>(R.id.error_device).visibility = View.GONE
                    fragment.requireView().findViewById<RecyclerView>(R.id.list_device_container).visibility = View.VISIBLE
                    fragment.requireView().findViewById<ConstraintLayout>(R.id.zone_pager_container).visibility = View.VISIBLE
                    fragment.requireView().findViewById<TextView>(R.id.tv_device_empty).visibility = View.GONE
                    // Containers are added in a fixed order: scenes, then the selected structure's
                    // rooms, then the structure itself if it has devices of its own, then the
                    // discovery when it has unlinked devices. positionMap and the adapter both use
                    // this order.
                    if (currentDiscovery.listScene.size > 0) {
                        val scenes = SceneContainer(fragment.getString(R.string.device_scene_title), currentDiscovery.listScene)
                        deviceContainer.add(scenes)
                    }
                    fragment.requireView().findViewById<TextView>(R.id.tv_device_setting).visibility = if (currentDiscovery.structure.size > 0) View.VISIBLE else View.INVISIBLE
                    var structure: DeviceStructure? = null
                    // Guards against an index found in the argument's structures that does not
                    // exist in the stored discovery; in that case no structure is shown and the
                    // zone list is hidden below.
                    if (currentDiscovery.structure.size > indexSelect) {
                        structure = currentDiscovery.structure[indexSelect]
                        val rooms = structure.rooms
                        if (rooms.size > 0) {
                            for (room in rooms) {
                                deviceContainer.add(room)
                            }
                        }
                        if (structure.devices.size > 0) {
                            deviceContainer.add(structure)
                        }
                    }
                    if (currentDiscovery.unlinkDevice.size > 0) {
                        deviceContainer.add(currentDiscovery)
                    }
                    // Only the empty panel is shown here; the adapter below is still installed
                    // with the empty list.
                    if (deviceContainer.size == 0) {
                        fragment.showEmptyDevices()
                    }
                    // Maps every device to its place, for example scenes at 0 and a room at 1
                    // holding devices x and y give x to (1, 0) and y to (1, 1). refreshDevice
                    // relies on this to notify one child row.
                    for (i in deviceContainer.indices) {
                        for (j in 0 until deviceContainer[i].devices.size) {
                            fragment.positionMap[deviceContainer[i].devices[j].endpointId] = DevicePosition(i, j)
                        }
                    }
                    // Titles are shown when there is more than one container or any structure
                    // exists, so a lone unlinked-device list gets no header.
                    val showTitle = deviceContainer.size > 1 || currentDiscovery.structure.size > 0
                    val adapter = DeviceListAdapter(fragment.requireContext(), deviceContainer, structure, fragment.sessionData, showTitle, fragment)
                    fragment.requireView().findViewById<RecyclerView>(R.id.list_device_container).adapter = adapter
                    // Sets the cache to the container count so every container row stays bound and
                    // can take child notifications without being rebound.
                    fragment.requireView().findViewById<RecyclerView>(R.id.list_device_container).setItemViewCacheSize(deviceContainer.size)
                    fragment.requireView().findViewById<TextView>(R.id.tv_zone_empty).visibility = View.GONE
                    // StructureCallback gets the structure, the container list and the selected
                    // index; the zone pager calls it when a zone is picked.
                    if (structure != null) {
                        // Setup Zone
                        val adapter = ZonePagerAdapter(
                            fragment.requireContext(),
                            structure,
                            StructureCallback(structure, fragment, deviceContainer, indexSelect)
                        )
                        // Restores a previously picked zone. The pager's selectedIndex is the zone
                        // index plus one, so a match at zone 0 gives selectedIndex 1.
                        // showZoneDevices then replaces the container adapter installed above with
                        // that zone's rooms.
                        for (i in structure.zones.indices) {
                            if (structure.zones[i].zoneId == fragment.selectedZoneKey) {
                                if (i + 1 <= adapter.structure.zones.size) {
                                    adapter.selectedIndex = i + 1
                                }
                                fragment.showZoneDevices(structure.zones[i], structure)
                                break
                            }
                        }
                        fragment.requireView().findViewById<RecyclerView>(R.id.list_zone).adapter = adapter
                        fragment.requireView().findViewById<RecyclerView>(R.id.list_zone)
                            .visibility = if (structure.zones.size > 0) View.VISIBLE else View.GONE
                    }
                    // With no structure there are no zones, so the remembered zone is cleared and
                    // the pager is hidden.
                    if (structure == null) {
                        fragment.selectedZoneKey = ""
                        fragment.requireView().findViewById<RecyclerView>(R.id.list_zone).visibility = View.GONE
                    }
                }
            }
            // Runs on both branches and uses the argument's structures, so the selector is
            // refreshed even when nothing else is rendered.
            fragment.updateStructureList(discovery.structure)
            val deviceInRoom = fragment.requireView().findViewById<RecyclerView>(R.id.list_device_in_room)
            // If a single container is open, its adapter is pointed at the matching object from
            // the fresh data, found by type and id, so the open screen does not keep old objects.
            if (deviceInRoom.visibility == View.VISIBLE) {
                val adapter = fragment.requireView().findViewById<RecyclerView>(R.id.list_device_in_room).adapter
                if (adapter is DeviceAdapter) {
                    fragment.requireView().findViewById<TextView>(R.id.tv_device_setting).visibility = View.INVISIBLE
                    val deviceAdapter = fragment.requireView().findViewById<RecyclerView>(R.id.list_device_in_room).adapter as DeviceAdapter
                    when (val c = deviceAdapter.deviceContainer) {
                        is Room2 -> {
                            // A room that no longer exists closes the drill-down view. The early
                            // return also skips the empty-label update at the end.
                            if (fragment.sessionData.roomMap[c.roomId] == null) {
                                fragment.handleBack()
                                return
                            }
                            val room = fragment.sessionData.roomMap[c.roomId]
                            if (room != null) {
                                (deviceAdapter as DeviceAdapter).setDeviceContainer(room)
                                deviceAdapter.notifyDataSetChanged()
                                // The settings listener is recreated so it holds the new room
                                // object, not the one captured when the room was opened.
                                fragment.requireView().findViewById<TextView>(R.id.tv_device_container_setting).setOnClickListener(RoomOpenClickListener(room, room, deviceAdapter as DeviceAdapter, fragment))
                                fragment.requireView().findViewById<TextView>(R.id.tv_device_container_title).text = room.label
                            }
                        }
                        is DeviceStructure -> {
                            // Structures are found through endpointDevices, which was filled by
                            // structure id at the top of this method.
                            val structure = fragment.sessionData.endpointDevices[c.structureId]
                            if (structure != null) {
                                (deviceAdapter as DeviceAdapter).setDeviceContainer(structure)
                                deviceAdapter.notifyDataSetChanged()
                                fragment.requireView().findViewById<TextView>(R.id.tv_device_container_title).text = structure.label
                            }
                        }
                        is Discovery -> {
                            val d = fragment.sessionData.discovery
                            if (d != null) {
                                (deviceAdapter as DeviceAdapter).setDeviceContainer(d)
                                deviceAdapter.notifyDataSetChanged()
                            }
                        }
                        is HomeControllerContainer -> {
                            val d = fragment.sessionData.discovery
                            if (d != null) {
                                (deviceAdapter as DeviceAdapter).setDeviceContainer(d.homeController)
                                deviceAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                    // Runs after any branch, including one whose lookup failed, so it reflects
                    // whatever container the adapter holds at that point.
                    fragment.requireView().findViewById<TextView>(R.id.tv_device_empty).visibility = if (deviceAdapter.deviceContainer.devices.size > 0) View.GONE else View.VISIBLE
                }
            }
        }
    }

    /**
     * Switches from the overview to one container's device grid: the overview views are hidden,
     * the grid, title and back icon are shown and faded in, and a new DeviceAdapter is built.
     * handleBack reverses these visibility changes.
     */
    override fun onContainerClick(deviceContainer: DeviceGroup, room: Room2?, structure: DeviceStructure?, containerPosition: Int) {
        requireView().findViewById<OptionTextView>(R.id.tv_my_home).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.tv_device_container_title).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.list_device_container).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.zone_pager_container).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.list_device_in_room).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.device_action_bar).visibility = View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.iv_home).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_device_setting).visibility = View.INVISIBLE
        // Only rooms get a settings button. It opens RoomManagerActivity, and only when a
        // structure was passed; otherwise the tap does nothing.
        requireView().findViewById<TextView>(R.id.tv_device_container_setting).visibility = if (deviceContainer is Room2) {
            requireView().findViewById<TextView>(R.id.tv_device_container_setting).setOnClickListener {
                if (structure != null) {
                    RoomManagerActivity.start3(requireContext(), deviceContainer, structure)
                }
            }
            View.VISIBLE
        } else {
            // Replaces any room listener left from an earlier drill-down, so the hidden button
            // cannot open an old room.
            requireView().findViewById<TextView>(R.id.tv_device_container_setting).setOnClickListener(NoOpClickListener)
            View.GONE
        }
        requireView().findViewById<TextView>(R.id.tv_device_empty).visibility = if (deviceContainer.devices.size > 0) View.GONE else View.VISIBLE
        val deviceActionBar = requireView().findViewById<LinearLayout>(R.id.device_action_bar)
        // The action bar is faded out here, and its visibility is also set to INVISIBLE above.
        val fadeOut = AlphaAnimation(1.0f, 0.0f)
        fadeOut.duration = 200
        fadeOut.interpolator = AccelerateInterpolator()
        deviceActionBar.startAnimation(fadeOut)
        FadeAnimator.fadeIn(FadeAnimator.instance, requireView().findViewById<TextView>(R.id.tv_device_container_title), null, 0L, 4)
        FadeAnimator.fadeIn(FadeAnimator.instance, requireView().findViewById<RecyclerView>(R.id.list_device_in_room), null, 200L, 0)
        FadeAnimator.fadeIn(FadeAnimator.instance, requireView().findViewById<ImageView>(R.id.iv_home), null, 200L, 0)
        requireView().findViewById<TextView>(R.id.tv_device_container_title).text = deviceContainer.label
        // The drill-down view is a two-column vertical grid.
        requireView().findViewById<RecyclerView>(R.id.list_device_in_room).layoutManager = GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false)
        // containerPosition is stored on the adapter; refreshDevice compares it with positionMap
        // entries to decide whether this grid also needs a row notified.
        requireView().findViewById<RecyclerView>(R.id.list_device_in_room).adapter = DeviceAdapter(requireContext(), deviceContainer, room, structure, sessionData, this, containerPosition, true)
    }

    /**
     * Needs a connection first. Scene triggers open the shared status dialog; any other device
     * opens a control screen, with its raw JSON passed as the "raw_device" extra.
     */
    override fun onDeviceClick(device: Endpoint, room: Room2?, structure: DeviceStructure?) {
        val connectivityManager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val capabilities = connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
        // Maps the active network to a number: none is 0, Wi-Fi 2, cellular 1, VPN 3, anything
        // else -1. Only values above 0 count as connected, so an unknown transport blocks the tap
        // like no network.
        val status = when {
            capabilities == null -> 0
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 1
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> 3
            else -> -1
        }
        if (status <= 0) {
            AppUtils2.showToast(requireContext(), R.string.network_not_connect)
            return
        }
        if (device.isSceneTrigger) {
            // The dialog's listener is structureListener, which opens the detail screen and sends
            // socket commands for the dialog.
            if (deviceDialog == null) {
                deviceDialog = DeviceStatusDialog(requireContext(), sessionData)
                deviceDialog!!.listener = structureListener
            }
            deviceDialog?.let { dialog ->
                dialog.device = device
                // The room goes into settings and the structure into roomInfo. The room label
                // below is read back from settings and is blank when no room was passed.
                dialog.settings = room
                dialog.roomInfo = structure
                dialog.deviceNameView.text = device.friendlyName
                dialog.deviceIconView.setImageResource(DeviceJsonParser.getCategoryIcon(if (device.listCategory.isNotEmpty()) device.listCategory[0] else null, false))
                dialog.roomNameView.text = dialog.settings?.label ?: ""
                dialog.settingsView.setText(R.string.setting)
                var displayControl = true
                // Scene triggers show the "activated" label and no power control, since
                // displayControl ends up false.
                if (device.isSceneTrigger) {
                    dialog.settingsView.setText(R.string.activated)
                    displayControl = false
                } else {
                    dialog.settingsView.setText(R.string.setting)
                    if (device.hasPowerCapability()) {
                        val endId = device.endpointId
                        val jsRequest = JSONObject()
                        jsRequest.put("id", "status-$endId-${System.currentTimeMillis()}")
                        jsRequest.put("type", "message")
                        val payload = JSONObject()
                        val control = JSONObject()
                        control.put("namespace", "Alexa")
                        control.put("name", "query_state")
                        control.put("endpoint", endId)
                        payload.put("smarthome_control", control)
                        jsRequest.put("payload", payload)
                        val jsCmd = jsRequest.toString()
                        dialog.listener?.showError(jsCmd)
                        dialog.powerSwitch.visibility = View.GONE
                        dialog.statusIcon.visibility = View.GONE
                        dialog.progressBar.visibility = View.VISIBLE
                        dialog.statusView.visibility = View.GONE
                    } else {
                        displayControl = false
                    }
                }
                dialog.controlContainer.visibility = if (displayControl) View.VISIBLE else View.GONE
                // The settings button is hidden for DeviceEndpoint devices. Its listener works on
                // the dialog and this device.
                dialog.settingsView.visibility = if (device is DeviceEndpoint) View.GONE else View.VISIBLE
                dialog.settingsView.setOnClickListener(DeviceActionClickListener(dialog, device))
                dialog.show()
            }
        } else {
            // The comparison is by reference (===). Fans get their own activity; every other
            // device type uses the generic control screen.
            if (device.deviceType === DeviceType.FAN) {
                val intent = Intent(requireContext(), FanControlActivity::class.java)
                intent.putExtra("raw_device", device.rawString)
                requireContext().startActivity(intent)
            } else {
                val intent = Intent(requireContext(), DeviceControlActivity::class.java)
                intent.putExtra("raw_device", device.rawString)
                requireContext().startActivity(intent)
            }
        }
    }

    /**
     * Called on the main thread for each control result. Codes -7 and 6 show the link-failure
     * toast, any other non-zero code shows the connect-failure toast, and every path ends by
     * redrawing the device's row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getSmartHomeControlResponse(controlResponse: SmartHomeControlResponse) {
        when (controlResponse.code) {
            // On success, a scene trigger gets a toast naming it. Any other device, and every
            // error code, has its id passed to notifyDeviceError, which forwards it to each entry
            // in sessionData.deviceStates.
            0 -> {
                val device = sessionData.deviceMap[controlResponse.endpointId]
                if (device != null) {
                    if (!device.isSceneTrigger) {
                        notifyDeviceError(controlResponse.endpointId)
                    } else {
                        AppUtils2.showTextToast(requireContext(), getString(R.string.active_scene_success, device.friendlyName))
                    }
                }
            }

            -7 -> {
                AppUtils2.showToast(requireContext(), R.string.device_linked_fail)
                notifyDeviceError(controlResponse.endpointId)
            }

            6 -> {
                AppUtils2.showToast(requireContext(), R.string.device_linked_fail)
                notifyDeviceError(controlResponse.endpointId)
            }

            else -> {
                AppUtils2.showToast(requireContext(), R.string.device_connect_fail)
                notifyDeviceError(controlResponse.endpointId)
            }
        }
        // Runs whatever the code was, so the row redraws from the state in sessionData.
        refreshDevice(controlResponse.endpointId)
    }

    /**
     * Merges incoming states into sessionData.endpointMap and redraws each row. A single state
     * also goes to deviceStates; a batch also clears every loading flag and updates an open status
     * dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getSocketDeviceStateList(listDeviceState: List<EndpointState>) {
        // A batch is a list of more than one state; with one state the method stops after the
        // loop.
        val isMulti = listDeviceState.size > 1
        for (state in listDeviceState) {
            if (sessionData.endpointMap[state.endpointId] != null) {
                val oldState = sessionData.endpointMap[state.endpointId]
                // A state is kept only when it is at least as new as the stored one. Example:
                // stored timestamp 100, incoming 90 is dropped, and incoming 100 or 120 replaces
                // it.
                if (oldState!!.timestamp <= state.timestamp) {
                    sessionData.endpointMap[state.endpointId] = state
                }
            } else {
                sessionData.endpointMap[state.endpointId] = state
            }
            // update UI nếu device đã có trong UI
            if (positionMap.containsKey(state.endpointId) && !isMulti) {
                notifyDeviceError(state.endpointId)
            }
            refreshDevice(state.endpointId)
        }
        if (!isMulti) {
            return
        }
        // A batch is taken as the reply to a full query, so every device state stops showing a
        // loading indicator.
        for (ds in sessionData.deviceStates) {
            ds.setLoading(false)
        }
        // update the device status dialog
        if (deviceDialog != null && deviceDialog!!.device != null) {
            val device = deviceDialog!!.device
            val state = deviceDialog!!.sessionData.endpointMap[device!!.endpointId]
            if (state != null && deviceDialog!!.isShowing) {
                if (state.mapProperties.containsKey("powerState")) {
                    val powerState = state.powerState
                    // The listener is detached so that setting isChecked here does not fire
                    // PowerSwitchListener and send a command. A new listener bound to the fresh
                    // state is attached after the switch.
                    deviceDialog!!.powerSwitch.setOnCheckedChangeListener(null)
                    deviceDialog!!.statusView.visibility = View.GONE
                    deviceDialog!!.statusIcon.visibility = View.GONE
                    when (powerState) {
                        OnOffState.ON -> {
                            deviceDialog!!.powerSwitch.visibility = View.VISIBLE
                            deviceDialog!!.powerSwitch.isChecked = true
                            deviceDialog!!.progressBar.visibility = View.GONE
                        }

                        OnOffState.OFF -> {
                            deviceDialog!!.powerSwitch.visibility = View.VISIBLE
                            deviceDialog!!.progressBar.visibility = View.GONE
                            deviceDialog!!.powerSwitch.isChecked = false
                        }

                        // While switching, the switch is hidden and the progress bar shown until a
                        // later state settles it.
                        OnOffState.TURNING_OFF, OnOffState.TURNING_ON -> {
                            deviceDialog!!.powerSwitch.visibility = View.GONE
                            deviceDialog!!.progressBar.visibility = View.VISIBLE
                        }

                        else -> {}
                    }
                    deviceDialog!!.powerSwitch.setOnCheckedChangeListener(PowerSwitchListener(state, deviceDialog!!))
                } else {
                    // Without a powerState property, a connected device shows only the status
                    // icon; a disconnected one leaves the dialog as it was.
                    if (state.connected) {
                        deviceDialog!!.powerSwitch.visibility = View.GONE
                        deviceDialog!!.progressBar.visibility = View.GONE
                        deviceDialog!!.statusView.visibility = View.GONE
                        deviceDialog!!.statusIcon.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Handles taps on the add button, avatar, error retry, back icon and structure settings. A tap
     * on top_container matches none of these cases and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_add -> {
                // Sync and manager entries are hidden in every case. Add room and add zone stay
                // visible only when the discovery has at least one structure; add device is always
                // wired. HomeOptionsListener receives the option number and closes the popup.
                val dropdownView = View.inflate(requireContext(), R.layout.layout_text_popup, null)
                val popupWindow = PopupWindow(dropdownView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                popupWindow.isFocusable = true
                val addDeviceView: View = dropdownView.findViewById<View>(R.id.tv_add_device)
                addDeviceView.setOnClickListener(HomeOptionsListener(0, this, popupWindow))
                dropdownView.findViewById<View>(R.id.tv_manager_discovery).visibility = View.GONE
                dropdownView.findViewById<View>(R.id.tv_sync_device).visibility = View.GONE
                if (sessionData.discovery != null && sessionData.discovery!!.structure.size != 0) {
                    dropdownView.findViewById<View>(R.id.tv_sync_device).setOnClickListener(HomeOptionsListener(1, this, popupWindow))
                    dropdownView.findViewById<View>(R.id.tv_add_room).setOnClickListener(HomeOptionsListener(2, this, popupWindow))
                    dropdownView.findViewById<View>(R.id.tv_add_zone).setOnClickListener(HomeOptionsListener(3, this, popupWindow))
                    dropdownView.findViewById<View>(R.id.tv_manager_discovery).setOnClickListener(DismissClickListener(popupWindow))
                } else {
                    dropdownView.findViewById<View>(R.id.tv_add_room).visibility = View.GONE
                    dropdownView.findViewById<View>(R.id.tv_add_zone).visibility = View.GONE
                }
                val anchor = requireView().findViewById<ImageView>(R.id.iv_add)
                // The negative y offset equal to the anchor's height puts the popup's top at the
                // anchor's top instead of below it.
                popupWindow.showAsDropDown(anchor, 0, -anchor.measuredHeight)
                // Dim the window behind the popup
                val container = popupWindow.contentView.rootView
                if (container != null) {
                    val context = container.context
                    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                    val layoutParams = container.layoutParams
                    if (layoutParams != null) {
                        val params = layoutParams as WindowManager.LayoutParams
                        params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                        params.dimAmount = 0.3f
                        windowManager?.updateViewLayout(container, params)
                    }
                }
            }

            R.id.iv_avatar -> {
                val intent = Intent(requireContext(), SettingActivity::class.java)
                // Started from the activity with request code 2000, so the result goes to the
                // activity's onActivityResult, not to this fragment.
                requireActivity().startActivityForResult(intent, 2000)
            }

            // Retries the step that last failed, as recorded in connectionState, and does nothing
            // while offline. Manufacturer details, structure reload and relink all need
            // sessionData.manufacture and are skipped without it; ERROR_UNKNOWN reloads the
            // manufacturer list.
            R.id.device_error_action -> {
                val connectivityManager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                val capabilities = connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
                val status = when {
                    capabilities == null -> 0
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 1
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> 3
                    else -> -1
                }
                if (status <= 0) {
                    return
                }
                when (connectionState) {
                    SyncError.ERROR_MANUFACTURE -> {
                        if (sessionData.manufacture != null) {
                            smartHomePresenter.fetchManufacturerDetails(sessionData.manufacture!!)
                        }
                    }

                    SyncError.ERROR_STRUCTURE -> {
                        if (sessionData.manufacture != null) {
                            AppUtils2.loadDeviceAndStructure(smartHomePresenter, true)
                        }
                    }

                    SyncError.ERROR_RESYNC -> {
                        if (sessionData.manufacture != null) {
                            smartHomePresenter.linkManufacturer(sessionData.manufacture!!, 1)
                        }
                    }

                    SyncError.ERROR_UNKNOWN -> AppUtils2.loadManufactures(smartHomePresenter)
                    else -> {}
                }
            }

            R.id.iv_home -> handleBack()
            // Opens the structure manager for the selected structure, passing its raw JSON. It
            // does nothing when the selector has no items or no selection.
            R.id.tv_device_setting -> if (requireView().findViewById<OptionTextView>(R.id.tv_my_home).listItem.size != 0) {
                val currentItem = requireView().findViewById<OptionTextView>(R.id.tv_my_home).currentItem
                if (currentItem != null) {
                    val intent = Intent(requireContext(), StructureManagerActivity::class.java)
                    intent.putExtra("raw_structure", currentItem.rawString)
                    requireContext().startActivity(intent)
                }
            }
        }
    }

    override val layoutId: Int
        get() = R.layout.layout_tab_devices

    /**
     * Records every manufacturer's friendly name by name, online or not, but only online ones go
     * to DeviceLoadTask, which runs on the UI thread.
     */
    override fun onGetManufacturesSuccess(listManufacture: List<ParcelableDevice>, isNeedToReload: Boolean) {
        val l = arrayListOf<ParcelableDevice>()
        listManufacture.forEach { item ->
            sessionData.manufactureExtras[item.name] = item.friendlyName
            if (item.online) {
                l.add(item)
            }
        }
        requireActivity().runOnUiThread(DeviceLoadTask(this, l, isNeedToReload))
    }

    /**
     * Refreshes the avatar each time the fragment resumes, using avatar.png from the app's files
     * directory. A missing or unreadable file makes decodeFile return null or throw, and then the
     * default contact image is used.
     */
    override fun onResume() {
        super.onResume()
        val bitmap: Bitmap? = try {
            val file = File(requireContext().filesDir, "avatar.png")
            val options = BitmapFactory.Options()
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            BitmapFactory.decodeFile(file.absolutePath, options)
        } catch (e: Exception) {
            null
        }
        if (bitmap != null) {
            val avatar: Bitmap? = try {
                val file = File(requireContext().filesDir, "avatar.png")
                val options = BitmapFactory.Options()
                options.inPreferredConfig = Bitmap.Config.ARGB_8888
                BitmapFactory.decodeFile(file.absolutePath, options)
            } catch (e: Exception) {
                null
            }
            requireView().findViewById<CircleImageView>(R.id.iv_avatar).setImageBitmap(avatar)
        } else {
            requireView().findViewById<CircleImageView>(R.id.iv_avatar).setImageResource(R.drawable.contact_avatar)
        }
    }

    /**
     * Skipped on the first start, because onViewCreated already starts the load. Later starts with
     * known devices ask the socket for the state of all devices; sessionData.timestamp is updated
     * only if the message was handed over.
     */
    override fun onStart() {
        super.onStart()
        if (sessionData.deviceMap.size > 0 && !isFirstStart) {
            val jsRequest = JSONObject()
            jsRequest.put("id", "AllDevice-" + System.currentTimeMillis())
            jsRequest.put("type", "message")
            val payload = JSONObject()
            val control = JSONObject()
            control.put("namespace", "Alexa")
            control.put("name", "query_state")
            control.put("endpoint", "ALL_DEVICES")
            payload.put("smarthome_control", control)
            jsRequest.put("payload", payload)
            val jsCmd = jsRequest.toString()
            val isSent = sendSocketMessage(this, jsCmd, false)
            if (isSent) {
                sessionData.timestamp = System.currentTimeMillis()
            }
            // Removing first keeps at most one pending run; after 5200 ms queryRunnable redraws
            // every known device from the states received so far.
            handler.removeCallbacks(queryRunnable)
            handler.postDelayed(queryRunnable, 5200)
        }
        isFirstStart = false
    }

    /**
     * Sets up the lists, pull-to-refresh, the EventBus subscription, the first load and the click
     * handlers, then registers the discovery receiver. onDestroyView undoes the subscription and
     * the receiver.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The container list scrolls vertically and the zone pager horizontally.
        requireView().findViewById<RecyclerView>(R.id.list_device_container).layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.list_zone).layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        with(requireView().findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout) {
            setColorSchemeResources(R.color.teal_200)
            setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    val connectivityManager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                    val capabilities = connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
                    val connectionType = when {
                        capabilities == null -> 0
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 1
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> 3
                        else -> -1
                    }
                    // Uses the same network mapping as onDeviceClick. When connected, the spinner
                    // stays until the success or error callback clears it; offline, it stops at
                    // once and a toast is shown.
                    if (connectionType > 0) {
                        with(requireView().findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout) { isRefreshing = true }
                        AppUtils2.loadDeviceAndStructure(smartHomePresenter, false)
                    } else {
                        with(requireView().findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout) { isRefreshing = false }
                        AppUtils2.showToast(requireContext(), R.string.network_not_connect)
                    }
                }
            })
        }
        // This registration is paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this)

        val connectivityManager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val capabilities = connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
        val connectionType = when {
            capabilities == null -> 0
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 1
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> 3
            else -> -1
        }
        // Without a network, the error panel is shown with ERROR_UNKNOWN, so the retry button
        // later reloads the manufacturer list.
        if (connectionType > 0) {
            AppUtils2.loadManufactures(smartHomePresenter)
        } else {
            connectionState = SyncError.ERROR_UNKNOWN
            showConnectionError(connectionState)
        }
        requireView().findViewById<ImageView>(R.id.iv_add).setOnClickListener(this)
        requireView().findViewById<CircleImageView>(R.id.iv_avatar).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.device_error_action).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_device_setting).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_home).setOnClickListener(this)
        // Picking another structure re-renders from the stored discovery, and renderDiscovery then
        // reads the new selection.
        requireView().findViewById<OptionTextView>(R.id.tv_my_home).listener = OnIndexSelectedListener { sessionData.discovery?.let { renderDiscovery(this, it) } }

        requireView().findViewById<ConstraintLayout>(R.id.top_container).setOnClickListener(this)
        // Pushes the header below the status bar. getIdentifier returns 0 when the system
        // dimension is missing, and the padding is then 0.
        requireView().findViewById<ConstraintLayout>(R.id.top_container).setPadding(
            0,
            with(resources) {
                val resourceId = getIdentifier("status_bar_height", "dimen", "android")
                if (resourceId > 0) getDimensionPixelSize(resourceId) else 0
            }, 0, 0
        )

        // A "discovery" broadcast re-renders from sessionData.discovery. The receiver is
        // unregistered in onDestroyView.
        val itemFilter = IntentFilter("discovery")
        // Registered with no flags or permission; the matching unregister in onDestroyView uses
        // the same context call.
        context?.registerReceiver(discoveryReceiver, itemFilter)
    }

    /**
     * Where a device sits: containerPosition indexes the container list and itemPosition indexes
     * that container's devices.
     */
    data class DevicePosition(val containerPosition: Int, val itemPosition: Int)

    /**
     * Populates the device list with all devices belonging to the given zone.
     *
     * Collects all rooms associated with the zone, finds their devices, and updates the
     * device list adapter. Also updates the position map for per-device UI refresh and
     * toggles the visibility of the empty-zone label.
     *
     * @param zone      the selected zone whose rooms' devices will be shown
     * @param structure the parent structure object, passed to the adapter
     */
    fun showZoneDevices(zone: ZoneLocation, structure: DeviceStructure?) {
        val roomDevices = ArrayList<DeviceGroup>()
        /**
         * Room ids with no entry in roomMap are skipped, so positions count only rooms that exist.
         */
        for (room in zone.listRoomId) {
            val roomWithDevice = sessionData.roomMap[room]
            if (roomWithDevice != null) {
                roomDevices.add(roomWithDevice)
            }
        }
        /**
         * Positions are numbered within this zone's room list. positionMap is not cleared here, so
         * these entries overwrite those from renderDiscovery for the same devices.
         */
        for (i in roomDevices.indices) {
            for (j in 0 until roomDevices[i].devices.size) {
                positionMap[roomDevices[i].devices[j].endpointId] = DevicePosition(i, j)
            }
        }
        val adapter = DeviceListAdapter(requireContext(), roomDevices, structure, sessionData, true, this)
        requireView().findViewById<RecyclerView>(R.id.list_device_container).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.list_device_container).setItemViewCacheSize(roomDevices.size)
        /**
         * Unlike renderDiscovery, titles are always on, and an empty zone shows the zone-empty
         * label.
         */
        requireView().findViewById<TextView>(R.id.tv_zone_empty).visibility = if (roomDevices.size > 0) View.GONE else View.VISIBLE
    }

    /**
     * Triggers a UI refresh for the device with the given [endpointId] in the device lists.
     *
     * Looks up the device's grid position in [positionMap] and notifies the container list
     * that the item changed. If the device-in-room view is visible and shows the same
     * container, notifies that adapter item changed as well.
     *
     * @param endpointId the unique identifier of the device to refresh
     */
    fun refreshDevice(endpointId: String) {
        val gridLocation = positionMap[endpointId]
        if (gridLocation != null) {
            val adapter = requireView().findViewById<RecyclerView>(R.id.list_device_in_room).adapter
            val containerAdapter = requireView().findViewById<RecyclerView>(R.id.list_device_container).adapter as DeviceListAdapter
            // Both indexes are checked against the current adapter, so a position left from an
            // older layout is ignored instead of going out of range. Example: position (3, 0) with
            // only 2 containers is skipped.
            if (gridLocation.containerPosition < containerAdapter.containers.size && gridLocation.itemPosition < containerAdapter.containers[gridLocation.containerPosition].devices.size) {
                val device = containerAdapter.containers[gridLocation.containerPosition].devices[gridLocation.itemPosition]
                if (device is DeviceEndpoint && endpointId == device.endpointId) {
                    containerAdapter.notifyChildItemChanged(gridLocation.containerPosition, gridLocation.itemPosition)
                } else {
                    containerAdapter.notifyChildItemChanged(gridLocation.containerPosition, gridLocation.itemPosition)
                }
            }
            if (requireView().findViewById<RecyclerView>(R.id.list_device_in_room).visibility == View.VISIBLE && adapter is DeviceAdapter) {
                // The grid is notified only when it shows the same container index as the stored
                // position.
                if (adapter.position == gridLocation.containerPosition) {
                    if (gridLocation.itemPosition < adapter.getItemCount()) {
                        adapter.notifyItemChanged(gridLocation.itemPosition)
                    }
                }
            }
        }
    }

    /**
     * Passes the endpoint id to every registered device state holder, which decides what message
     * to show.
     */
    fun notifyDeviceError(endpointId: String) {
        for (ds in sessionData.deviceStates) {
            ds.showMessage(endpointId)
        }
    }

    /**
     * Records the last failure, for the retry button. It is set by showConnectionError,
     * showEmptyDevices and the structure error callback, and read in onClick.
     */
    private var connectionState: SyncError = SyncError.ERROR_UNKNOWN
    /**
     * Lets onStart tell the first start, covered by onViewCreated's load, from later returns to
     * the fragment.
     */
    private var isFirstStart = true
    /**
     * Filled by renderDiscovery and showZoneDevices and read by refreshDevice and
     * getSocketDeviceStateList, all on the main thread.
     */
    val positionMap = HashMap<String, DevicePosition>()
    /**
     * Compared with each zone's id in renderDiscovery to restore the picked zone, and cleared when
     * no structure is shown.
     */
    var selectedZoneKey: String = ""
    /**
     * Bound to the looper of the thread that builds the fragment; myLooper() is null on a thread
     * without one, so the !! then throws.
     */
    private val handler = Handler(Looper.myLooper()!!)
    /**
     * Redraws each key of deviceMap once per run; onStart and the success callback post it again.
     */
    private val queryRunnable: Runnable = object : Runnable {
        override fun run() {
            for ((key) in sessionData.deviceMap) {
                refreshDevice(key)
            }
        }
    }

    /**
     * Sends the given command through the socket. Whether it was sent is not checked.
     */
    override fun onTextClick(cmd: String) {
        sendSocketMessage(this, cmd, false)
    }

    override fun onViewDestroyed() {}
    /**
     * The pending refresh is cancelled first, so a queued queryRunnable cannot call requireView()
     * after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the delayed refresh so it does not run against a view that is being
        // destroyed.
        handler.removeCallbacks(queryRunnable)
        context?.unregisterReceiver(discoveryReceiver)
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Returns to the overview: shows the structure selector, the container list, the zone pager
     * and the action bar, and hides the device-in-room grid.
     */
    fun handleBack() {
        requireView().findViewById<OptionTextView>(R.id.tv_my_home).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_device_container_title).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.list_device_container).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.zone_pager_container).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.list_device_in_room).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.device_action_bar).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_home).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_device_empty).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_device_setting).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_device_container_setting).visibility = View.GONE
        FadeAnimator.fadeIn(FadeAnimator.instance, requireView().findViewById<RecyclerView>(R.id.list_device_container), null, 0L, 4)
        FadeAnimator.fadeIn(FadeAnimator.instance, requireView().findViewById<ConstraintLayout>(R.id.zone_pager_container), null, 0L, 4)
        FadeAnimator.fadeIn(FadeAnimator.instance, requireView().findViewById<LinearLayout>(R.id.device_action_bar), null, 0L, 4)
    }

    /**
     * Only switches hasStructures to true; an empty list leaves it as it was while the selector
     * still gets the empty list.
     */
    fun updateStructureList(listItem: List<DeviceStructure>) {
        if (listItem.size > 0) {
            hasStructures = true
        }
        requireView().findViewById<OptionTextView>(R.id.tv_my_home).setListItem(listItem)
    }

    /**
     * On a "discovery" broadcast the stored discovery is rendered again; with none stored, nothing
     * happens.
     */
    private val discoveryReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val discovery = sessionData.discovery
            if (discovery != null) {
                renderDiscovery(this@DeviceFragment, discovery)
            }
        }
    }

    /**
     * Used by the device status dialog: onItemsLoaded opens the detail screen, and showError sends
     * the given command through the socket.
     */
    private val structureListener = object : StructureListener {
        override fun onItemsLoaded(device: Endpoint, settings: Room2?, structure: DeviceStructure?) {
            var hasStructure = false
            if (sessionData.discovery != null) {
                if (sessionData.discovery!!.structure.size > 0) {
                    hasStructure = true
                }
            }
            // The structure passed on is looked up in endpointDevices by device.deviceStatus, and
            // hasStructure is true when the discovery has any structure.
            DeviceDetailActivity.start2(
                requireContext(),
                device,
                settings,
                sessionData.endpointDevices[device.deviceStatus],
                hasStructure
            )
        }

        override fun showError(cmd: String) {
            sendSocketMessage(this@DeviceFragment, cmd, false)
        }
    }

    /**
     * Posted to the UI thread. The refresh spinner always stops and a toast is shown; the error
     * panel replaces the list unless structures were loaded before and the error is ERROR_RESYNC.
     */
    override fun onGetDeviceAndStructureError(error: SyncError, kError: Failure) {
        requireActivity().runOnUiThread(object : Runnable {
            override fun run() {
                with(requireView().findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout) { isRefreshing = false }
                AppUtils2.showErrorToast(requireContext(), R.string.cannot_connect_server, kError)
                // Example: with hasStructures true and ERROR_RESYNC, the current list stays and
                // connectionState keeps its old value; any other error, or no structures yet,
                // shows the panel and records the error.
                if (!hasStructures || error != SyncError.ERROR_RESYNC) {
                    requireView().findViewById<OptionTextView>(R.id.tv_my_home).reset()
                    requireView().findViewById<OptionTextView>(R.id.tv_my_home).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.error_device).visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.list_device_container).visibility = View.GONE
                    requireView().findViewById<ConstraintLayout>(R.id.zone_pager_container).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_device_empty).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.device_error_action).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.device_error_title).setText(R.string.error_device_title)
                    requireView().findViewById<TextView>(R.id.device_error_description).setText(R.string.error_device_description)
                    connectionState = error
                }
            }
        })
    }

    /**
     * Posted to the UI thread: stops the spinner, renders the discovery, asks the socket for all
     * device states and schedules queryRunnable. newMapDevice, newMapRoom and showToast are not
     * read here.
     */
    override fun onGetDeviceAndStructureSuccess(
        discovery: Discovery,
        newMapDevice: HashMap<String, Endpoint>,
        newMapRoom: HashMap<String, Room2>,
        showToast: Boolean
    ) {
        requireActivity().runOnUiThread(object : Runnable {
            override fun run() {
                with(requireView().findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout) { isRefreshing = false }
                renderDiscovery(this@DeviceFragment, discovery)
                val jsRequest = JSONObject()
                jsRequest.put("id", "AllDevice-" + System.currentTimeMillis())
                jsRequest.put("type", "message")
                val payload = JSONObject()
                val control = JSONObject()
                control.put("namespace", "Alexa")
                control.put("name", "query_state")
                control.put("endpoint", "ALL_DEVICES")
                payload.put("smarthome_control", control)
                jsRequest.put("payload", payload)
                val jsCmd = jsRequest.toString()
                val isSent = sendSocketMessage(this@DeviceFragment, jsCmd, false)
                if (isSent) {
                    sessionData.timestamp = System.currentTimeMillis()
                }
                handler.removeCallbacks(queryRunnable)
                handler.postDelayed(queryRunnable, 5200)
            }
        })
    }

    /**
     * Shows the connection-error panel and sets ERROR_UNKNOWN, so the retry button reloads the
     * manufacturer list.
     */
    override fun onGetManufacturesError(error: Failure) {
        AppUtils2.showErrorToast(requireContext(), R.string.cannot_get_list_device, error)
        connectionState = SyncError.ERROR_UNKNOWN
        showConnectionError(connectionState)
    }

    /**
     * Hides the lists and shows the error panel with the lost-connection texts and a visible retry
     * button, then records errorType for that button.
     */
    fun showConnectionError(errorType: SyncError) {
        requireView().findViewById<OptionTextView>(R.id.tv_my_home).reset()
        requireView().findViewById<OptionTextView>(R.id.tv_my_home).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.error_device).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.list_device_container).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.zone_pager_container).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_device_empty).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.device_error_action).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.device_error_title).setText(R.string.error_lost_connection)
        requireView().findViewById<TextView>(R.id.device_error_description).setText(R.string.error_not_internet_connection)
        connectionState = errorType
    }

    /**
     * Uses the same panel for the no-devices case but hides the retry button. connectionState is
     * set to ERROR_RESYNC.
     */
    fun showEmptyDevices() {
        requireView().findViewById<LinearLayout>(R.id.error_device).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.list_device_container).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.zone_pager_container).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_device_empty).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.device_error_title).setText(R.string.empty_device_title)
        requireView().findViewById<TextView>(R.id.device_error_description).setText(R.string.empty_device_description)
        requireView().findViewById<TextView>(R.id.device_error_action).visibility = View.GONE
        connectionState = SyncError.ERROR_RESYNC
    }
}
