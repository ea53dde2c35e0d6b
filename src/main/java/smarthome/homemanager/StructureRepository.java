/*
 * Data-access contract for structures, rooms, zones and device placement. It covers creating,
 * renaming and removing these, assigning and counting devices, linking rooms and zones, looking up
 * location details, and fetching the device-and-structure discovery. Each method takes a
 * RecognitionSession and a Continuation and returns Object under Kotlin's suspending-call
 * convention, and each may throw IOException or JSONException. Eleven of the fifteen methods yield
 * a ServiceResult of Integer.
 */
package smarthome.homemanager;

import java.io.IOException;
import java.util.HashMap;

import app.jalretra.action.ServiceResult;
import app.voice.engine.RecognitionSession;
import app.model.AddressLocationInfo;
import app.model.Discovery;
import app.model.Endpoint;
import app.model.LocationInfo;
import app.model.Room2;
import alexa.smarthome.parser.ControlMode;

import kotlin.Pair;
import kotlin.coroutines.Continuation;

import org.json.JSONException;

public interface StructureRepository {
    Object addZone(RecognitionSession recognitionSession, String name, LocationInfo locationInfo, Continuation<? super ServiceResult<Integer>> continuation) throws IOException, JSONException;

    /**
     * The result pairs an Integer with a String, and the device type is given as a ControlMode.
     */
    Object assignDevice(RecognitionSession recognitionSession, String roomId, ControlMode deviceType, String deviceId, Continuation<? super ServiceResult<Pair<Integer, String>>> continuation) throws IOException, JSONException;

    /**
     * This has the same String-id-to-Integer shape as ManufacturerRepository.fetchDeviceCount.
     */
    Object countDevices(RecognitionSession recognitionSession, String id, Continuation<? super ServiceResult<Integer>> continuation) throws IOException, JSONException;

    Object createRoom(RecognitionSession recognitionSession, String structureId, String roomName, Continuation<? super ServiceResult<Integer>> continuation) throws IOException, JSONException;

    /**
     * createZone takes name, address and roomId as Strings, whereas addZone takes a name and a
     * LocationInfo.
     */
    Object createZone(RecognitionSession recognitionSession, String name, String address, String roomId, Continuation<? super ServiceResult<Integer>> continuation) throws IOException, JSONException;

    /**
     * This has the same signature as ManufacturerRepository.fetchDeviceAndStructure: a session
     * plus endpoint and room maps, yielding a Discovery.
     */
    Object fetchDeviceAndStructure(RecognitionSession recognitionSession, HashMap<String, Endpoint> endpoints, HashMap<String, Room2> rooms, Continuation<? super ServiceResult<Discovery>> continuation) throws IOException, JSONException;

    /**
     * This takes raw double coordinates and yields AddressLocationInfo. Its callback counterpart,
     * onGetLocationAddress, carries an address string and coordinates.
     */
    Object fetchLocationDetails(RecognitionSession recognitionSession, double latitude, double longitude, Continuation<? super ServiceResult<AddressLocationInfo>> continuation) throws IOException, JSONException;

    /**
     * This is the only method here whose result is a Boolean.
     */
    Object isStructureLinked(RecognitionSession recognitionSession, String structureId, Continuation<? super ServiceResult<Boolean>> continuation) throws IOException, JSONException;

    Object removeRoom(RecognitionSession recognitionSession, String id, Continuation<? super ServiceResult<Integer>> continuation) throws IOException, JSONException;

    /**
     * Unlike removeRoom and removeZone, this takes a second String, structureId, after the id.
     */
    Object removeStructure(RecognitionSession recognitionSession, String id, String structureId, Continuation<? super ServiceResult<Integer>> continuation) throws IOException, JSONException;

    Object removeZone(RecognitionSession recognitionSession, String id, Continuation<? super ServiceResult<Integer>> continuation) throws IOException, JSONException;

    Object renameRoom(RecognitionSession recognitionSession, String id, String name, Continuation<? super ServiceResult<Integer>> continuation) throws IOException, JSONException;

    Object renameZone(RecognitionSession recognitionSession, String id, String name, Continuation<? super ServiceResult<Integer>> continuation) throws IOException, JSONException;

    /**
     * setRoomZone takes a LocationInfo, whereas setZoneRoom takes a String structureId.
     */
    Object setRoomZone(RecognitionSession recognitionSession, String id, LocationInfo structureZone, Continuation<? super ServiceResult<Integer>> continuation) throws IOException, JSONException;

    Object setZoneRoom(RecognitionSession recognitionSession, String id, String structureId, Continuation<? super ServiceResult<Integer>> continuation) throws IOException, JSONException;
}
