package app.usecase.interactors

import app.jalretra.action.Audio
import app.voice.control.DirectiveCallback
import app.voice.engine.ErrorRecoveryStrategy
import app.voice.service.car.CarCommandHandler

/**
 * Plays the audio clip mapped to an error code through CarCommandHandler.
 */
class ErrorNotifyInteractor(
    private val playerService: CarCommandHandler,
    private val errorAudioIndexMap: Map<Int, Int>
) : ErrorRecoveryStrategy {

    override suspend fun notifyVoice(errorCode: Int, callback: DirectiveCallback) {
        // A code with no mapped clip fails immediately and plays nothing.
        if (!errorAudioIndexMap.containsKey(errorCode)) {
            callback.onFailure()
            return
        }

        val errorAudio = errorAudioIndexMap[errorCode]!!
        val clip = Audio.Clip(errorAudio)
        val callbackWrapper = ErrorNotifyCallback(callback)
        playerService.handleCommand(clip, callbackWrapper)
    }

    /**
     * Only onFailure and onCancel reach the wrapped callback; onError, onSuccess and onIdle are
     * not passed on.
     */
    private class ErrorNotifyCallback(private val callback: DirectiveCallback) : CarCommandHandler.CarCommandCallback {
        override fun onError(errorCode: Int, errorMsg: String) {
        }

        override fun onSuccess() {
        }

        override fun onFailure() {
            callback.onFailure()
        }

        override fun onCancel() {
            callback.onCancel()
        }

        override fun onIdle() {
        }
    }
}
