/*
 * Callback contract through which structure, room, device, zone and location edits report
 * completion, mostly as an int response code together with the ids or names involved. The create,
 * edit and remove methods that are driven by dialogs also receive a DialogInterface. Instances are
 * registered through StructureDialogListener.attachCallback and removed with detachCallback. Apart
 * from onGetDeviceAndStructureSuccess, each method is named after a request method on that
 * listener.
 */
package smarthome.homemanager;

import android.content.DialogInterface;

import java.util.HashMap;
import java.util.HashSet;

import app.model.Discovery;
import app.model.Endpoint;
import app.model.Room2;
import alexa.smarthome.parser.ControlMode;

public interface StructureActionCallback {
    void onCreateRoomComplete(DialogInterface dialogInterface, String id, String name, String structureId, ControlMode controlMode, int responseCode, boolean enabled);

    void onEditDeviceNameComplete(int position, String id, String name, int responseCode);

    void onEditRoomComplete(DialogInterface dialogInterface, String id, String name, int responseCode);

    void onEditSmartSpeakerAddress(int responseCode);

    void onEditStructureAddress(int responseCode);

    void onEditStructureComplete(DialogInterface dialogInterface, String id, String name, int responseCode);

    void onGetDeviceAndStructureSuccess(Discovery discovery, HashMap<String, Endpoint> endpoints, HashMap<String, Room2> rooms, boolean updated);

    void onGetLocationAddress(int responseCode, String address, double latitude, double longitude);

    void onRemoveDevice(DialogInterface dialogInterface, String id, int responseCode);

    void onRemoveRoomComplete(int responseCode, String id, int reason);

    void onRemoveStructureComplete(int responseCode, String id, int reason);

    void onRevokeSmartSpeaker(int responseCode);

    /**
     * This overload carries a single endpoint set plus a position, with responseCode first,
     * matching the one-set setDeviceLocation overload.
     */
    void onSetDevicesLocationComplete(int responseCode, HashSet<Endpoint> endpoints, String roomId, String structureId, int position);

    /**
     * This overload carries added and removed endpoint sets with responseCode last. Note that
     * roomId comes before structureId here, which is the reverse of the listener's
     * setDeviceLocation.
     */
    void onSetDevicesLocationComplete(HashSet<Endpoint> addedEndpoints, HashSet<Endpoint> removedEndpoints, String roomId, String structureId, int responseCode);

    void onSetRoomForZoneComplete(int responseCode);

    void onSetZoneForRoomComplete(int responseCode);
}
