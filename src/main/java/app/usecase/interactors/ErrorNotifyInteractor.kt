/*
 * Plays a raw audio clip for an error code through the car command handler. The clip comes from
 * errorAudioIndexMap; an unmapped code calls onPlayFinished at once. Otherwise the handler's
 * callbacks reach the caller only through the private wrapper.
 */
package app.usecase.interactors

import app.jalretra.action.Audio
import app.voice.control.DirectiveCallback
import app.voice.engine.ErrorRecoveryStrategy
import app.voice.service.car.CarCommandHandler

class ErrorNotifyInteractor(
    private val playerService: CarCommandHandler,
    private val errorAudioIndexMap: Map<Int, Int>
) : ErrorRecoveryStrategy {

    override suspend fun recover(errorCode: Int, callback: DirectiveCallback) {
        // For example, with mapOf(5 to 42), recover(7, cb) calls cb.onPlayFinished() without
        // playing, while recover(5, cb) plays Audio.RawResource(42).
        if (!errorAudioIndexMap.containsKey(errorCode)) {
            callback.onPlayFinished()
            return
        }

        // The containsKey check above means this lookup finds a value, so the assertion does not
        // throw.
        val errorAudio = errorAudioIndexMap[errorCode]!!
        val clip = Audio.RawResource(errorAudio)
        val callbackWrapper = ErrorNotifyCallback(callback)
        playerService.handleCommand(clip, callbackWrapper)
    }

    /**
     * Only onFinished (played to the end) and onCancel (playback starting) reach the wrapped callback,
     * as onPlayFinished and onPlayIdle; onError, onSuccess and onIdle are not passed on.
     */
    private class ErrorNotifyCallback(private val callback: DirectiveCallback) : CarCommandHandler.CarCommandCallback {
        override fun onError(errorCode: Int, errorMsg: String) {
        }

        override fun onSuccess() {
        }

        override fun onFinished() {
            callback.onPlayFinished()
        }

        override fun onCancel() {
            callback.onPlayIdle()
        }

        override fun onIdle() {
        }
    }
}
