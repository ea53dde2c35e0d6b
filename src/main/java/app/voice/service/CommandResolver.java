/*
 * Suspend-style resolution of a list of command strings into a ServiceResult of unspecified type.
 */
package app.voice.service;

import java.util.List;

import app.jalretra.action.ServiceResult;

import kotlin.coroutines.Continuation;

public interface CommandResolver {
    Object resolveCommands(List<String> commands, Continuation<? super ServiceResult<? extends Object>> continuation);
}
