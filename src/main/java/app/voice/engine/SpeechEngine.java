/*
 * Named recognition engine: recognize reports to a VoiceRecognizerListener and completes with a
 * ServiceResult holding a String.
 */
package app.voice.engine;

import app.voice.control.VoiceRecognizerListener;
import app.jalretra.action.ServiceResult;

import kotlin.coroutines.Continuation;

public interface SpeechEngine {
    String getEngineName();

    Object recognize(VoiceRecognizerListener listener, Continuation<? super ServiceResult<String>> continuation);
}
