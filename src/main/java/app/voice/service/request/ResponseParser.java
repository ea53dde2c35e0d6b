/*
 * Fetches an Audio.RetryConfig by key as a ServiceResult, with the same shape as
 * ResultFetcher.fetchResult.
 */
package app.voice.service.request;

import app.jalretra.action.Audio;
import app.jalretra.action.ServiceResult;

import kotlin.coroutines.Continuation;

public interface ResponseParser {
    Object fetchRetryConfig(String key, Continuation<? super ServiceResult<Audio.RetryConfig>> continuation);
}
