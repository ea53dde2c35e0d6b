/*
 * Two-step action processing. buildGrammar maps a list of Actions to WakeWordProbe checks,
 * matching CommandMapper.mapToActions. parseWithGrammar takes Actions and a DirectiveCallback,
 * reports through the onAction and onText callbacks, and completes with a ServiceResult of
 * AuthState.
 */
package app.voice.engine;

import java.util.List;

import app.voice.control.DirectiveCallback;
import app.voice.control.WakeWordProbe;
import app.jalretra.action.Action;
import app.jalretra.action.AuthState;
import app.jalretra.action.ServiceResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface VoiceGrammar {
    List<WakeWordProbe> buildGrammar(List<? extends Action> actions);

    Object parseWithGrammar(List<? extends Action> actions, DirectiveCallback directiveCallback, Function1<? super Action, Unit> onAction, Function1<? super String, Unit> onText, Continuation<? super ServiceResult<? extends AuthState>> continuation);
}
