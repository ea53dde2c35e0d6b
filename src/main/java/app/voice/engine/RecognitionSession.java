/*
 * Suspend-style session lifecycle in which starting (plain or with a string value), stopping and
 * cancelling each complete with a ServiceResult of DeviceAuthenInfo. awaitResult completes with a
 * ServiceResult of unspecified type, while getResult returns a DeviceAuthenInfo result without
 * suspending. SpeechResultHandler.fetchResults takes a session as one of its inputs.
 */
package app.voice.engine;

import app.jalretra.action.DeviceAuthenInfo;
import app.jalretra.action.ServiceResult;

import kotlin.coroutines.Continuation;

public interface RecognitionSession {
    Object awaitResult(Continuation<? super ServiceResult<? extends Object>> continuation);

    ServiceResult<DeviceAuthenInfo> getResult();

    Object startSession(Continuation<? super ServiceResult<DeviceAuthenInfo>> continuation);

    Object startSessionWith(String value, Continuation<? super ServiceResult<DeviceAuthenInfo>> continuation);

    Object stopSession(Continuation<? super ServiceResult<DeviceAuthenInfo>> continuation);

    Object cancelSession(Continuation<? super ServiceResult<DeviceAuthenInfo>> continuation);
}
