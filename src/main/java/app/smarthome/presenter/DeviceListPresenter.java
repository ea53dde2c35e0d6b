/*
 * Presenter contract for a device list: attach a ZoneListListener, trigger loadDevices, and clear.
 */
package app.smarthome.presenter;

public interface DeviceListPresenter {
    void attachListener(ZoneListListener listener);

    void clear();

    void loadDevices();
}
