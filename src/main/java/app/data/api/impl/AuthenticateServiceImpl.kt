/*
 * Wraps three account calls on the logging service, device registration, user registration and
 * logout, each returning a ServiceResult. Any thrown error, including non-zero server codes turned
 * into exceptions, becomes a Failure with a per-method code: 152 for registerDevice, 151 for
 * register, 154 for logout.
 */
package app.data.api.impl

import app.api.ServiceDefaults
import app.api.ServiceProvider
import app.jalretra.action.AuthenErrorLimitDevice
import app.jalretra.action.AuthenInfo
import app.jalretra.action.DeviceAuthenInfo
import app.jalretra.action.ServiceResult
import app.resources.toAuthString
import app.resources.toAuthenticateDAO
import app.voice.service.request.RequestExecutor
import com.quadeno.zalo.assistant.core.data.dao.DeviceAuthenticateDAO
import org.json.JSONObject

@Suppress("UNCHECKED_CAST")
class AuthenticateServiceImpl(
    private val serviceProvider: ServiceProvider
) : RequestExecutor {

    override suspend fun registerDevice(authenInfo: AuthenInfo): ServiceResult<DeviceAuthenInfo> {
        return try {
            val service = serviceProvider.getLoggingService()
            val auth = authenInfo.toAuthString()
            val registerBody = service.requestDevice(auth, ServiceDefaults.fallback)
            val responseStr = registerBody!!.string()
            val rawJsonObj = JSONObject(responseStr)
            // getString throws when device_token is missing, which ends as a Failure; the token is
            // paired with the caller's authenInfo.
            val tokenDao = DeviceAuthenticateDAO(rawJsonObj.getString("device_token"))
            ServiceResult.Success(DeviceAuthenInfo(authenInfo, tokenDao.deviceToken))
        } catch (ex: Throwable) {
            ServiceResult.Failure(ex, 152) as ServiceResult<DeviceAuthenInfo>
        }
    }

    override suspend fun register(userId: String): ServiceResult<out AuthenInfo> {
        return try {
            val service = serviceProvider.getLoggingService()
            val registerBody = service.registerUser(userId, ServiceDefaults.fallback)
            val tokenDAO = registerBody.toAuthenticateDAO()
            // Code 0 gives the user id and auth token; -14 still returns Success, carrying an
            // AuthenErrorLimitDevice with the limit; any other code, say 3, throws so the catch
            // returns a Failure with "Server register error 3".
            if (tokenDAO.code == 0) {
                ServiceResult.Success(AuthenInfo(tokenDAO.userId, tokenDAO.authToken))
            } else if(tokenDAO.code == -14) {
                ServiceResult.Success(AuthenErrorLimitDevice(tokenDAO.limit))
            }
            else {
                throw Exception("Server register error ${tokenDAO.code}")
            }
        } catch (ex: Throwable) {
            ServiceResult.Failure(ex, 151) as ServiceResult<out AuthenInfo>
        }
    }

    override suspend fun logout(authenInfo: AuthenInfo): ServiceResult<*> {
        return try {
            val service = serviceProvider.getLoggingService()
            val auth = authenInfo.toAuthString()
            val registerBody = service.logout(auth, ServiceDefaults.fallback)
            // The body's code field decides: 0 gives Success("OK"), anything else throws and is
            // caught as Failure 154, as is a null body via !!.
            val status = JSONObject(registerBody!!.string()).getInt("code")
            if (status == 0) ServiceResult.Success("OK") else throw Exception(
                "Error status code $status"
            )
        } catch (ex: Throwable) {
            ServiceResult.Failure(ex, 154)
        }
    }
}
