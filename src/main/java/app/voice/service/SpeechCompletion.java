/*
 * Suspend-style wait that completes with Unit; SpeechRecognizer2 and CarCommandHandler both extend
 * it.
 */
package app.voice.service;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SpeechCompletion {
    Object awaitCompletion(Continuation<? super Unit> continuation);
}
