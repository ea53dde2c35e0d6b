package app.smarthome.userhistory

import app.voice.engine.RecognitionSession

/**
 * Both calls may throw IOException or JSONException.
 */
interface StateSyncer {
    suspend fun setPrivateModeStatus(useCase: RecognitionSession, enabled: Boolean): Boolean

    suspend fun getPrivateModeStatus(useCase: RecognitionSession): Boolean
}
