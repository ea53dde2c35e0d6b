/*
 * Recognizer that reports to a SpeechListener and completes with a ServiceResult String. It also
 * exposes partial and recognized text, and inherits a completion wait from SpeechCompletion.
 */
package app.voice.service;

import app.jalretra.action.ServiceResult;

import kotlin.coroutines.Continuation;

public interface SpeechRecognizer2 extends SpeechCompletion {

    String getPartialText();

    String getRecognizedText();

    Object recognize(SpeechListener speechListener, Continuation<? super ServiceResult<String>> continuation);
}
