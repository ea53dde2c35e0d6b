/*
 * Callback contract through which the manufacturer-link flow reports results. Five operations
 * (device-and-structure discovery, authorization URL, manufacturer list, reload and unlink) each
 * have a paired success and failure method, with failures carried as ServiceResult.Failure.
 * onStartLoading and onLoaded signal loading state, and onCannotConnectLumi stands on its own.
 * Implementations are added and removed through ManufacturerLinkPresenter's attachLinkCallback and
 * detachLinkCallback.
 */
package app.smarthome.presenter;

import java.util.HashMap;
import java.util.List;

import app.jalretra.action.ServiceResult;
import app.model.Discovery;
import app.model.Endpoint;
import app.model.ParcelableDevice;
import app.model.Room2;
import alexa.smarthome.parser.SyncError;

public interface ManufacturerLinkCallback {
    void onCannotConnectLumi();

    void onGetDeviceAndStructureError(SyncError syncError, ServiceResult.Failure failure);

    /**
     * The endpoint and room maps have the same types as those passed to the repository's
     * fetchDeviceAndStructure and linkDevices.
     */
    void onGetDeviceAndStructureSuccess(Discovery discovery, HashMap<String, Endpoint> endpoints, HashMap<String, Room2> rooms, boolean updated);

    void onGetManufacturerAuthorizationURLError(ServiceResult.Failure failure);

    void onGetManufacturerAuthorizationURLSuccess(String str, ParcelableDevice device);

    void onGetManufacturesError(ServiceResult.Failure failure);

    void onGetManufacturesSuccess(List<ParcelableDevice> list, boolean refreshed);

    void onLoaded();

    void onReloadManufacturesFail(ServiceResult.Failure failure);

    void onReloadManufacturesSuccess(List<ParcelableDevice> list);

    void onStartLoading();

    void onUnlinkFail(ServiceResult.Failure failure);

    void onUnlinkSuccess();
}
