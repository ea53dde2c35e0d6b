/*
 * Callback contract for room edits. Device additions and updates report an id and an
 * AvsConnectionState2, while room and zone removals report a response code and an id.
 */
package smarthome.homemanager;

import app.model.AvsConnectionState2;

public interface RoomEditCallback {
    void onDeviceAdded(String id, AvsConnectionState2 avsConnectionState2);

    void onDeviceUpdated(String id, AvsConnectionState2 avsConnectionState2);

    void onRoomRemoved(int responseCode, String id);

    void onZoneRemoved(int responseCode, String id);
}
