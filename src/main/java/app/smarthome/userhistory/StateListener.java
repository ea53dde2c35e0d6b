package app.smarthome.userhistory;

import kotlin.coroutines.Continuation;

/**
 * Suspend methods here return either the Boolean result directly or the Kotlin COROUTINE_SUSPENDED
 * marker.
 */
public interface StateListener {
    void setCallback(ControlCallback callback);

    void stop();

    // Suspending call: the result is delivered through the continuation
    Object setPowerAsync(boolean isOn, Continuation<? super Boolean> continuation);
}
