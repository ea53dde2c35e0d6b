/*
 * Handles an Audio through a suspend-style call that reports to a CarCommandCallback and completes
 * with a ServiceResult of unspecified type. The nested callback has five outcomes: cancel, error
 * with code and message, finished, idle and success. CarCommandParser reuses this callback type.
 */
package app.voice.service.car;

import app.jalretra.action.Audio;
import app.jalretra.action.ServiceResult;
import app.voice.service.SpeechCompletion;

import kotlin.coroutines.Continuation;

public interface CarCommandHandler extends SpeechCompletion {

    public interface CarCommandCallback {
        void onCancel();

        void onError(int code, String message);

        void onFinished();

        void onIdle();

        void onSuccess();
    }

    Object handleCommand(Audio audio, CarCommandCallback carCommandCallback, Continuation<? super ServiceResult<? extends Object>> continuation);
}
