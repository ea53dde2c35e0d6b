/*
 * Exposes partial text and optional recognized text beside a suspending recognize that reports
 * through a SpeechListener.
 */
package app.voice.service

import app.jalretra.action.ServiceResult

interface SpeechRecognizer2 : SpeechCompletion {
    val partialText: String
    val recognizedText: String?

    suspend fun recognize(speechListener: SpeechListener): ServiceResult<String>
}
