/*
 * Takes string headers through setHeaders, and submits text with a DeviceAuthenInfo and an extra
 * string for decoding, completing with a ServiceResult of NLPIntent.
 */
package app.voice.service.request;

import java.util.HashMap;

import app.jalretra.action.DeviceAuthenInfo;
import app.jalretra.action.NLPIntent;
import app.jalretra.action.ServiceResult;

import kotlin.coroutines.Continuation;

public interface RequestHeaders {

    void setHeaders(HashMap<String, String> headers);

    Object submitForDecoding(String text, DeviceAuthenInfo deviceAuthenInfo, String extra, Continuation<? super ServiceResult<NLPIntent>> continuation);
}
