/*
 * A single callback that is given an int each time the thumb moves.
 */
package app.smarthome.arcseekbar;

public interface ArcThumbListener {
    void onThumbMoved(int i);
}
