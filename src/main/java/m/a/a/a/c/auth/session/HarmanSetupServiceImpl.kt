/*
 * Calls the device service's link endpoint through DeviceApiClient.runApi, which supplies the
 * token, and maps the returned JSON into a ServiceResult. A negative "code" becomes a Failure
 * carrying that code, anything else a Success built from optional fields.
 */
package m.a.a.a.c.auth.session

import app.jalretra.action.ServiceResult
import app.voice.engine.RecognitionSession
import app.auth.device.DeviceApiClient
import app.auth.device.SmartHomeServices
import app.model.SpeakerSetupInfo
import alexa.smarthome.parser.DeviceJsonParser
import alexa.smarthome.parser.ErrorMessages
import org.json.JSONObject

class HarmanSetupServiceImpl(
    private val serviceProvider: SmartHomeServices
) : AuthorizationRepository {

    override suspend fun linkSmartSpeaker(
        authenticateUseCase: RecognitionSession,
        macAddress: String,
        linkType: String,
        latitudeM: Double,
        longitudeM: Double
    ): ServiceResult<SpeakerSetupInfo> {
        // Coordinates of (-1, -1) mean no location is known.
        val result: JSONObject = DeviceApiClient.runApi(authenticateUseCase) { token ->
            if (!(latitudeM == -1.0 && longitudeM == -1.0)) {
                // Location is sent unless both coordinates are -1, so (-1, -1)
                // selects the call without location.
                serviceProvider.getDeviceService()
                    .linkSmartSpeaker(token, macAddress, linkType, latitudeM, longitudeM)
            } else {
                serviceProvider.getDeviceService()
                    .linkSmartSpeakerWithoutLocation(token, macAddress, linkType)
            }
        }
        // getInt throws when "code" is absent; that exception leaves this method, and the
        // presenter's catch turns it into -500.
        val code = result.getInt("code")
        return if (code < 0) {
            ServiceResult.Failure(
                Throwable(
                    result.optString("message", ErrorMessages.describeError(code))
                ),
                code
            )
        } else {
            ServiceResult.Success(
                SpeakerSetupInfo(
                    result.optString("endpoint_id", ""),
                    result.optString("structure_id", ""),
                    if (result.has("location_address") && !result.isNull("location_address")) {
                        DeviceJsonParser.parseLocation(result.getJSONObject("location_address"))
                    } else {
                        null
                    },
                    result.optBoolean("require_location", true),
                    result.toString()
                )
            )
        }
    }
}
