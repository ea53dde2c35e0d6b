package app.asr

import kotlin.coroutines.Continuation

/** Hands each call on to the app's shared helpers, app.AppUtils2. */
object AppUtils2 {
    /** Completes a playback wait with its result, whatever result type the waiter declared. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun completeResult(continuation: Continuation<*>, value: Any?) =
        app.AppUtils2.completeResult(continuation as Continuation<Any?>, value)
}
