/*
 * Each call except getResult suspends, and every call returns a ServiceResult; getResult gives a
 * DeviceAuthenInfo result without suspending, and awaitResult leaves the payload type open.
 */
package app.voice.engine

import app.jalretra.action.DeviceAuthenInfo
import app.jalretra.action.ServiceResult

interface RecognitionSession {
    suspend fun awaitResult(): ServiceResult<*>

    fun getResult(): ServiceResult<DeviceAuthenInfo>

    suspend fun startSession(): ServiceResult<DeviceAuthenInfo>

    suspend fun startSessionWith(value: String): ServiceResult<DeviceAuthenInfo>

    suspend fun stopSession(): ServiceResult<DeviceAuthenInfo>

    suspend fun cancelSession(): ServiceResult<DeviceAuthenInfo>
}
