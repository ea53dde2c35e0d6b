/*
 * Pairs a header-map setter with sendPayload, which suspends for an NLPIntent result from text, a
 * DeviceAuthenInfo and an extra string.
 */
package app.voice.service.request

import app.jalretra.action.DeviceAuthenInfo
import app.jalretra.action.NLPIntent
import app.jalretra.action.ServiceResult

interface RequestHeaders {
    fun setHeaders(headers: HashMap<String, String>)

    suspend fun sendPayload(text: String, deviceAuthenInfo: DeviceAuthenInfo, extra: String): ServiceResult<NLPIntent>
}
