package app.asr.di.scope

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body launched in the AsrEventScope: stops every registered cancellable service (the
 * recognizer and the player) by awaiting its completion.
 */
@Suppress("FunctionName")
fun CancelTask(cancelManager: AsrEventScope): suspend CoroutineScope.() -> Unit = {
    for (service in cancelManager.events) {
        service.awaitCompletion()
    }
}
