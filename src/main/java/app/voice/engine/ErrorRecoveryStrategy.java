/*
 * Suspend-style recovery hook given an integer code and a DirectiveCallback, completing with Unit
 * when finished.
 */
package app.voice.engine;

import app.voice.control.DirectiveCallback;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ErrorRecoveryStrategy {
    Object recover(int code, DirectiveCallback directiveCallback, Continuation<? super Unit> continuation);
}
