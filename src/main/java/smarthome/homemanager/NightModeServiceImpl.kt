/*
 * Reads and writes one endpoint's night-mode state through the room service and turns each JSON
 * reply into a ServiceResult. Both methods run the call via DeviceApiClient.runApi, whose lambda
 * argument is passed on as the token, and then read the reply in the same way.
 */
package smarthome.homemanager

import org.json.JSONObject

import app.auth.device.DeviceApiClient
import app.auth.device.SmartHomeServices
import app.jalretra.action.ServiceResult
import app.model.AvsConnectionState2
import app.voice.engine.RecognitionSession

class NightModeServiceImpl(private val serviceProvider: SmartHomeServices) : DeviceRepository {

    override suspend fun fetchDevice(authenticateUseCase: RecognitionSession, endpointId: String): ServiceResult<AvsConnectionState2> {
        val response: JSONObject = DeviceApiClient.runApi(authenticateUseCase) { serviceProvider.getRoomService().getNightMode(it, endpointId) }
        // A missing or non-numeric code becomes -500.
        val responseCode = response.optInt("code", -500)
        // Zero or any positive code counts as success: for {"code":0,"data":{...}} the data object
        // is kept as a string and stamped with the current time, while a code of -3 becomes a
        // Failure carrying -3.
        if (responseCode >= 0) {
            val data = response.getJSONObject("data").toString()
            return ServiceResult.Success(AvsConnectionState2(data, System.currentTimeMillis()))
        }
        return ServiceResult.Failure(Throwable(), responseCode)
    }

    override suspend fun saveDevice(authenticateUseCase: RecognitionSession, endpointId: String, nightModeInfo: AvsConnectionState2): ServiceResult<AvsConnectionState2> {
        val response: JSONObject = DeviceApiClient.runApi(authenticateUseCase) {
            serviceProvider.getRoomService().setNightMode(token = it, endpointId = endpointId, stateInfo = nightModeInfo.toJson())
        }
        val responseCode = response.optInt("code", -500)
        if (responseCode >= 0) {
            val data = response.getJSONObject("data").toString()
            return ServiceResult.Success(AvsConnectionState2(data, System.currentTimeMillis()))
        }
        return ServiceResult.Failure(Throwable(), responseCode)
    }

}
