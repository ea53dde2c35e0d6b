/*
 * Suspend-style control surface in which every method completes through a Continuation. isReady
 * yields a Boolean; each of the other eleven methods completes with Mp3ExecuteResult. Queries for
 * mode, status and version sit alongside commands to pause, resume, reset, stop, start
 * calibration, set the mode and set levels from two strings. delay takes a long duration whose
 * unit the signature leaves open.
 */
package app.voice.service.car;

import app.jalretra.action.Mp3ExecuteResult;

import kotlin.coroutines.Continuation;

public interface CarControlApi {
    Object delay(long duration, Continuation<? super Mp3ExecuteResult> continuation);

    Object getMode(Continuation<? super Mp3ExecuteResult> continuation);

    Object getStatus(Continuation<? super Mp3ExecuteResult> continuation);

    Object getVersion(Continuation<? super Mp3ExecuteResult> continuation);

    Object isReady(Continuation<? super Boolean> continuation);

    Object pause(Continuation<? super Mp3ExecuteResult> continuation);

    Object reset(Continuation<? super Mp3ExecuteResult> continuation);

    Object resume(Continuation<? super Mp3ExecuteResult> continuation);

    Object setLevels(String first, String second, Continuation<? super Mp3ExecuteResult> continuation);

    Object setMode(String mode, Continuation<? super Mp3ExecuteResult> continuation);

    Object startCalibration(Continuation<? super Mp3ExecuteResult> continuation);

    Object stop(Continuation<? super Mp3ExecuteResult> continuation);
}
