/*
 * Parses a CarAppAction in a suspend-style call that reports through a CarCommandHandler callback,
 * completes with ExecuteResult, and may throw JSONException.
 */
package app.voice.service.car;

import org.json.JSONException;

import app.jalretra.action.Action;
import app.jalretra.action.ExecuteResult;

import kotlin.coroutines.Continuation;

public interface CarCommandParser {
    Object parseWithTtsHelper(Action.CarAppAction carAppAction, CarCommandHandler.CarCommandCallback carCommandCallback, Continuation<? super ExecuteResult> continuation) throws JSONException;
}
