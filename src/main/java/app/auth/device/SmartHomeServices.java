/*
 * Getters for three smart-home API clients: devices, rooms and user history.
 */
package app.auth.device;

import app.smarthome.presenter.SmartHomeApi;
import app.smarthome.userhistory.UserHistoryApi;

public interface SmartHomeServices {
    SmartHomeApi getDeviceService();

    smarthome.homemanager.SmartHomeApi getRoomService();

    UserHistoryApi getUserHistoryService();
}
