/*
 * Static fields hold the shared speech state: speaking and listening flags, two MediaPlayer slots
 * and an open/close command enum.
 */
package app.asr.di;

import android.media.MediaPlayer;

public final class PlayerState {
    public static boolean isSpeaking;
    public static boolean isListening;
    public static MediaPlayer openAsrSound;
    public static MediaPlayer closeAsrSound;
    public static final PlayerState instance = new PlayerState();

    public enum Command {
        OPEN_ASR,
        CLOSE_ASR
    }
}
