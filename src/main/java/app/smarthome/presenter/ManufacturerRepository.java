/*
 * Data-access contract for the manufacturer-linking flow: manufacturer lists, authorization URLs,
 * device-and-structure discovery, device counts, location data, rooms and zones, and linking or
 * unlinking. Every method takes a Continuation and returns Object, following Kotlin's
 * suspending-call convention. The return is either the value itself or a suspension marker, and in
 * that case the ServiceResult is delivered later through the continuation. Every method may throw
 * IOException or JSONException.
 */
package app.smarthome.presenter;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import app.jalretra.action.ServiceResult;
import app.voice.engine.RecognitionSession;
import app.model.Discovery;
import app.model.Endpoint;
import app.model.ParcelableDevice;
import app.model.Room2;
import app.model.SkillInfo;
import app.model.TypedCard;
import alexa.smarthome.parser.ConnectionState;

import kotlin.Pair;
import kotlin.coroutines.Continuation;

import org.json.JSONException;

public interface ManufacturerRepository {
    Object fetchAuthorizationUrl(RecognitionSession recognitionSession, ParcelableDevice device, Continuation<? super ServiceResult<String>> continuation) throws IOException, JSONException;

    /**
     * The endpoint and room HashMaps are passed alongside the session, and the result is a
     * ServiceResult of Discovery.
     */
    Object fetchDeviceAndStructure(RecognitionSession recognitionSession, HashMap<String, Endpoint> endpoints, HashMap<String, Room2> rooms, Continuation<? super ServiceResult<Discovery>> continuation) throws IOException, JSONException;

    Object fetchDeviceCount(RecognitionSession recognitionSession, String str, Continuation<? super ServiceResult<Integer>> continuation) throws IOException, JSONException;

    /**
     * The result pairs an Integer with a ConnectionState, which is the type
     * ManufacturerView.showLocationAddress accepts.
     */
    Object fetchLocationAddress(RecognitionSession recognitionSession, String str, Continuation<? super ServiceResult<? extends Pair<Integer, ? extends ConnectionState>>> continuation) throws IOException, JSONException;

    Object fetchManufacturers(RecognitionSession recognitionSession, Continuation<? super ServiceResult<? extends List<ParcelableDevice>>> continuation) throws IOException, JSONException;

    /**
     * This returns TypedCard items, the element type ZoneListListener.onZonesLoaded receives.
     * Unlike most methods here, it takes no RecognitionSession.
     */
    Object fetchRooms(Continuation<? super ServiceResult<? extends List<TypedCard>>> continuation) throws IOException, JSONException;

    /**
     * This returns SkillInfo items, the element type ZoneView.showZones receives, and it also
     * takes no RecognitionSession.
     */
    Object fetchZones(Continuation<? super ServiceResult<? extends List<SkillInfo>>> continuation) throws IOException, JSONException;

    Object linkDevices(RecognitionSession recognitionSession, ParcelableDevice device, HashMap<String, Endpoint> endpoints, HashMap<String, Room2> rooms, int linkStatus, Continuation<? super ServiceResult<Discovery>> continuation) throws IOException, JSONException;

    Object unlinkManufacturer(RecognitionSession recognitionSession, ParcelableDevice device, Continuation<? super ServiceResult<Boolean>> continuation) throws IOException, JSONException;
}
