package app.usecase.interactors

import app.AppUtils2
import app.jalretra.action.AuthenErrorLimitDevice
import app.jalretra.action.AuthenInfo
import app.jalretra.action.DeviceAuthenInfo
import app.jalretra.action.KResult
import app.jalretra.action.UserNotLoginException
import app.voice.engine.RecognitionSession
import app.voice.service.PreferenceStore
import app.voice.service.TextSource
import app.voice.service.request.RequestExecutor

// Manages the device authentication state: keeps the authentication info in the preference store
// and registers, logs in and logs out through the authenticate service.
class AuthenticateInteractorImpl(
    private val authenticateService: RequestExecutor,
    private val authenticateDBService: PreferenceStore
) : RecognitionSession, TextSource {

    /**
     * Preference key for the serialized DeviceAuthenInfo; a present, non-empty value is what
     * getResult treats as authenticated.
     */
    private val AUTHENTICATED_KEY = "authenticated_key"
    /**
     * In-memory copy set on every successful register, login or getText load; removing the stored
     * key does not reset it.
     */
    private var authInfo: DeviceAuthenInfo? = null

    /**
     * Re-sends the stored authenInfo; only a Success overwrites the stored record, so on failure
     * the old record stays.
     */
    override suspend fun registerDevice(): KResult<DeviceAuthenInfo> {
        val authenResult = getResult()
        if (authenResult is KResult.Error) {
            return authenResult
        }

        val authenInfo = (authenResult as KResult.Success).data.authenInfo
        val queryAuthenResult = authenticateService.sendRequest(authenInfo)
        if (queryAuthenResult is KResult.Success) {
            val data = queryAuthenResult.data
            authenticateDBService.putString2(AUTHENTICATED_KEY, AppUtils2.serialize(data))
            authInfo = data
        }
        return queryAuthenResult
    }

    /**
     * An empty stored value counts as absent, and both cases give an Error with code 120.
     */
    override fun getResult(): KResult<DeviceAuthenInfo> {
        if (authenticateDBService.hasKey(AUTHENTICATED_KEY)) {
            val data = authenticateDBService.getString(AUTHENTICATED_KEY, "")
            if (data.isNotEmpty()) {
                val deviceAuthen = AppUtils2.deserialize(data)
                return KResult.Success(deviceAuthen)
            }
        }
        return KResult.Error(Exception("No authen info exists"), 120)
    }

    /**
     * Checks the stored userId against the device limit first; an AuthenErrorLimitDevice reply
     * becomes LimitExceeded carrying its limit.
     */
    override suspend fun register(): KResult<DeviceAuthenInfo> {
        val authenResult = getResult()
        if (authenResult !is KResult.Error) {
            val userId = (authenResult as KResult.Success).data.authenInfo.userId
            val queryLimitUserResult = authenticateService.sendNamedRequest(userId)
            if (queryLimitUserResult is KResult.Error) {
                return queryLimitUserResult
            }

            val authenIdInfo = (queryLimitUserResult as KResult.Success).data
            if (authenIdInfo is AuthenErrorLimitDevice) {
                return KResult.LimitExceeded(authenIdInfo.limit)
            }

            // Any reply other than AuthenErrorLimitDevice must be AuthenInfo, or this cast throws
            // ClassCastException.
            val queryAuthenResult = authenticateService.sendRequest(authenIdInfo as AuthenInfo)
            if (queryAuthenResult is KResult.Success) {
                authenticateDBService.putString2(AUTHENTICATED_KEY, AppUtils2.serialize(queryAuthenResult.data))
                authInfo = queryAuthenResult.data
            }
            return queryAuthenResult
        } else {
            return authenResult
        }
    }

    @Throws(UserNotLoginException::class)
    override fun getText(): String {
        if (authInfo != null) {
            return authInfo!!.authenInfo.userId
        }

        val authenResult = getResult()
        if (authenResult is KResult.Error) {
            throw UserNotLoginException()
        }

        authInfo = (authenResult as KResult.Success).data
        return try {
            authInfo!!.authenInfo.userId
        } catch (e: Exception) {
            throw UserNotLoginException()
        }
    }

    override suspend fun cancelSession(): KResult<DeviceAuthenInfo> {
        val authenResult = getResult()
        // The key is removed before login, so login cannot take its stored-record shortcut and
        // requests new authentication for the old userId.
        authenticateDBService.remove2(AUTHENTICATED_KEY)
        return if (authenResult is KResult.Success) {
            login((authenResult as KResult.Success).data.authenInfo.userId)
        } else {
            authenResult
        }
    }

    override suspend fun logout(): KResult<*> {
        val authenResult = getResult()
        // The local record is removed even when nothing was stored or the remote request below
        // fails.
        authenticateDBService.remove2(AUTHENTICATED_KEY)

        if (authenResult is KResult.Error) {
            return authenResult
        }

        val authenId = (authenResult as KResult.Success).data.authenInfo
        val queryResult = authenticateService.sendDetailedRequest(authenId)
        return if (queryResult is KResult.Success) {
            KResult.Success("Ok")
        } else {
            queryResult
        }
    }

    override suspend fun login(userId: String): KResult<DeviceAuthenInfo> {
        // When a record is stored, it is returned without any request and the userId argument is
        // ignored.
        if (authenticateDBService.hasKey(AUTHENTICATED_KEY)) {
            val data = authenticateDBService.getString(AUTHENTICATED_KEY, "")
            if (data.isNotEmpty()) {
                val deviceAuthenInfo = AppUtils2.deserialize(data)
                authInfo = deviceAuthenInfo
                return KResult.Success(deviceAuthenInfo)
            }
        }

        val queryLimitUserResult = authenticateService.sendNamedRequest(userId)
        if (queryLimitUserResult is KResult.Error) {
            return queryLimitUserResult
        }

        val authenIdInfo = (queryLimitUserResult as KResult.Success).data
        if (authenIdInfo is AuthenErrorLimitDevice) {
            return KResult.LimitExceeded(authenIdInfo.limit)
        }

        val queryAuthenResult = authenticateService.sendRequest(authenIdInfo as AuthenInfo)
        if (queryAuthenResult is KResult.Success) {
            authenticateDBService.putString2(AUTHENTICATED_KEY, AppUtils2.serialize(queryAuthenResult.data))
            authInfo = queryAuthenResult.data
        }
        return queryAuthenResult
    }
}
