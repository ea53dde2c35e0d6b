/*
 * Reads and writes a private-mode flag through the user-history service. Each method first fetches
 * device authentication info and returns false if that fetch fails. Otherwise it calls the service
 * with the derived Authorization header and the device token, then parses the JSON body and
 * returns the negated "option" value.
 */
package app.smarthome.userhistory

import app.auth.device.DeviceApiClient
import app.auth.device.SmartHomeServices
import app.core.toAuthorizationHeader
import app.jalretra.action.DeviceAuthenInfo
import app.jalretra.action.ServiceResult
import app.voice.engine.RecognitionSession

import org.json.JSONObject

class UserHistoryServiceImpl(
    private val serviceProvider: SmartHomeServices
) : StateSyncer {

    override suspend fun setPrivateModeStatus(useCase: RecognitionSession, enabled: Boolean): Boolean {
        val response = DeviceApiClient.fetchAuthenInfo(useCase, false)
        if (response is ServiceResult.Failure) return false
        // Any result other than Failure is cast as a Success here.
        val authenInfo = (response as ServiceResult.Success<DeviceAuthenInfo>).data

        val body = serviceProvider.getUserHistoryService().saveOptionPrivateMode(
            authHeader = authenInfo.authenInfo.toAuthorizationHeader(),
            deviceToken = authenInfo.deviceToken,
            option = enabled
        ).string()
        // The server's echoed option is negated, so a body of {"option": true} gives false;
        // getBoolean throws JSONException when "option" is missing or not boolean.
        return !JSONObject(body).getBoolean("option")

    }

    override suspend fun getPrivateModeStatus(useCase: RecognitionSession): Boolean {
        val response = DeviceApiClient.fetchAuthenInfo(useCase, false)
        if (response is ServiceResult.Failure) return false
        val authenInfo = (response as ServiceResult.Success<DeviceAuthenInfo>).data

        val body = serviceProvider.getUserHistoryService().getOptionPrivateMode(
            authHeader = authenInfo.authenInfo.toAuthorizationHeader(),
            deviceToken = authenInfo.deviceToken
        ).string()
        // The read path applies the same negation as the save path.
        return !JSONObject(body).getBoolean("option")

    }
}
