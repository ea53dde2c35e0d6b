/*
 * Sends home-structure edits (zones, rooms, device locations, speaker and structure addresses,
 * names and removals) to StructureRepository in coroutines, passing the RecognitionSession on each
 * call, and reports each outcome to every StructureActionCallback in items. After a successful
 * edit, most methods call loadStructure, which reloads structures and devices, hands them to
 * DeviceStateHolder and notifies callbacks before the operation's own completion callback fires.
 * The methods report in two ways. Some branch on Success, Failure and exception, each with its own
 * callback loop. Others preset errorCode to -500 and notify once after the try. Each call replaces
 * job with the coroutine it just launched, so job only references the latest operation.
 */
package smarthome.homemanager

import alexa.smarthome.parser.ControlMode
import android.content.DialogInterface
import app.audio.ScopedBuffer
import app.jalretra.action.ServiceResult
import app.model.DeviceStateHolder
import app.model.Endpoint
import app.model.LocationInfo
import app.model.Room2
import app.voice.engine.RecognitionSession
import kotlinx.coroutines.launch

/**
 * launch is called on this presenter, so ScopedBuffer must supply the coroutine scope. The items
 * list and the job field also come from ScopedBuffer, so callback registration and the running
 * operation are both held there.
 */
class HomeManagerPresenter(private val authenticateUseCase: RecognitionSession,
                           private val homeManagerService: StructureRepository,
                           private val sessionData: DeviceStateHolder
): ScopedBuffer<StructureActionCallback>(), StructureDialogListener{

    /**
     * Zone ids go out as one comma-joined string, and a HashSet has no fixed order, so {"a","b"}
     * may be sent as "a,b" or "b,a". A result that is neither Success nor Failure produces no
     * callback at all.
     */
    override fun setRoomForZone(zoneId: String, mapRoomId: HashSet<String>) {
        job = launch {
            try {
                val result = homeManagerService.setRoomForZone(authenticateUseCase, zoneId, mapRoomId.joinToString(","))

                if (result is ServiceResult.Success) {
                    val devices = HashMap<String, Endpoint>()
                    val structureLocations = HashMap<String, Room2>()

                    // The Boolean from the reload is ignored, and the reload never throws, so the
                    // completion loop below runs even when the reload failed. When the reload
                    // succeeds, callbacks get onGetDeviceAndStructureSuccess before
                    // onSetRoomForZoneComplete.
                    loadStructure(devices, structureLocations)

                    for (callback in items) {
                        // result.data is cast to Int. A payload of another type throws
                        // ClassCastException inside the try, and the catch then reports -500.
                        callback.onSetRoomForZoneComplete(result.data as Int)
                    }
                } else if (result is ServiceResult.Failure) {
                    for (callback in items) {
                        callback.onSetRoomForZoneComplete(result.errorCode as Int)
                    }
                }
            } catch (e: Exception) {
                for (callback in items) {
                    callback.onSetRoomForZoneComplete(-500)
                }
            }
        }
    }

    /**
     * Unlike setRoomForZone, this reports exactly once, after the try. Callbacks get the Success
     * value, or -500 for a Failure, for any other result type or for an exception, because a
     * Failure's errorCode is never read. Devices are joined through each Endpoint's toString.
     */
    override fun setDeviceLocation(position: Int, hashDevice: HashSet<Endpoint>, structureId: String, roomId: String) {
        job = launch {
            // -500 is reported when the request fails before a result comes back
            var errorCode = -500
            try {
                val result = homeManagerService.setDeviceLocation(authenticateUseCase, hashDevice.joinToString(","), structureId, roomId)

                if (result is ServiceResult.Success) {
                    errorCode = result.data
                    val devices = HashMap<String, Endpoint>()
                    val structureLocations = HashMap<String, Room2>()

                    loadStructure(devices, structureLocations)
                }
            } catch (e: Exception) {
            }

            // This loop sits outside the try, so callbacks are told even when the request throws.
            // An exception thrown by a callback here is not caught within this block.
            for (callback in items) {
                callback.onSetDevicesLocationComplete(position, hashDevice, structureId, roomId, errorCode)
            }
        }
    }

    override fun editSmartSpeakerAddress(serialNumber: String, locationInfo: LocationInfo) {
        job = launch {
            try {
                val result = homeManagerService.editSmartSpeakerAddress(authenticateUseCase, serialNumber, locationInfo)

                if (result is ServiceResult.Success) {
                    // The reload only runs for a non-negative code. For example, data 0 reloads
                    // and then reports 0, while data -3 skips the reload but still reports -3 to
                    // callbacks.
                    if ((result.data as Int) >= 0) {
                        val devices = HashMap<String, Endpoint>()
                        val structureLocations = HashMap<String, Room2>()

                        loadStructure(devices, structureLocations)
                    }

                    for (callback in items) {
                        callback.onEditSmartSpeakerAddress(result.data as Int)
                    }
                } else if (result is ServiceResult.Failure) {
                    for (callback in items) {
                        callback.onEditSmartSpeakerAddress(result.errorCode as Int)
                    }
                }
            } catch (e: Exception) {
                for (callback in items) {
                    callback.onEditSmartSpeakerAddress(-500)
                }
            }
        }
    }

    /**
     * The flow matches editSmartSpeakerAddress, except that result.data and errorCode are used
     * without an Int cast and rely on their declared types.
     */
    override fun editStructureAddress(structureId: String, locationInfo: LocationInfo) {
        job = launch {
            try {
                val result = homeManagerService.editStructureAddress(authenticateUseCase, structureId, locationInfo)

                if (result is ServiceResult.Success) {
                    if (result.data >= 0) {
                        val devices = HashMap<String, Endpoint>()
                        val structureLocations = HashMap<String, Room2>()

                        loadStructure(devices, structureLocations)
                    }

                    for (callback in items) {
                        callback.onEditStructureAddress(result.data)
                    }
                } else if (result is ServiceResult.Failure) {
                    for (callback in items) {
                        callback.onEditStructureAddress(result.errorCode)
                    }
                }
            } catch (e: Exception) {
                for (callback in items) {
                    callback.onEditStructureAddress(-500)
                }
            }
        }
    }

    /**
     * Note the argument order: the joined zone ids come before roomId in the repository call, the
     * reverse of this method's parameter order.
     */
    override fun setZoneForRoom(roomId: String, mapZoneId: HashSet<String>) {
        job = launch {
            try {
                val result = homeManagerService.setZoneForRoom(
                        authenticateUseCase,
                        mapZoneId.joinToString(","),
                        roomId
                )

                if (result is ServiceResult.Success) {
                    val devices = HashMap<String, Endpoint>()
                    val structureLocations = HashMap<String, Room2>()

                    loadStructure(devices, structureLocations)

                    for (callback in items) {
                        callback.onSetZoneForRoomComplete(result.data)
                    }
                } else if (result is ServiceResult.Failure) {
                    for (callback in items) {
                        callback.onSetZoneForRoomComplete(result.errorCode)
                    }
                }
            } catch (e: Exception) {
                for (callback in items) {
                    callback.onSetZoneForRoomComplete(-500)
                }
            }
        }
    }

    /**
     * Callbacks only receive results while they are in items. Each completion loop reads items
     * when the coroutine reaches it, so a callback detached before that point is skipped.
     */
    override fun attachCallback(callback: StructureActionCallback) {
        items.add(callback)
    }

    override fun detachCallback(callback: StructureActionCallback) {
        items.remove(callback)
    }

    /**
     * If the removal call throws or fails, the second call is not attempted and -500 is reported.
     * Otherwise errorCode comes from the second call.
     */
    override fun setDeviceLocation(hashNewDevice: HashSet<Endpoint>, hashRemoveDevice: HashSet<Endpoint>, structureId: String, roomId: String) {
        job = launch {
            var errorCode = -500
            try {
                // The removed devices are first moved to room "-1", then the new ones to the target room
                val removeResult = homeManagerService.setDeviceLocation(authenticateUseCase, hashRemoveDevice.joinToString(","), structureId, "-1")

                // Any removal result other than Failure moves on to the second call, including a
                // Success whose code is discarded. Only the second call's Success payload sets
                // errorCode, e.g. removal Success 5 followed by move Success 0 reports 0.
                val result = if (removeResult is ServiceResult.Failure) removeResult
                        else homeManagerService.setDeviceLocation(authenticateUseCase, hashNewDevice.joinToString(","), structureId, roomId)

                if (result is ServiceResult.Success) {
                    errorCode = result.data
                    val devices = HashMap<String, Endpoint>()
                    val structureLocations = HashMap<String, Room2>()

                    loadStructure(devices, structureLocations)
                }
            } catch (e: Exception) {
            }

            for (callback in items) {
                callback.onSetDevicesLocationComplete(hashNewDevice, hashRemoveDevice, structureId, roomId, errorCode)
            }
        }
    }

    /**
     * The dialog argument is not used, and callbacks receive null in its place. A Success payload
     * is a pair: first is the code and second is the new room's location id.
     */
    override fun createRoom(dialog: DialogInterface?, structureId: String, name: String, roomType: ControlMode, shouldNotify: Boolean) {
        job = launch {
            var errorCode = -500
            // "-1" is the id reported alongside -500 whenever creation throws or returns anything
            // but Success.
            var locationId: String = "-1"
            try {
                val result = homeManagerService.createRoom(authenticateUseCase, structureId, roomType, name)

                if (result is ServiceResult.Success) {
                    errorCode = result.data.first
                    locationId = result.data.second
                    val devices = HashMap<String, Endpoint>()
                    val structureLocations = HashMap<String, Room2>()

                    loadStructure(devices, structureLocations)
                }
            } catch (e: Exception) {
            }

            for (callback in items) {
                callback.onCreateRoomComplete(null, structureId, name, locationId, roomType, errorCode, shouldNotify)
            }
        }
    }

    /**
     * This follows the same once-only reporting as setDeviceLocation: errorCode is the Success
     * value, otherwise -500. The dialog argument is ignored, and onRemoveDevice gets null.
     */
    override fun removeDevice(dialog: DialogInterface?, endpointId: String) {
        job = launch {
            var errorCode = -500
            try {
                val result = homeManagerService.removeDevice(authenticateUseCase, endpointId)

                if (result is ServiceResult.Success) {
                    errorCode = result.data
                    val devices = HashMap<String, Endpoint>()
                    val structureLocations = HashMap<String, Room2>()

                    loadStructure(devices, structureLocations)
                }
            } catch (e: Exception) {
            }

            for (callback in items) {
                callback.onRemoveDevice(null, endpointId, errorCode)
            }
        }
    }

    /**
     * position is never sent to the repository. It is only passed back unchanged to
     * onEditDeviceNameComplete, together with the id and the requested name.
     */
    override fun editDeviceName(position: Int, endpointId: String, name: String) {
        job = launch {
            var errorCode = -500
            try {
                val result = homeManagerService.editDeviceName(authenticateUseCase, endpointId, name)

                if (result is ServiceResult.Success) {
                    errorCode = result.data
                    val devices = HashMap<String, Endpoint>()
                    val structureLocations = HashMap<String, Room2>()

                    loadStructure(devices, structureLocations)
                }
            } catch (e: Exception) {
            }

            for (callback in items) {
                callback.onEditDeviceNameComplete(position, endpointId, name, errorCode)
            }
        }
    }

    /**
     * This uses the same once-only pattern as removeDevice. The requested name is echoed to
     * callbacks whether or not the edit succeeded, so callbacks must check errorCode before
     * trusting it.
     */
    override fun editRoom(dialog: DialogInterface?, roomId: String, name: String) {
        job = launch {
            var errorCode = -500
            try {
                val result = homeManagerService.editRoom(authenticateUseCase, roomId, name)

                if (result is ServiceResult.Success) {
                    errorCode = result.data
                    val devices = HashMap<String, Endpoint>()
                    val structureLocations = HashMap<String, Room2>()

                    loadStructure(devices, structureLocations)
                }
            } catch (e: Exception) {
            }

            for (callback in items) {
                callback.onEditRoomComplete(null, roomId, name, errorCode)
            }
        }
    }

    /**
     * position is only echoed to onRemoveRoomComplete. A Failure's own errorCode is dropped, and
     * callbacks see -500 instead.
     */
    override fun removeRoom(position: Int, roomId: String) {
        job = launch {
            var errorCode = -500
            try {
                val result = homeManagerService.removeRoom(authenticateUseCase, roomId)

                if (result is ServiceResult.Success) {
                    errorCode = result.data
                    val devices = HashMap<String, Endpoint>()
                    val structureLocations = HashMap<String, Room2>()

                    loadStructure(devices, structureLocations)
                }
            } catch (e: Exception) {
            }

            for (callback in items) {
                callback.onRemoveRoomComplete(position, roomId, errorCode)
            }
        }
    }

    /**
     * The flow matches editRoom, applied to a structure: the dialog is ignored, null is passed on,
     * and errorCode is the Success value or -500.
     */
    override fun editStructure(dialog: DialogInterface?, structureId: String, name: String) {
        job = launch{
            var errorCode = -500
            try{
                val result = homeManagerService.editStructure(authenticateUseCase, structureId, name)

                if (result is ServiceResult.Success) {
                    errorCode = result.data
                    val devices = HashMap<String, Endpoint>()
                    val structureLocations = HashMap<String, Room2>()

                    loadStructure(devices, structureLocations)

                }
            }catch (e: Exception){}

            for(callback in items){
                callback.onEditStructureComplete(null, structureId, name, errorCode)
            }
        }
    }

    /**
     * The flow matches removeRoom: position is echoed to callbacks, the structure list is reloaded
     * only after a Success, and every other outcome reports -500.
     */
    override fun removeStructure(position: Int, structureId: String) {
        job = launch{
            var errorCode = -500
            try{
                val result = homeManagerService.removeStructure(authenticateUseCase, structureId)

                if (result is ServiceResult.Success) {
                    errorCode = result.data
                    val devices = HashMap<String, Endpoint>()
                    val structureLocations = HashMap<String, Room2>()

                    loadStructure(devices, structureLocations)
                }
            }catch (e: Exception){}

            for(callback in items){
                callback.onRemoveStructureComplete(position, structureId, errorCode)
            }
        }
    }

    override fun revokeSmartSpeaker(endpointId: String) {
        job = launch {
            try{
                val result = homeManagerService.revokeSmartSpeaker(authenticateUseCase, endpointId)

                if (result is ServiceResult.Success) {
                    val devices = HashMap<String, Endpoint>()
                    val structureLocations = HashMap<String, Room2>()

                    loadStructure(devices, structureLocations)

                    for(callback in items){
                        // Success always reports a fixed 0 rather than result.data, after the
                        // reload has already run. Failure passes its errorCode through unchanged.
                        callback.onRevokeSmartSpeaker(0)
                    }
                } else if (result is ServiceResult.Failure) {
                    for(callback in items){
                        callback.onRevokeSmartSpeaker(result.errorCode)
                    }
                }
            }catch (e: Exception){
                for(callback in items){
                    callback.onRevokeSmartSpeaker(-500)
                }
            }
        }
    }

    /**
     * This only looks up an address and never calls loadStructure, so no structure callback comes
     * before onGetLocationAddress.
     */
    override fun getLocationAddress(latitude: Double, longitude: Double) {
        job = launch{
            try{
                val result = homeManagerService.getLocationAddress(authenticateUseCase, latitude, longitude)

                if (result is ServiceResult.Success) {
                    for(callback in items){
                        callback.onGetLocationAddress(0,
                                result.data.address,
                                result.data.lat,
                                result.data.lon)
                    }

                } else if (result is ServiceResult.Failure) {
                    for(callback in items){
                        // The Failure and exception paths both send an empty address and -1.0 for
                        // both coordinates. Only the first argument tells them apart.
                        callback.onGetLocationAddress(result.errorCode, "", -1.0, -1.0)
                    }
                }

            }catch (e: Exception){
                for(callback in items){
                    callback.onGetLocationAddress(-500, "", -1.0, -1.0)
                }
            }

        }
    }

    /**
     * Fills the two fresh maps through getStructureAndDevice, then hands the same maps to
     * sessionData and to every callback. Returns true only on Success. Any exception is swallowed
     * and returns false, so a failed reload never reaches the caller's catch block.
     */
    private suspend fun loadStructure(devices: HashMap<String, Endpoint>,
                                      structureLocations: HashMap<String, Room2>): Boolean{
        // Callers always pass newly created empty maps, so each reload starts from empty maps
        // rather than adding to an earlier result.
        try{
            val result = homeManagerService.getStructureAndDevice(authenticateUseCase, devices, structureLocations)

            if (result is ServiceResult.Success) {
                // sessionData is updated before any callback runs. Both receive the same map
                // instances, so a callback that changes the maps also changes what was handed to
                // sessionData.
                sessionData.updateDiscovery(result.data, structureLocations, devices)

                for(callback in items){
                    // The last argument is always false on this path. Callbacks get the same maps
                    // that the repository filled.
                    callback.onGetDeviceAndStructureSuccess(result.data, devices, structureLocations, false)
                }

                return true
            }

        }catch (e: Exception){}

        // This line is reached for a non-Success result, where nothing has been updated. It is
        // also reached when the repository, updateDiscovery or a callback throws, and any update
        // already made stays in place.
        return false
    }
}
