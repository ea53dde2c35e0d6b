/*
 * Answers every command-resolution request at once with a success holding an empty string,
 * ignoring the commands and never suspending the continuation.
 */
package app.data.api.impl;

import java.util.List;

import app.jalretra.action.ServiceResult;
import app.voice.service.CommandResolver;
import kotlin.coroutines.Continuation;

public final class ResultProvider implements CommandResolver {
    @Override
    public Object resolveCommands(List<String> commands, Continuation<? super ServiceResult<? extends Object>> continuation) {
        return new ServiceResult.Success<>("");
    }
}
