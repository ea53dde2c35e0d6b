package app.smarthome.presenter;

import app.jalretra.action.ServiceResult;
import alexa.smarthome.parser.ConnectionState;

public interface ManufacturerView {
    /**
     * Receives the failure case of ServiceResult directly, not a response code.
     */
    void onError(ServiceResult.Failure failure);

    void onLoaded();

    void onStartLoading();

    /**
     * The address arrives as a ConnectionState, the same type returned in the repository's
     * getSmartSpeakerInfo pair.
     */
    void showLocationAddress(ConnectionState state);
}
