/*
 * Suspend-style check whose Continuation receives a Boolean; VoiceGrammar and CommandMapper both
 * return lists of these.
 */
package app.voice.control;

import kotlin.coroutines.Continuation;

public interface WakeWordProbe {
    Object checkWakeWord(Continuation<? super Boolean> continuation);
}
