/*
 * Receives power changes as on or off, and disconnection notices.
 */
package app.smarthome.userhistory;

public interface ControlCallback {

    void onPowerChanged(boolean isOn);

    void onDisconnected();
}
