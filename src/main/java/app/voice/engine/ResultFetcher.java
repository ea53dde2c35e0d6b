/*
 * Looks up an Audio.RetryConfig by string key through a suspend-style call that completes with a
 * ServiceResult; ResponseParser.fetchRetryConfig has the same shape.
 */
package app.voice.engine;

import app.jalretra.action.Audio;
import app.jalretra.action.ServiceResult;

import kotlin.coroutines.Continuation;

public interface ResultFetcher {
    Object fetchResult(String key, Continuation<? super ServiceResult<Audio.RetryConfig>> continuation);
}
