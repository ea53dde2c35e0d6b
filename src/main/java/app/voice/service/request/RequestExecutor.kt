package app.voice.service.request

import app.jalretra.action.AuthenInfo
import app.jalretra.action.DeviceAuthenInfo
import app.jalretra.action.ServiceResult

interface RequestExecutor {
    /**
     * Unlike logout, this method's result type is fixed to DeviceAuthenInfo.
     */
    suspend fun registerDevice(authenInfo: AuthenInfo): ServiceResult<DeviceAuthenInfo>

    suspend fun logout(authenInfo: AuthenInfo): ServiceResult<*>

    /**
     * Turns a user id into an AuthenInfo, which is the request type the other two methods accept.
     */
    suspend fun register(userId: String): ServiceResult<out AuthenInfo>
}
