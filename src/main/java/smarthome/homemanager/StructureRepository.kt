/*
 * Every call takes the caller's RecognitionSession first and suspends. Most return a ServiceResult
 * of Int; revokeSmartSpeaker returns a Boolean, createRoom a pair, getLocationAddress an address
 * and getStructureAndDevice a Discovery.
 */
package smarthome.homemanager

import alexa.smarthome.parser.ControlMode
import app.jalretra.action.ServiceResult
import app.model.AddressLocationInfo
import app.model.Discovery
import app.model.Endpoint
import app.model.LocationInfo
import app.model.Room2
import app.voice.engine.RecognitionSession

/**
 * Home-manager calls of the room service. IOException and JSONException can surface separately
 * from a Failure result.
 */
interface StructureRepository {
    suspend fun revokeSmartSpeaker(session: RecognitionSession, structureId: String): ServiceResult<Boolean>

    suspend fun removeStructure(session: RecognitionSession, structureId: String): ServiceResult<Int>

    suspend fun editRoom(session: RecognitionSession, roomId: String, name: String): ServiceResult<Int>

    /**
     * Takes zoneId then roomId, the same order as setRoomForZone, so only the method name tells
     * the two calls apart.
     */
    suspend fun setZoneForRoom(session: RecognitionSession, zoneId: String, roomId: String): ServiceResult<Int>

    /**
     * The result pairs the response code with the id of the new room.
     */
    suspend fun createRoom(session: RecognitionSession, structureId: String, mode: ControlMode, roomName: String): ServiceResult<Pair<Int, String>>

    /**
     * Latitude comes before longitude, and the answer is an AddressLocationInfo.
     */
    suspend fun getLocationAddress(session: RecognitionSession, latitude: Double, longitude: Double): ServiceResult<AddressLocationInfo>

    /**
     * Same structureId and LocationInfo parameters as editStructureAddress; only the method name
     * differs.
     */
    suspend fun editSmartSpeakerAddress(session: RecognitionSession, structureId: String, location: LocationInfo): ServiceResult<Int>

    suspend fun editDeviceName(session: RecognitionSession, deviceId: String, name: String): ServiceResult<Int>

    suspend fun removeDevice(session: RecognitionSession, deviceId: String): ServiceResult<Int>

    suspend fun removeRoom(session: RecognitionSession, roomId: String): ServiceResult<Int>

    suspend fun editStructure(session: RecognitionSession, structureId: String, name: String): ServiceResult<Int>

    suspend fun editStructureAddress(session: RecognitionSession, structureId: String, location: LocationInfo): ServiceResult<Int>

    suspend fun setRoomForZone(session: RecognitionSession, zoneId: String, roomId: String): ServiceResult<Int>

    /**
     * Takes the device id, then the structure id, then the room id; all three are plain strings,
     * so the compiler won't catch swapped arguments.
     */
    suspend fun setDeviceLocation(session: RecognitionSession, deviceId: String, structureId: String, roomId: String): ServiceResult<Int>

    /**
     * Takes the same endpoint and room maps as ManufacturerRepository.getStructureAndDevice, but
     * no device or syncType.
     */
    suspend fun getStructureAndDevice(session: RecognitionSession, endpoints: HashMap<String, Endpoint>, rooms: HashMap<String, Room2>): ServiceResult<Discovery>
}
