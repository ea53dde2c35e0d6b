/*
 * Three suspend-style request calls. sendRequest turns an input string into a ServiceResult of
 * AuthenInfo, the same type taken by sendDetailedRequest, which yields DeviceAuthenInfo, and by
 * sendNamedRequest, which yields an unspecified type.
 */
package app.voice.service.request;

import app.jalretra.action.AuthenInfo;
import app.jalretra.action.DeviceAuthenInfo;
import app.jalretra.action.ServiceResult;

import kotlin.coroutines.Continuation;

public interface RequestExecutor {
    Object sendDetailedRequest(AuthenInfo request, Continuation<? super ServiceResult<DeviceAuthenInfo>> continuation);

    Object sendNamedRequest(AuthenInfo request, Continuation<? super ServiceResult<? extends Object>> continuation);

    Object sendRequest(String input, Continuation<? super ServiceResult<? extends AuthenInfo>> continuation);
}
