/*
 * Runs an authentication through the RecognitionSession and reports each outcome to the listener
 * kept in value, caching a successful result for getSessionState; setLanguage and finish start
 * coroutines whose job cancel stops.
 */
package app.assistant.presenter

import app.jalretra.action.DeviceAuthenInfo
import app.jalretra.action.ServiceResult
import app.voice.control.VoiceSession
import app.voice.control.VoiceSessionListener
import app.voice.engine.RecognitionSession
import kotlinx.coroutines.launch

class AuthenticatePresenter(
    private val authenticateUseCase: RecognitionSession
) : ScopedHolder<VoiceSessionListener>(), VoiceSession {

    private var authInfo: DeviceAuthenInfo? = null

    suspend fun authenticateAsync(userId: String) {
        // onRetry fires before the request; Success caches data and calls onTimeout,
        // LimitDeviceFailure sends its limit to onCode, and any other result is cast to Failure
        // for onText.
        value?.onRetry()
        val result = authenticateUseCase.startSessionWith(userId)
        if (result is ServiceResult.Success) {
            authInfo = result.data
            value?.onTimeout()
        } else if ((result as ServiceResult<*>) is ServiceResult.LimitDeviceFailure) {
            value?.onCode((result as ServiceResult.LimitDeviceFailure).limit)
        } else {
            value?.onText((result as ServiceResult.Failure).throwable.toString())
        }
    }

    override fun getSessionState(): DeviceAuthenInfo? {
        return authInfo ?: authenticateUseCase.getResult().let {
            if (it is ServiceResult.Success) it.data else null
        }
    }

    override fun setListener(listener: VoiceSessionListener?) {
        value = listener
    }

    override fun cancel() {
        job?.cancel()
    }

    override fun finish() {
        // Each launch replaces job, so cancel reaches only the latest one.
        job = launch {
            authenticateUseCase.awaitResult()
        }
    }

    override fun setLanguage(language: String) {
        job = launch {
            authenticateAsync(language)
        }
    }
}
