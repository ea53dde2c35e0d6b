package app.smarthome.presenter

import alexa.smarthome.parser.ConnectionState
import app.jalretra.action.ServiceResult
import app.model.Discovery
import app.model.Endpoint
import app.model.ParcelableDevice
import app.model.Room2
import app.model.SkillInfo
import app.model.TypedCard
import app.voice.engine.RecognitionSession

/**
 * Device-service calls wrapped in ServiceResult. They may throw IOException or JSONException.
 */
interface ManufacturerRepository {
    suspend fun getManufacturerAuthorizationURL(session: RecognitionSession, device: ParcelableDevice): ServiceResult<String>

    /**
     * getStructureAndDevice takes the endpoint and room maps plus syncType, and returns a Discovery.
     */
    suspend fun getStructureAndDevice(
        session: RecognitionSession,
        device: ParcelableDevice,
        endpoints: HashMap<String, Endpoint>,
        rooms: HashMap<String, Room2>,
        syncType: Int
    ): ServiceResult<Discovery>

    suspend fun unlink(session: RecognitionSession, device: ParcelableDevice): ServiceResult<Boolean>

    /**
     * The result pairs the response code with a ConnectionState.
     */
    suspend fun getSmartSpeakerInfo(session: RecognitionSession, deviceId: String): ServiceResult<Pair<Int, ConnectionState>>

    suspend fun getAllManufactureList(session: RecognitionSession): ServiceResult<List<ParcelableDevice>>

    suspend fun sendActionLog(session: RecognitionSession, deviceId: String): ServiceResult<Int>

    /**
     * getListSkill and getSectionInfo take no session, unlike the other calls.
     */
    suspend fun getListSkill(): ServiceResult<List<SkillInfo>>

    suspend fun resyncStructure(
        session: RecognitionSession,
        currentEndpoints: HashMap<String, Endpoint>,
        currentRooms: HashMap<String, Room2>
    ): ServiceResult<Discovery>

    suspend fun getSectionInfo(): ServiceResult<List<TypedCard>>
}
