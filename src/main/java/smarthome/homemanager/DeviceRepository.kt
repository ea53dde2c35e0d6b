package smarthome.homemanager

import app.jalretra.action.ServiceResult
import app.model.AvsConnectionState2
import app.voice.engine.RecognitionSession

/**
 * Night-mode settings of a speaker, by endpoint id. Both calls may throw IOException or
 * JSONException.
 */
interface DeviceRepository {
    suspend fun fetchDevice(authenticateUseCase: RecognitionSession, endpointId: String): ServiceResult<AvsConnectionState2>

    suspend fun saveDevice(authenticateUseCase: RecognitionSession, endpointId: String, nightModeInfo: AvsConnectionState2): ServiceResult<AvsConnectionState2>
}
