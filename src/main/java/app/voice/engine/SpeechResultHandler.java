/*
 * Turns text into actions: fetchResults takes the text, a RecognitionSession and two strings and
 * completes with a ServiceResult of an Action list. applySettings takes string key-value settings,
 * and reset takes no arguments.
 */
package app.voice.engine;

import java.util.HashMap;
import java.util.List;

import app.jalretra.action.Action;
import app.jalretra.action.ServiceResult;

import kotlin.coroutines.Continuation;

public interface SpeechResultHandler {
    void applySettings(HashMap<String, String> settings);

    Object fetchResults(String text, RecognitionSession recognitionSession, String first, String second, Continuation<? super ServiceResult<? extends List<? extends Action>>> continuation);

    void reset();
}
