/*
 * Expiry checker with fixed answers: isExpired reports false for any duration and hasTimedOut
 * reports true, while the audio manager is only null-checked.
 */
package app.auth.device;

import android.media.AudioManager;

import app.timer.ExpiryChecker;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultAudioPolicy implements ExpiryChecker {
    public DefaultAudioPolicy(AudioManager audioManager) {
        Intrinsics.checkNotNullParameter(audioManager, "audioManager");
    }

    @Override
    public boolean isExpired(long millis) {
        return false;
    }

    @Override
    public boolean hasTimedOut() {
        return true;
    }
}
