/*
 * Kotlin continuation-style suspending contract for sending an on/off command and fetching state
 * through a RecognitionSession; both calls may throw IOException or JSONException.
 */
package app.smarthome.userhistory;

import java.io.IOException;

import org.json.JSONException;

import app.voice.engine.RecognitionSession;
import kotlin.coroutines.Continuation;

public interface StateSyncer {
    Object sendCommand(RecognitionSession session, boolean isOn, Continuation<? super Boolean> continuation)
            throws IOException, JSONException;

    Object fetchState(RecognitionSession session, Continuation<? super Boolean> continuation)
            throws IOException, JSONException;
}
