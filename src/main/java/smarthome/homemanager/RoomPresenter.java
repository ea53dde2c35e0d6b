/*
 * Presenter contract: attach a RoomEditCallback, select a room by id, report a saved device under
 * a path, and clear.
 */
package smarthome.homemanager;

import app.model.AvsConnectionState2;

public interface RoomPresenter {
    void clear();

    void onDeviceSaved(String path, AvsConnectionState2 device);

    void onRoomSelected(String roomId);

    void attachEditCallback(RoomEditCallback callback);
}
