package app.voice.engine

import app.jalretra.action.Audio
import app.jalretra.action.ServiceResult

interface ResultFetcher {
    /**
     * Same shape as ResponseParser.getTTSLinkFor: a text goes in and an Audio result comes out.
     */
    suspend fun fetchResult(key: String): ServiceResult<out Audio>
}
