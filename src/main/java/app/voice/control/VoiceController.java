/*
 * Contract for a cancellable component that takes string settings, reports to an installed
 * VoiceUiCallback and speaks text using an Android Context. awaitStatus has a suspend-style shape,
 * returning through a Continuation.
 */
package app.voice.control;

import android.content.Context;

import java.util.HashMap;

import kotlin.coroutines.Continuation;

public interface VoiceController extends Cancellable {

    void applySettings(HashMap<String, String> config);

    void setUiCallback(VoiceUiCallback callback);

    void speak(String text, Context context);

    Object awaitStatus(int status, Continuation<Object> continuation);

    void clear();
}
