/*
 * Presenter contract that takes a ManufacturerView, selects a manufacturer by String id, and
 * clears.
 */
package app.smarthome.presenter;

public interface ManufacturerPresenter {
    void clear();

    void selectManufacturer(String id);

    void attachView(ManufacturerView view);
}
