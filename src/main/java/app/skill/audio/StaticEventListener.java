/*
 * Completes the host's pending continuation when playback of a link fails or ends: on error with a
 * failure coded -500 and the error message, and on the ended state with an empty-string success.
 */
package app.skill.audio;

import androidx.annotation.NonNull;

import app.asr.AppUtils2;
import app.jalretra.action.ServiceResult;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;

import kotlin.coroutines.Continuation;

public final class StaticEventListener extends PlaybackEventAdapter {
    public final HlsPlayer host;

    /**
     * Only the host is kept, and its fields are read at each event, so a continuation assigned
     * later is still the one completed.
     */
    public StaticEventListener(@NonNull HlsPlayer aHost, @NonNull String link) {
        super();
        host = aHost;
    }

    @Override
    public void onPlayerError(@NonNull ExoPlaybackException error) {
        Continuation<ServiceResult<Object>> continuation = host.resultContinuation;
        if(continuation != null) {
            String message = error.getMessage();
            // Falls back to a fixed text when the error has no message.
            String realMessage = message != null ? message : "Null message from static play";
            AppUtils2.completeResult(continuation,new ServiceResult.Failure(new Exception(realMessage), -500));
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Only the ended state completes the continuation; ready and buffering states are ignored.
        if(playbackState == Player.STATE_ENDED) {
            Continuation<ServiceResult<Object>> continuation = host.resultContinuation;
            if(continuation != null) {
                AppUtils2.completeResult(continuation,new ServiceResult.Success<>(""));
            }
        }
    }

}
