/*
 * Keeps one serialized DeviceAuthenInfo under a single preference key and mirrors it in the
 * authInfo field. getResult reads the stored value, and the register paths (stopSession,
 * startSession, startSessionWith) write it back and update the field only when registerDevice
 * succeeds. cancelSession removes the stored value and then calls startSessionWith with the old
 * userId. It must remove the value first, because startSessionWith returns whatever is stored
 * without asking the service. awaitResult clears both copies before logging out, and getText
 * answers from the field first and falls back to storage.
 */
package app.usecase.interactors

import app.AppUtils2
import app.jalretra.action.AuthenErrorLimitDevice
import app.jalretra.action.AuthenInfo
import app.jalretra.action.DeviceAuthenInfo
import app.jalretra.action.ServiceResult
import app.jalretra.action.UserNotLoginException
import app.voice.engine.RecognitionSession
import app.voice.service.PreferenceStore
import app.voice.service.TextSource
import app.voice.service.request.RequestExecutor

// Manages the device authentication state: keeps the authentication info in the preference store
// and registers, logs in and logs out through the authenticate service.
@Suppress("UNCHECKED_CAST")
class AuthenticateInteractorImpl(
    private val authenticateService: RequestExecutor,
    private val authenticateDBService: PreferenceStore
) : RecognitionSession, TextSource {

    /**
     * Every read, write and remove in this class uses this one key.
     */
    private val AUTHENTICATED_KEY = "authenticated_key"
    /**
     * In-memory copy set on every successful register, login or getText load; removing the stored
     * key does not reset it, but logout clears it.
     */
    private var authInfo: DeviceAuthenInfo? = null

    /**
     * Re-registers the device with the stored authenInfo; with nothing stored no request is sent,
     * and a failed request leaves the stored value as it was.
     */
    override suspend fun stopSession(): ServiceResult<DeviceAuthenInfo> {
        val authenResult = getResult()
        if (authenResult is ServiceResult.Failure) {
            return authenResult
        }

        val authenInfo = (authenResult as ServiceResult.Success).data.authenInfo
        val queryAuthenResult = authenticateService.registerDevice(authenInfo)
        if (queryAuthenResult is ServiceResult.Success) {
            val data = queryAuthenResult.data
            // Storage is written before the field, so after a successful register both hold the
            // same data.
            authenticateDBService.putString(AUTHENTICATED_KEY, AppUtils2.serialize(data))
            authInfo = data
        }
        return queryAuthenResult
    }

    /**
     * An empty stored value counts as absent, and both cases give a Failure with code 120.
     */
    override fun getResult(): ServiceResult<DeviceAuthenInfo> {
        if (authenticateDBService.hasKey(AUTHENTICATED_KEY)) {
            val data = authenticateDBService.getString(AUTHENTICATED_KEY, "")
            if (data.isNotEmpty()) {
                // If AppUtils2.deserialize returns null for the stored string, the non-null
                // assertion throws NullPointerException instead of giving a Failure.
                val deviceAuthen = AppUtils2.deserialize(data)!!
                return ServiceResult.Success(deviceAuthen)
            }
        }
        return ServiceResult.Failure(Exception("No authen info exists"), 120) as ServiceResult<DeviceAuthenInfo>
    }

    /**
     * Checks the stored userId against the device limit first; an AuthenErrorLimitDevice reply
     * becomes LimitDeviceFailure carrying its limit.
     */
    override suspend fun startSession(): ServiceResult<DeviceAuthenInfo> {
        val authenResult = getResult()
        if (authenResult !is ServiceResult.Failure) {
            val userId = (authenResult as ServiceResult.Success).data.authenInfo.userId
            val queryLimitUserResult = authenticateService.register(userId)
            if (queryLimitUserResult is ServiceResult.Failure) {
                // A failed limit query is returned retyped, and registerDevice is not called.
                return queryLimitUserResult as ServiceResult<DeviceAuthenInfo>
            }

            val authenIdInfo = (queryLimitUserResult as ServiceResult.Success).data
            if (authenIdInfo is AuthenErrorLimitDevice) {
                return ServiceResult.LimitDeviceFailure(authenIdInfo.limit) as ServiceResult<DeviceAuthenInfo>
            }

            // Any reply other than AuthenErrorLimitDevice is cast to AuthenInfo; another type
            // would make this cast throw ClassCastException.
            val queryAuthenResult = authenticateService.registerDevice(authenIdInfo as AuthenInfo)
            if (queryAuthenResult is ServiceResult.Success) {
                authenticateDBService.putString(AUTHENTICATED_KEY, AppUtils2.serialize(queryAuthenResult.data))
                authInfo = queryAuthenResult.data
            }
            return queryAuthenResult
        } else {
            // With nothing stored, no request is sent and getResult's Failure is returned.
            return authenResult
        }
    }

    @Throws(UserNotLoginException::class)
    override fun getText(): String {
        // Storage is read only while the field is null, and a successful read fills the field for
        // later calls.
        if (authInfo != null) {
            return authInfo!!.authenInfo.userId
        }

        val authenResult = getResult()
        if (authenResult is ServiceResult.Failure) {
            // Missing stored info surfaces as UserNotLoginException, not as a Failure result.
            throw UserNotLoginException()
        }

        authInfo = (authenResult as ServiceResult.Success).data
        // Any exception while reading userId from the loaded info is also turned into
        // UserNotLoginException.
        return try {
            authInfo!!.authenInfo.userId
        } catch (e: Exception) {
            throw UserNotLoginException()
        }
    }

    override suspend fun cancelSession(): ServiceResult<DeviceAuthenInfo> {
        val authenResult = getResult()
        // Removing the key before startSessionWith stops that method from returning the same
        // stored info, so it registers again for the old userId.
        authenticateDBService.remove(AUTHENTICATED_KEY)
        return if (authenResult is ServiceResult.Success) {
            startSessionWith((authenResult as ServiceResult.Success).data.authenInfo.userId)
        } else {
            // With nothing stored, nothing is registered and getResult's Failure is returned.
            authenResult
        }
    }

    override suspend fun awaitResult(): ServiceResult<*> {
        val authenResult = getResult()
        // Storage and field are cleared before the logout request, so local state is gone even
        // when logout fails.
        authenticateDBService.remove(AUTHENTICATED_KEY)
        authInfo = null

        if (authenResult is ServiceResult.Failure) {
            return authenResult
        }

        val authenId = (authenResult as ServiceResult.Success).data.authenInfo
        val queryResult = authenticateService.logout(authenId)
        return if (queryResult is ServiceResult.Success) {
            // A successful logout is reported as Success("Ok"), not the service's data; a failed
            // one is returned as received.
            ServiceResult.Success("Ok")
        } else {
            queryResult
        }
    }

    override suspend fun startSessionWith(userId: String): ServiceResult<DeviceAuthenInfo> {
        // A non-empty stored value is returned without contacting the service, whatever userId is
        // passed, so info stored for one user comes back even when another userId is given.
        if (authenticateDBService.hasKey(AUTHENTICATED_KEY)) {
            val data = authenticateDBService.getString(AUTHENTICATED_KEY, "")
            if (data.isNotEmpty()) {
                val deviceAuthenInfo = AppUtils2.deserialize(data)!!
                authInfo = deviceAuthenInfo
                return ServiceResult.Success(deviceAuthenInfo)
            }
        }

        // Otherwise it runs the same limit check, then registerDevice, as startSession, but with
        // the given userId.
        val queryLimitUserResult = authenticateService.register(userId)
        if (queryLimitUserResult is ServiceResult.Failure) {
            return queryLimitUserResult as ServiceResult<DeviceAuthenInfo>
        }

        val authenIdInfo = (queryLimitUserResult as ServiceResult.Success).data
        if (authenIdInfo is AuthenErrorLimitDevice) {
            return ServiceResult.LimitDeviceFailure(authenIdInfo.limit) as ServiceResult<DeviceAuthenInfo>
        }

        val queryAuthenResult = authenticateService.registerDevice(authenIdInfo as AuthenInfo)
        if (queryAuthenResult is ServiceResult.Success) {
            authenticateDBService.putString(AUTHENTICATED_KEY, AppUtils2.serialize(queryAuthenResult.data))
            authInfo = queryAuthenResult.data
        }
        return queryAuthenResult
    }
}
