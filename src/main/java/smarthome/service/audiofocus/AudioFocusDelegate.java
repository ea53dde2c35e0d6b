/*
 * SessionControl that owns its own AudioFocusController and maps session calls onto it. isActive
 * requests focus, attach registers the loss observer, and detach abandons focus and drops the
 * success flag. Because requesting focus clears the observer, attach belongs after isActive.
 */
package smarthome.service.audiofocus;

import android.media.AudioManager;

import app.session.AudioInput;
import app.session.SessionControl;
import app.session.SessionObserver;

import kotlin.jvm.internal.Intrinsics;

public final class AudioFocusDelegate implements SessionControl {
    public final AudioInput controller;

    public AudioFocusDelegate(AudioManager audioManager) {
        Intrinsics.checkNotNullParameter(audioManager, "audioManager");
        this.controller = new AudioFocusController(audioManager);
    }

    @Override
    public boolean isActive() {
        return this.controller.isReady();
    }

    @Override
    public void attach(SessionObserver sessionObserver) {
        Intrinsics.checkNotNullParameter(sessionObserver, "lossFocusCallback");
        this.controller.connect(sessionObserver);
    }

    @Override
    public void detach() {
        this.controller.isPaused();
    }
}
