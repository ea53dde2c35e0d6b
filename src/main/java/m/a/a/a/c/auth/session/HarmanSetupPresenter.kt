/*
 * Links a smart speaker by calling AuthorizationRepository inside a coroutine held in job,
 * retrying failed attempts, and reports the outcome to the listener stored through
 * requestAuthorization. The listener must be set before the result arrives, since a null value
 * drops the callback. openAuthorizationUrl reuses the same path with (-1, -1), which the
 * repository treats as no location.
 */
package m.a.a.a.c.auth.session

import android.util.Log
import app.jalretra.action.ServiceResult
import app.voice.engine.RecognitionSession
import app.assistant.presenter.ScopedHolder
import app.model.SpeakerSetupInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HarmanSetupPresenter(
    private val authenticateUseCase: RecognitionSession,
    private val harmanSetupService: AuthorizationRepository
) : ScopedHolder<AuthorizationListener>(), AuthorizationController {

    // A failed link is retried every 10 seconds, up to 10 times, unless the error code is -2003.
    private suspend fun linkSmartSpeaker(
        serialNumber: String,
        modelType: String,
        latitude: Double,
        longitude: Double,
        retries: Int
    ): ServiceResult<SpeakerSetupInfo> {
        var currentRetries = retries
        while (true) {
            val result = harmanSetupService.linkSmartSpeaker(
                authenticateUseCase,
                serialNumber,
                modelType,
                latitude,
                longitude
            )
            when {
                result is ServiceResult.Success -> return result
                // Starting from 0, failures at counts 0 through 9 wait and retry, so the eleventh
                // failure is returned; any result that is neither Success nor Failure returns at
                // once.
                result !is ServiceResult.Failure ||
                        currentRetries >= 10 ||
                        result.errorCode == -2003 -> return result
                else -> {
                    delay(10000L)
                    currentRetries++
                }
            }
        }
    }

    override fun openAuthorizationUrl(serialNumber: String) {
        linkSmartSpeaker(serialNumber, "NEW_KIKI_LINKING", -1.0, -1.0)
    }

    override fun requestAuthorization(callback: AuthorizationListener) {
        value = callback
    }

    override fun linkSmartSpeaker(
        macAddress: String,
        linkType: String,
        latitude: Double,
        longitude: Double
    ) {
        job = launch {
            try {
                val result = linkSmartSpeaker(
                    macAddress,
                    linkType,
                    latitude,
                    longitude,
                    0
                )
                if (result is ServiceResult.Success) {
                    value?.onAuthorizationSuccess(result.data)
                } else if (result is ServiceResult.Failure) {
                    value?.onAuthorizationFail(result.errorCode)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.e("KikiError", "linkSmartSpeaker: ", e)
                value?.onAuthorizationFail(-500)
            }
        }
    }
}
