/*
 * Presenter contract that attaches a ZoneView, loads zones, and clears.
 */
package app.smarthome.presenter;

public interface ZonePresenter {
    void attachView(ZoneView view);

    void clear();

    void loadZones();
}
