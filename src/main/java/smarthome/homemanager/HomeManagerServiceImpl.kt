/*
 * Turns home-management operations (speaker revocation, structure, room, zone, device and address
 * edits, and discovery) into remote calls, and folds each JSON reply into a ServiceResult. Each
 * override hands DeviceApiClient.runApi a lambda. The lambda uses the data value that runApi
 * passes in to pick a call on the device or room service from the injected SmartHomeServices. The
 * reply is cast to JSONObject and its "code" key is read through Utils2.logErrorAndOptInt. Only
 * revokeSmartSpeaker, getLocationAddress and getStructureAndDevice turn a negative code into a
 * Failure; the others return Success carrying the raw code, so callers must test its sign. No
 * state is kept between calls apart from the service provider.
 */
package smarthome.homemanager

import alexa.smarthome.parser.ControlMode
import alexa.smarthome.parser.DeviceJsonParser
import alexa.smarthome.parser.ErrorMessages
import app.auth.device.DeviceApiClient
import app.auth.device.SmartHomeServices
import app.jalretra.action.ServiceResult
import app.helpers.Utils2
import app.model.AddressLocationInfo
import app.model.CityLocationInfo
import app.model.Discovery
import app.model.Endpoint
import app.model.LocationInfo
import app.model.Room2
import app.voice.engine.RecognitionSession
import org.json.JSONObject

/**
 * Concrete implementation of [HomeManagerService].
 *
 * Every method follows the same three-step pattern:
 *  1. Execute the API call through [DeviceApiClient.runApi].
 *  2. Extract the `"code"` field from the JSON response to get the
 *     numeric status code.
 *  3. Wrap the result in a [ServiceResult].
 */
