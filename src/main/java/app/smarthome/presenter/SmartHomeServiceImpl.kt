/*
 * Implements ManufacturerRepository by calling the device service and turning its JSON replies
 * into ServiceResult values. Most methods wrap the call in DeviceApiClient.runApi, or
 * runApiWithDeviceToken, and read an integer "code" from the reply. When that code is negative
 * they return Failure carrying the reply's "message", or ErrorMessages.describeError(code) if
 * there is none. Otherwise they map the reply to a URL, a manufacturer list, a connection state or
 * a Discovery built by DeviceJsonParser. getListSkill and getSectionInfo use no session and parse
 * the raw response body themselves.
 */
package app.smarthome.presenter

import android.util.Log
import alexa.smarthome.parser.AppState
import alexa.smarthome.parser.ConnectionState
import alexa.smarthome.parser.DeviceJsonParser
import alexa.smarthome.parser.ErrorMessages
import app.auth.device.DeviceApiClient
import app.jalretra.action.ServiceResult
import app.helpers.Utils2
import app.model.Discovery
import app.model.Endpoint
import app.model.ParcelableDevice
import app.model.Room2
import app.model.SkillInfo
import app.model.TypedCard
import app.auth.device.SmartHomeServices
import app.voice.engine.RecognitionSession
import org.json.JSONObject

