/*
 * Handles a car command given as Audio, reports cancel, error, finish, idle or success through an
 * optional callback, and inherits awaitCompletion.
 */
package app.voice.service.car

import app.jalretra.action.Audio
import app.jalretra.action.ServiceResult
import app.voice.service.SpeechCompletion

interface CarCommandHandler : SpeechCompletion {

    interface CarCommandCallback {
        fun onCancel()

        fun onError(code: Int, message: String)

        fun onFinished()

        fun onIdle()

        fun onSuccess()
    }

    suspend fun handleCommand(audio: Audio, carCommandCallback: CarCommandCallback?): ServiceResult<Any>
}