class HomeManagerServiceImpl(
    private val serviceProvider: SmartHomeServices
) : StructureRepository {

    /**
     * Revokes a smart speaker. A negative response code is returned
     * as a [ServiceResult.Failure].
     */
    override suspend fun revokeSmartSpeaker(
        session: RecognitionSession, structureId: String
    ): ServiceResult<Boolean> {
        // The lambda receives data from runApi and issues the call. The reply is cast to
        // JSONObject, so any other result type throws ClassCastException here, before the code
        // check runs.
        val json = DeviceApiClient.runApi(session) { data ->
            serviceProvider.getDeviceService()
                .revokeAuthorization(data, structureId)
        } as JSONObject
        // The key "code" is read with -500 as the last argument. The same log tag, key and -500
        // recur in every method below; only the prefix changes.
        val code = Utils2.logErrorAndOptInt(
            "revokeSmartSpeaker: ",
            json,
            "HomeManagerService",
            "code",
            -500
        )
        // Negative codes mean failure here. Zero and positive codes all count as success, and the
        // method reports true without passing the code on.
        if (code < 0) {
            // The server's "message" text is preferred, and describeError(code) supplies the text
            // only when that key is absent. Because describeError is an ordinary argument, Kotlin
            // evaluates it on every failing call.
            return ServiceResult.Failure(
                Throwable(json.optString("message", ErrorMessages.describeError(code))), code
            )
        }
        return ServiceResult.Success(true)
    }

    /** Removes a structure and returns the response code. */
    override suspend fun removeStructure(
        session: RecognitionSession, structureId: String
    ): ServiceResult<Int> {
        val json = DeviceApiClient.runApi(session) { data ->
            serviceProvider.getRoomService()
                .removeStructure(data, structureId)
        } as JSONObject
        val code = Utils2.logErrorAndOptInt(
            "removeStructure: ",
            json,
            "HomeManagerService",
            "code",
            -500
        )
        // There is no sign check, so a negative code still comes back as Success and the caller
        // decides what the number means.
        return ServiceResult.Success(code)
    }

    /**
     * Renames the room roomId to name through the room service and returns the raw code as
     * Success, whatever its sign.
     */
    override suspend fun editRoom(
        session: RecognitionSession, roomId: String, name: String
    ): ServiceResult<Int> {
        val json = DeviceApiClient.runApi(session) { data ->
            serviceProvider.getRoomService()
                .editRoom(data, roomId, name)
        } as JSONObject
        val code = Utils2.logErrorAndOptInt(
            "editRoom: ",
            json,
            "HomeManagerService",
            "code",
            -500
        )
        return ServiceResult.Success(code)
    }

    /**
     * Calls updateFollowedZone with zoneId and then roomId. setRoomForZone below passes the same
     * two ids in the same order to updateNestedRoom instead, so swapping the two methods changes
     * which server operation runs.
     */
    override suspend fun setZoneForRoom(
        session: RecognitionSession, zoneId: String, roomId: String
    ): ServiceResult<Int> {
        val json = DeviceApiClient.runApi(session) { data ->
            serviceProvider.getRoomService()
                .updateFollowedZone(data, zoneId, roomId)
        } as JSONObject
        val code = Utils2.logErrorAndOptInt(
            "setZoneForRoom: ",
            json,
            "HomeManagerService",
            "code",
            -500
        )
        return ServiceResult.Success(code)
    }

    /**
     * Creates a new room on the server and returns the response code
     * together with the server-assigned room ID. The [ControlMode] is
     * passed as the room's type.
     */
    override suspend fun createRoom(
        session: RecognitionSession, structureId: String,
        mode: ControlMode, roomName: String
    ): ServiceResult<Pair<Int, String>> {
        // mode.name sends the enum constant's name string, so renaming a ControlMode constant
        // changes what the server receives.
        val json = DeviceApiClient.runApi(session) { data ->
            serviceProvider.getRoomService()
                .createRoom(data, structureId, roomName, mode.name)
        } as JSONObject
        val code = Utils2.logErrorAndOptInt(
            "createRoom: ",
            json,
            "HomeManagerService",
            "code",
            -500
        )
        // A reply without "id" yields the string "-1". If that value is handed to
        // setDeviceLocation, it takes the structure-level branch.
        val id = json.optString("id", "-1")
        // The code is returned unchecked, so a caller must test it before trusting the id; for
        // example, code -2 with no id gives Pair(-2, "-1").
        return ServiceResult.Success(Pair(code, id))
    }

    /** Looks up the address for the given lat/lon. */
    override suspend fun getLocationAddress(
        session: RecognitionSession, latitude: Double, longitude: Double
    ): ServiceResult<AddressLocationInfo> {
        val json = DeviceApiClient.runApi(session) { data ->
            serviceProvider.getRoomService()
                .getLocationAddress(data, latitude, longitude)
        } as JSONObject
        val code = Utils2.logErrorAndOptInt(
            "getLocationAddress: ",
            json,
            "HomeManagerService",
            "code",
            -500
        )
        // Unlike most methods here, a negative code returns before any field is read, so a failed
        // lookup never yields an AddressLocationInfo built from defaults.
        if (code < 0) {
            val message = json.optString("message", ErrorMessages.describeError(code))
            return ServiceResult.Failure(Throwable(message), code)
        }
        // A missing latitude or longitude falls back to -1.0, so a non-negative reply that lacks
        // these fields still builds an object, with -1.0 in place of each missing coordinate.
        val lat = json.optDouble("lat", -1.0)
        val lon = json.optDouble("lon", -1.0)
        val address = json.optString("address", "")
        return ServiceResult.Success(AddressLocationInfo(lat, lon, address))
    }

    /**
     * Sets the smart speaker's address.
     * If the location is a [CityLocationInfo], sends only the province ID;
     * if it's an [AddressLocationInfo], sends coordinates and full address.
     */
    override suspend fun editSmartSpeakerAddress(
        session: RecognitionSession, structureId: String, location: LocationInfo
    ): ServiceResult<Int> {
        // An AddressLocationInfo sends coordinates and the full address. Every other LocationInfo
        // is cast to CityLocationInfo, so any third subtype throws ClassCastException inside the
        // runApi lambda.
        val json = DeviceApiClient.runApi(session) { data ->
            when (location) {
                is AddressLocationInfo ->
                    serviceProvider.getRoomService()
                        .editSmartSpeakerAddress(
                            data, structureId,
                            location.lat, location.lon,
                            location.address
                        )

                else ->
                    serviceProvider.getRoomService()
                        .editSmartSpeakerAddressProvince(
                            data, structureId, (location as CityLocationInfo).provinceId
                        )
            }
        } as JSONObject
        val code = Utils2.logErrorAndOptInt(
            "editStructureAddress: ",
            json,
            "HomeManagerService",
            "code",
            -500
        )
        // The result is Success even when the code is negative.
        return ServiceResult.Success(code)
    }

    /**
     * Renames deviceId through the room service, not the device service, and returns the raw code.
     */
    override suspend fun editDeviceName(
        session: RecognitionSession, deviceId: String, name: String
    ): ServiceResult<Int> {
        val json = DeviceApiClient.runApi(session) { data ->
            serviceProvider.getRoomService()
                .editDeviceName(data, deviceId, name)
        } as JSONObject
        val code = Utils2.logErrorAndOptInt(
            "editDeviceName: ",
            json,
            "HomeManagerService",
            "code",
            -500
        )
        return ServiceResult.Success(code)
    }

    /**
     * Removes deviceId through the room service and returns the code unchecked inside Success.
     */
    override suspend fun removeDevice(
        session: RecognitionSession, deviceId: String
    ): ServiceResult<Int> {
        val json = DeviceApiClient.runApi(session) { data ->
            serviceProvider.getRoomService()
                .removeDevice(data, deviceId)
        } as JSONObject
        val code = Utils2.logErrorAndOptInt(
            "removeDevice: ",
            json,
            "HomeManagerService",
            "code",
            -500
        )
        return ServiceResult.Success(code)
    }

    /**
     * Deletes the room roomId and passes the server code straight through without a sign check.
     */
    override suspend fun removeRoom(
        session: RecognitionSession, roomId: String
    ): ServiceResult<Int> {
        val json = DeviceApiClient.runApi(session) { data ->
            serviceProvider.getRoomService()
                .removeRoom(data, roomId)
        } as JSONObject
        val code = Utils2.logErrorAndOptInt(
            "removeRoom: ",
            json,
            "HomeManagerService",
            "code",
            -500
        )
        return ServiceResult.Success(code)
    }

    /**
     * Maps to editStructureName on the room service, so only the structure's name changes; the
     * code is passed through unchecked.
     */
    override suspend fun editStructure(
        session: RecognitionSession, structureId: String, name: String
    ): ServiceResult<Int> {
        val json = DeviceApiClient.runApi(session) { data ->
            serviceProvider.getRoomService()
                .editStructureName(data, structureId, name)
        } as JSONObject
        val code = Utils2.logErrorAndOptInt(
            "editStructure: ",
            json,
            "HomeManagerService",
            "code",
            -500
        )
        return ServiceResult.Success(code)
    }

    /**
     * Branches the same way as editSmartSpeakerAddress but ends in the structure-address calls. A
     * LocationInfo that is neither AddressLocationInfo nor CityLocationInfo throws on the cast.
     */
    override suspend fun editStructureAddress(
        session: RecognitionSession, structureId: String, location: LocationInfo
    ): ServiceResult<Int> {
        val json = DeviceApiClient.runApi(session) { data ->
            when (location) {
                is AddressLocationInfo ->
                    serviceProvider.getRoomService()
                        .editStructureAddress(
                            data, structureId,
                            location.lat, location.lon,
                            location.address
                        )

                else ->
                    serviceProvider.getRoomService()
                        .editStructureAddressProvince(
                            data, structureId, (location as CityLocationInfo).provinceId
                        )
            }
        } as JSONObject
        val code = Utils2.logErrorAndOptInt(
            "editStructureAddress: ",
            json,
            "HomeManagerService",
            "code",
            -500
        )
        return ServiceResult.Success(code)
    }

    /**
     * Passes zoneId and then roomId to updateNestedRoom. setZoneForRoom is the mirror call and
     * uses updateFollowedZone with the same arguments.
     */
    override suspend fun setRoomForZone(
        session: RecognitionSession, zoneId: String, roomId: String
    ): ServiceResult<Int> {
        val json = DeviceApiClient.runApi(session) { data ->
            serviceProvider.getRoomService()
                .updateNestedRoom(data, zoneId, roomId)
        } as JSONObject
        val code = Utils2.logErrorAndOptInt(
            "setRoomForZone: ",
            json,
            "HomeManagerService",
            "code",
            -500
        )
        return ServiceResult.Success(code)
    }

    /**
     * Assigns a device to a structure, optionally within a specific room.
     * If [roomId] is `"-1"`, the device is assigned to the structure level
     * without a specific room.
     */
    override suspend fun setDeviceLocation(
        session: RecognitionSession, deviceId: String,
        structureId: String, roomId: String
    ): ServiceResult<Int> {
        // The check compares against the exact string "-1", so a roomId with any other value,
        // valid or not, takes the room branch.
        val json = DeviceApiClient.runApi(session) { data ->
            if (roomId != "-1") {
                // Assign device to a specific room within the structure
                serviceProvider.getRoomService()
                    .setDeviceLocation(
                        data, deviceId, structureId, roomId
                    )
            } else {
                // Assign device to structure level only (no room)
                serviceProvider.getRoomService()
                    .setDeviceStructure(data, deviceId, structureId)
            }
        } as JSONObject
        val code = Utils2.logErrorAndOptInt(
            "setDeviceLocation: ",
            json,
            "HomeManagerService",
            "code",
            -500
        )
        // Both branches share one code check, so the result does not show which server call ran.
        return ServiceResult.Success(code)
    }

    /**
     * Fetches all structures, devices, and room mappings from the
     * server and parses them into a [Discovery] object.
     */
    override suspend fun getStructureAndDevice(
        session: RecognitionSession,
        endpoints: HashMap<String, Endpoint>,
        rooms: HashMap<String, Room2>
    ): ServiceResult<Discovery> {
        // The fetch goes through the device service, unlike most other methods, which use the room
        // service.
        val json = DeviceApiClient.runApi(session) { data ->
            serviceProvider.getDeviceService()
                .getStructuresAndDevices(data, "")
        } as JSONObject
        val code = Utils2.logErrorAndOptInt(
            "getStructureAndDevice: ",
            json,
            "HomeManagerService",
            "code",
            -500
        )
        // Parsing happens only after this check, so a failed reply never reaches DeviceJsonParser.
        if (code < 0) {
            return ServiceResult.Failure(
                Throwable(
                    json.optString("message", ErrorMessages.describeError(code))
                ), code
            )
        }
        // The caller's own endpoints and rooms map instances are handed to the parser together
        // with the reply. Their contents after the call therefore depend on what parseDiscovery
        // does with them.
        val discovery = DeviceJsonParser.parseDiscovery(json, endpoints, rooms)
        // Only a reply with a non-negative code reaches this line, so Success always carries a
        // parsed Discovery.
        return ServiceResult.Success(discovery)
    }
}
