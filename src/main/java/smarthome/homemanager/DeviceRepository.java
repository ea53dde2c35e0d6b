/*
 * Data-access contract that reads an AvsConnectionState2 by id and saves one under an id. Both
 * methods yield a ServiceResult of AvsConnectionState2 through the Continuation, following
 * Kotlin's suspending-call convention, and both may throw IOException or JSONException.
 */
package smarthome.homemanager;

import java.io.IOException;

import app.jalretra.action.ServiceResult;
import app.voice.engine.RecognitionSession;
import app.model.AvsConnectionState2;

import kotlin.coroutines.Continuation;

import org.json.JSONException;

public interface DeviceRepository {
    Object fetchDevice(RecognitionSession recognitionSession, String id, Continuation<? super ServiceResult<AvsConnectionState2>> continuation) throws IOException, JSONException;

    Object saveDevice(RecognitionSession recognitionSession, String id, AvsConnectionState2 avsConnectionState2, Continuation<? super ServiceResult<AvsConnectionState2>> continuation) throws IOException, JSONException;
}
