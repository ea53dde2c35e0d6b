/*
 * Single suspending hook shared by SpeechRecognizer2 and CarCommandHandler.
 */
package app.voice.service

interface SpeechCompletion {
    suspend fun awaitCompletion()
}