class SmartHomeServiceImpl(
    private val serviceProvider: SmartHomeServices
) : ManufacturerRepository {

    /**
     * Fixed JSON body that sendActionLog sends as the event payload; it is the same on every call.
     */
    private val assistantReportPayload =
        " {\"event\": \"MessageRequest\", \"payload\": { \"report\": { \"intent\": \"report_ki_ki_asr_fail\" }}}"

    override suspend fun getManufacturerAuthorizationURL(
        session: RecognitionSession,
        device: ParcelableDevice
    ): ServiceResult<String> {
        val response = DeviceApiClient.runApi(session) { auth ->
            serviceProvider.getDeviceService().getManufactureAuthUrl(auth, device.name)
        }
        // -501 is passed as the fallback, so a reply without "code" is treated as a failure.
        val code = Utils2.logErrorAndOptInt("getManufacturerAuthorizationURL: ", response, "SmartHomeService", "code", -501)
        if (code < 0) {
            return ServiceResult.Failure(Throwable(response.optString("message", ErrorMessages.describeError(code))), code)
        }
        // "code" is read again here with a default of -1; a negative value gives an empty URL.
        // getString throws JSONException if "authorization_url" is absent.
        val url = if (response.optInt("code", -1) < 0) {
            ""
        } else {
            response.getString("authorization_url")
        }
        return ServiceResult.Success(url)
    }

    override suspend fun getStructureAndDevice(
        session: RecognitionSession,
        device: ParcelableDevice,
        endpoints: HashMap<String, Endpoint>,
        rooms: HashMap<String, Room2>,
        syncType: Int
    ): ServiceResult<Discovery> {
        // Coordinates are sent only for syncType 0 when both latitude and longitude are non-zero.
        // A zero coordinate falls through to the
        // call without location.
        val device2 = if (syncType == 0 && AppState.latitude != 0.0 && AppState.longitude != 0.0) {
             DeviceApiClient.runApi(session) { auth ->
                serviceProvider.getDeviceService().discoverDevices(auth, device.name, AppState.latitude, AppState.longitude, syncType)
            }
        } else {
            DeviceApiClient.runApi(session) { auth ->
                serviceProvider.getDeviceService().discoverDevicesWithoutLocation(auth, device.name, syncType)
            }
        }
        // Both discovery calls above end in the same code check, so the location choice does not
        // affect error handling.
        val code = Utils2.logErrorAndOptInt("getStructureAndDevice: ", device2, "SmartHomeService", "code", -501)
        if (code < 0) {
            return ServiceResult.Failure(Throwable(device2.optString("message", ErrorMessages.describeError(code))), code)
        }
        // The caller's endpoint and room maps go to the parser together with the reply.
        return ServiceResult.Success(DeviceJsonParser.parseDiscovery(device2, endpoints, rooms))
    }

    override suspend fun unlink(session: RecognitionSession, device: ParcelableDevice): ServiceResult<Boolean> {
        val response = DeviceApiClient.runApi(session) { auth ->
            serviceProvider.getDeviceService().unlinkAccount(auth, device.name, 0)
        }
        Log.e("SmartHomeService", "unlink:$response ")
        // The code is read directly with optInt rather than through Utils2, so a missing "code"
        // gives -501 and a failure. Any code of zero or above returns true.
        val code = response.optInt("code", -501)
        if (code < 0) {
            return ServiceResult.Failure(Throwable(response.optString("message", ErrorMessages.describeError(code))), code)
        }
        return ServiceResult.Success(true)
    }

    override suspend fun getSmartSpeakerInfo(session: RecognitionSession, deviceId: String): ServiceResult<Pair<Int, ConnectionState>> {
        val response = DeviceApiClient.runApi(session) { auth ->
            serviceProvider.getDeviceService().getSmartSpeakerInfo(auth, deviceId)
        }
        val code = Utils2.logErrorAndOptInt("getSmartSpeakerInfo: ", response, "SmartHomeService", "code", -500)
        if (code < 0) {
            return ServiceResult.Failure(Throwable(response.optString("message", ErrorMessages.describeError(code))), code)
        }
        // This is read before the branches below, so a missing "is_connected" throws even when the
        // device is not activated.
        val isConnected = response.getBoolean("is_connected")
        // Branch order decides precedence. For example, "is_activated" false with "is_connected"
        // true gives NOT_ACTIVATED. A missing "is_activated" counts as true.
        // "is_connected_by_another" is read only when the device is not connected.
        val state = when {
            !response.optBoolean("is_activated", true) -> ConnectionState.NOT_ACTIVATED
            isConnected -> ConnectionState.CONNECTED
            response.getBoolean("is_connected_by_another") -> ConnectionState.CONNECTED_BY_ANOTHER
            else -> ConnectionState.NOT_CONNECT
        }
        // The success value pairs the reply's non-negative code with the derived state.
        return ServiceResult.Success(code to state)
    }

    override suspend fun getAllManufactureList(session: RecognitionSession): ServiceResult<List<ParcelableDevice>> {
        val response = DeviceApiClient.runApi(session) { auth ->
            serviceProvider.getDeviceService().getManufactures(auth, "")
        }
        val code = Utils2.logErrorAndOptInt("getAllManufactureList: ", response, "SmartHomeService", "code", -501)
        if (code < 0) {
            return ServiceResult.Failure(Throwable(response.optString("message", ErrorMessages.describeError(code))), code)
        }
        val manufactures = ArrayList<ParcelableDevice>()
        // If "code" reads negative here, the list stays empty and the method still returns
        // Success.
        if (response.optInt("code", -1) >= 0) {
            val jsonArray = response.getJSONArray("manufactures")
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                // Each entry must have "name", "friendly_name" and "is_linked", or
                // getString/getBoolean throws. "is_built_in" defaults to false.
                manufactures.add(
                    ParcelableDevice(
                        jsonObject.getString("name"),
                        jsonObject.getString("friendly_name"),
                        jsonObject.getBoolean("is_linked"),
                        jsonObject.optBoolean("is_built_in", false)
                    )
                )
            }
        }
        return ServiceResult.Success(manufactures)
    }

    override suspend fun sendActionLog(session: RecognitionSession, deviceId: String): ServiceResult<Int> {
        // This variant also supplies a device token, which sendEvent receives as its last
        // argument.
        val response = DeviceApiClient.runApiWithDeviceToken(session) { auth, deviceToken ->
            serviceProvider.getDeviceService().sendEvent(auth, deviceId, assistantReportPayload, deviceToken)
        }
        val code = Utils2.logErrorAndOptInt("sendActionLog: ", response, "SmartHomeService", "code", -500)
        if (code < 0) {
            return ServiceResult.Failure(Throwable(response.optString("message", ErrorMessages.describeError(code))), code)
        }
        // The success value is the reply's code itself, not a parsed field.
        return ServiceResult.Success(code)
    }

    override suspend fun getListSkill(): ServiceResult<List<SkillInfo>> {
        // This call runs without a session or DeviceApiClient wrapper, so no auth is passed.
        val responseBody = serviceProvider.getDeviceService().getSkills()
        // The body is read into a string once. A reply that is not valid JSON makes the JSONObject
        // constructor throw.
        val jsonString = responseBody.string()
        Log.e("SmartHomeService", "getListSkill: $jsonString")
        val json = JSONObject(jsonString)
        val code = json.optInt("code", -501)
        if (code < 0) {
            return ServiceResult.Failure(Throwable(json.optString("message", ErrorMessages.describeError(code))), code)
        }
        return ServiceResult.Success(DeviceJsonParser.parseSkillInfoList(json))
    }

    override suspend fun resyncStructure(
        session: RecognitionSession,
        currentEndpoints: HashMap<String, Endpoint>,
        currentRooms: HashMap<String, Room2>
    ): ServiceResult<Discovery> {
        val response = DeviceApiClient.runApi(session) { auth ->
            serviceProvider.getDeviceService().getStructuresAndDevices(auth, "")
        }
        // Follows the same code check and parse as getStructureAndDevice, but with a different
        // service call and no location.
        val code = Utils2.logErrorAndOptInt("reSyncStructure: ", response, "SmartHomeService", "code", -501)
        if (code < 0) {
            return ServiceResult.Failure(Throwable(response.optString("message", ErrorMessages.describeError(code))), code)
        }
        return ServiceResult.Success(DeviceJsonParser.parseDiscovery(response, currentEndpoints, currentRooms))
    }

    override suspend fun getSectionInfo(): ServiceResult<List<TypedCard>> {
        val body = serviceProvider.getDeviceService().getKikiSections()
        val jsonString = body.string()
        Log.e("SmartHomeService", "getSectionInfo: $jsonString")
        val json = JSONObject(jsonString)
        // Unlike getListSkill, a missing "code" defaults to -1 here, which still counts as a
        // failure.
        val code = json.optInt("code", -1)
        if (code < 0) {
            return ServiceResult.Failure(Throwable(json.optString("message", ErrorMessages.describeError(code))), code)
        }
        // getJSONArray throws if "data" is missing, even when the code is non-negative.
        return ServiceResult.Success(DeviceJsonParser.parseSections(json.getJSONArray("data")))
    }
}
