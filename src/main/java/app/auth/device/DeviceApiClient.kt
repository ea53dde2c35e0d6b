/*
 * Wraps API calls that need device authentication. fetchAuthenInfo gets a ServiceResult from a
 * RecognitionSession. runApi and runApiWithDeviceToken pass the built auth string (and the device
 * token, for the second one) to a caller's request block and parse the response body as JSON. They
 * repeat the request once with a newly started session when the response code is -10.
 */
package app.auth.device

import app.core.AppUtils2
import app.jalretra.action.DeviceAuthenInfo
import app.jalretra.action.ServiceResult
import app.voice.engine.RecognitionSession
import okhttp3.ResponseBody
import org.json.JSONObject

object DeviceApiClient {

    // Đồng bộ fetch authen info: force refresh hoặc dùng kết quả hiện tại, rồi gọi lại theo error code.
    @Synchronized
    suspend fun fetchAuthenInfo(
        session: RecognitionSession,
        forceRefresh: Boolean
    ): ServiceResult<DeviceAuthenInfo> {
        val first = if (forceRefresh) session.startSession() else session.getResult()
        if (first is ServiceResult.Failure) {
            // Only -12 and -10 are mapped: -12 yields a new startSession result, -10 yields the
            // stopSession result, and any other failure is returned unchanged.
            return when (first.errorCode) {
                -12 -> session.startSession()
                -10 -> session.stopSession()
                else -> first
            }
        }
        // On success, the result is read again from the session instead of returning first.
        return session.getResult()
    }

    // Call API với authen string; retry một lần sau khi refresh nếu code trả về là -10.
    suspend fun runApi(
        session: RecognitionSession,
        block: suspend (authen: String) -> ResponseBody
    ): JSONObject {
        val first = fetchAuthenInfo(session, forceRefresh = false)
        // A failed lookup returns an empty JSONObject instead of throwing.
        if (first is ServiceResult.Failure) return JSONObject()

        val authen = (first as ServiceResult.Success<DeviceAuthenInfo>).data.authenInfo
        val json = JSONObject(block(AppUtils2.buildAuthString(authen)).string())
        // A missing code defaults to -501, so such a response is returned as is; only -10 leads to
        // a retry.
        if (json.optInt("code", -501) != -10) return json

        val refreshed = session.startSession()
        // If the refresh fails, the original -10 response is returned.
        if (refreshed is ServiceResult.Failure) return json

        val refreshedAuthen = (refreshed as ServiceResult.Success<DeviceAuthenInfo>).data.authenInfo
        // The second response is returned whatever its code, so the request runs at most twice.
        return JSONObject(block(AppUtils2.buildAuthString(refreshedAuthen)).string())
    }

    // Call API cần cả authen string lẫn deviceToken; retry giống runApi.
    suspend fun runApiWithDeviceToken(
        session: RecognitionSession,
        block: suspend (authen: String, deviceToken: String) -> ResponseBody
    ): JSONObject {
        val first = fetchAuthenInfo(session, forceRefresh = false)
        if (first is ServiceResult.Failure) return JSONObject()

        val info = (first as ServiceResult.Success<DeviceAuthenInfo>).data
        val json = JSONObject(block(AppUtils2.buildAuthString(info.authenInfo), info.deviceToken).string())
        // The retry rule matches runApi, and the token always comes from the same info object as
        // the auth string.
        if (json.optInt("code", -501) != -10) return json

        val refreshed = session.startSession()
        if (refreshed is ServiceResult.Failure) return json

        val refreshedInfo = (refreshed as ServiceResult.Success<DeviceAuthenInfo>).data
        return JSONObject(block(AppUtils2.buildAuthString(refreshedInfo.authenInfo), refreshedInfo.deviceToken).string())
    }
}
