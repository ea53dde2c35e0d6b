/*
 * Callbacks that each receive the progress value: on change, when touch starts and when it stops.
 */
package app.smarthome.arcseekbar;

public interface ArcSeekBarListener {
    void onProgressChanged(int i);

    void onStartTrackingTouch(int i);

    void onStopTrackingTouch(int i);
}
