/*
 * Suspending car controls: every call except isReady returns an Mp3ExecuteResult, including the
 * mode, status and version reads, delay by a duration, setLevels with two strings and setMode with
 * one; isReady answers with a plain Boolean.
 */
package app.voice.service.car

import app.jalretra.action.Mp3ExecuteResult

interface CarControlApi {
    suspend fun delay(duration: Long): Mp3ExecuteResult

    suspend fun getMode(): Mp3ExecuteResult

    suspend fun getStatus(): Mp3ExecuteResult

    suspend fun getVersion(): Mp3ExecuteResult

    suspend fun isReady(): Boolean

    suspend fun pause(): Mp3ExecuteResult

    suspend fun reset(): Mp3ExecuteResult

    suspend fun resume(): Mp3ExecuteResult

    suspend fun setLevels(first: String, second: String): Mp3ExecuteResult

    suspend fun setMode(mode: String): Mp3ExecuteResult

    suspend fun startCalibration(): Mp3ExecuteResult

    suspend fun stop(): Mp3ExecuteResult
}
