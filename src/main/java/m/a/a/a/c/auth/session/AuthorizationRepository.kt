package m.a.a.a.c.auth.session

import app.jalretra.action.ServiceResult
import app.model.SpeakerSetupInfo
import app.voice.engine.RecognitionSession

/**
 * Links a speaker to the account. Negative latitude or longitude selects the call without
 * location. May throw IOException.
 */
interface AuthorizationRepository {
    suspend fun linkSmartSpeaker(
        authenticateUseCase: RecognitionSession,
        macAddress: String,
        linkType: String,
        latitudeM: Double,
        longitudeM: Double
    ): ServiceResult<SpeakerSetupInfo>
}
