/*
 * Presenter contract for linking device manufacturers. Callers register a ManufacturerLinkCallback
 * with attachLinkCallback and remove it with detachLinkCallback. Through this contract they
 * request authorization URLs, manufacturer details and lists, linking and unlinking, and each of
 * these has like-named outcome methods on that callback.
 */
package app.smarthome.presenter;

import android.content.Context;

import app.model.ParcelableDevice;

public interface ManufacturerLinkPresenter {
    void attachLinkCallback(ManufacturerLinkCallback device);

    void detachLinkCallback(ManufacturerLinkCallback device);

    void fetchAuthorizationUrl(ParcelableDevice dev);

    void fetchManufacturerDetails(ParcelableDevice device);

    /**
     * linkStatus is an int passed along; the repository's getStructureAndDevice takes it as its
     * syncType.
     */
    void linkManufacturer(ParcelableDevice dev, int linkStatus);

    void onManufacturerLinked(boolean linked, ParcelableDevice device);

    void reloadManufacturers();

    void selectManufacturer(ParcelableDevice device);

    void setLoading(boolean loading);

    /**
     * This is the only method here that takes an Android Context.
     */
    void sendActionLog(Context context);

    void unlinkManufacturer(ParcelableDevice device);
}
