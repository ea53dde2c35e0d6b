/*
 * Takes a string settings map; fetchResults turns text, a RecognitionSession and two strings into
 * a result whose Action list may be null.
 */
package app.voice.engine

import app.jalretra.action.Action
import app.jalretra.action.ServiceResult

interface SpeechResultHandler {
    fun applySettings(settings: HashMap<String, String>)

    suspend fun fetchResults(text: String, recognitionSession: RecognitionSession, first: String, second: String): ServiceResult<List<Action>?>

    fun reset()
}
