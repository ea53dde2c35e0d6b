/*
 * Six playback states; their ordinals follow this declaration order.
 */
package app.model;

public enum PlaybackState {
    STOPPED,
    PLAYING,
    FINISHED,
    IDLE,
    PAUSED,
    BUFFER_UNDERRUN;

    private PlaybackState() {
    }
}
