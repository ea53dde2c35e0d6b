/*
 * Named engine whose recognize reports through a VoiceRecognizerListener and suspends until a text
 * result.
 */
package app.voice.engine

import app.jalretra.action.ServiceResult
import app.voice.control.VoiceRecognizerListener

interface SpeechEngine {
    fun getEngineName(): String

    suspend fun recognize(listener: VoiceRecognizerListener): ServiceResult<String>
}
