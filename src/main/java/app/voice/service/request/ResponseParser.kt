package app.voice.service.request

import app.jalretra.action.Audio
import app.jalretra.action.ServiceResult

interface ResponseParser {
    /**
     * Fetches the playable Audio for a text, suspend-style, wrapped in a ServiceResult.
     */
    suspend fun getTTSLinkFor(text: String): ServiceResult<out Audio>
}
