/*
 * Reports an HLS playback's outcome to its host player. On an error or the end of playback it
 * first runs the host's onFinished callback, then completes the host's pending continuation with a
 * failure or an empty success. On the ready state it runs onReady.
 */
package app.skill.audio;

import androidx.annotation.NonNull;

import app.asr.AppUtils2;
import app.jalretra.action.ServiceResult;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;

import kotlin.coroutines.Continuation;

public final class HlsEventListener extends PlaybackEventAdapter {
    public final HlsPlayer host;

    /**
     * Only the host is kept, and its fields are read at each event, so callbacks assigned to the
     * host after construction still take effect.
     */
    public HlsEventListener(@NonNull final HlsPlayer aHost, @NonNull final String link, final int minRetry, final int retryInterval) {
        super();
        host = aHost;
    }

    @Override
    public void onPlayerError(@NonNull ExoPlaybackException error) {
        // onFinished runs before the continuation is completed, so cleanup happens before the
        // waiting caller resumes.
        if(host.onFinished != null) {
            host.onFinished.invoke();
        }
        Continuation<ServiceResult<Object>> continuation = host.resultContinuation;
        if(continuation != null) {
            String message = error.getMessage();
            // Failures carry code -500 with the error's message, or a fixed fallback text when the
            // message is null.
            String realMessage = message != null ? message : "Null message from hls play";
            AppUtils2.completeResult(continuation,(new ServiceResult.Failure(new Exception(realMessage), -500)));
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_ENDED:
                if(host.onFinished != null) {
                    host.onFinished.invoke();
                }

                Continuation<ServiceResult<Object>> continuation = host.resultContinuation;
                if(continuation != null) {
                    AppUtils2.completeResult(continuation,new ServiceResult.Success<>(""));
                }
                break;
            // States other than ended and ready, such as buffering, are ignored.
            case Player.STATE_READY:
                if(host.onReady != null) {
                    host.onReady.invoke();
                }
                break;
        }
    }
}
