/*
 * Requests and releases transient audio focus on the AudioManager and forwards a focus loss to a
 * SessionObserver. isReady builds a fresh listener, requests focus with it, and keeps the request
 * or listener for isPaused, which abandons that same focus. isPaused returns false if isReady has
 * not run yet. connect stores the observer, but isReady clears it, so connect must follow isReady
 * for loss events to be delivered. Devices above SDK 26 use AudioFocusRequest; older ones, SDK 26
 * included, use the legacy listener calls.
 */
package smarthome.service.audiofocus;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.session.AudioInput;
import app.session.SessionObserver;

import kotlin.jvm.internal.Intrinsics;

public final class AudioFocusController implements AudioInput {
    public final AudioAttributes audioAttributes;
    public AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;
    public final AudioManager audioManager;
    public SessionObserver focusLossCallback;
    public AudioFocusRequest focusRequest;
    public final Handler handler;

    public AudioFocusController(AudioManager audioManager) {
        Intrinsics.checkNotNullParameter(audioManager, "audioManager");
        this.audioManager = audioManager;
        // Built once and reused for every AudioFocusRequest.
        this.audioAttributes = new AudioAttributes.Builder().setUsage(1).setContentType(1).setLegacyStreamType(3).setFlags(1).build();
        // On the newer path, focus changes are delivered on the main thread through this handler.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void connect(SessionObserver sessionObserver) {
        Intrinsics.checkNotNullParameter(sessionObserver, "lossFocusCallback");
        this.focusLossCallback = sessionObserver;
    }

    @Override
    public boolean isPaused() {
        // Abandons whichever focus handle the latest isReady stored. The uninitialized-property
        // exception thrown when none exists, and any failure from AudioManager, are caught and
        // turned into false.
        try {
            if (Build.VERSION.SDK_INT > 26) {
                AudioManager manager = this.audioManager;
                AudioFocusRequest audioFocusRequest = this.focusRequest;
                if (audioFocusRequest != null) {
                    manager.abandonAudioFocusRequest(audioFocusRequest);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("focusRequest");
                    throw null;
                }
            } else {
                AudioManager manager = this.audioManager;
                AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = this.audioFocusChangeListener;
                if (onAudioFocusChangeListener != null) {
                    manager.abandonAudioFocus(onAudioFocusChangeListener);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("audioFocusChangeListener");
                    throw null;
                }
            }
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    @Override
    public boolean isReady() {
        this.focusLossCallback = null;
        // Each call replaces the listener and, on the newer path, the stored request, so isPaused
        // only releases the most recent one.
        this.audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public final void onAudioFocusChange(int focusChange) {
                SessionObserver sessionObserver;
                // Only a change value of -1 reaches the observer, through onReady; every other
                // value is ignored, as is any change while no observer is set.
                if (focusChange == -1 && (sessionObserver = AudioFocusController.this.focusLossCallback) != null) {
                    sessionObserver.onReady();
                }
            }
        };
        if (Build.VERSION.SDK_INT > 26) {
            AudioFocusRequest.Builder builder = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).setAudioAttributes(this.audioAttributes);
            AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = this.audioFocusChangeListener;
            if (onAudioFocusChangeListener != null) {
                AudioFocusRequest build = builder.setOnAudioFocusChangeListener(onAudioFocusChangeListener, this.handler).build();
                Intrinsics.checkNotNullExpressionValue(build, "AudioFocusRequest.Builde\u2026                 .build()");
                this.focusRequest = build;
                // Failed or delayed requests return false.
                if (this.audioManager.requestAudioFocus(build) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    return false;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("audioFocusChangeListener");
                throw null;
            }
        } else if (this.audioManager.requestAudioFocus(this.audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            return false;
        }
        return true;
    }
}
