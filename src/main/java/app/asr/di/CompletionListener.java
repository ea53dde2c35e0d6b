/*
 * Media-player completion callback that marks playback as finished by clearing the shared
 * PlayerState speaking flag.
 */
package app.asr.di;

import android.media.MediaPlayer;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public static final CompletionListener instance = new CompletionListener();

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        PlayerState.isSpeaking = false;
    }
}
