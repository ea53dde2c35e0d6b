/*
 * Speech recognition contract: recognize suspends and returns a ServiceResult holding an
 * Utterance.
 */
package app.asr

import app.jalretra.action.ServiceResult
import app.voice.service.SpeechListener

interface AsrEngine {
    suspend fun recognize(speechListener: SpeechListener): ServiceResult<out Utterance>

    fun stop()
}
