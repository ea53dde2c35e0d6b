package smarthome.homemanager;

import android.content.DialogInterface;

import java.util.HashSet;

import app.model.Endpoint;
import app.model.LocationInfo;
import alexa.smarthome.parser.ControlMode;

public interface StructureDialogListener {
    /**
     * Attach and detach take a callback instance, so pass the same instance to detach that was
     * attached.
     */
    void attachCallback(StructureActionCallback structureActionCallback);

    void detachCallback(StructureActionCallback structureActionCallback);

    void onCoordinatesPicked(double latitude, double longitude);

    void onCreateConfirmed(DialogInterface dialogInterface, String id, String name);

    void onDeleteConfirmed(int position, String id, String name);

    void onDevicesAssigned(String id, HashSet<String> deviceIds);

    /**
     * Moved carries a list position; relocated carries separate added and removed endpoint sets
     * instead.
     */
    void onDevicesMoved(int position, HashSet<Endpoint> endpoints, String roomId, String structureId);

    void onDevicesRelocated(HashSet<Endpoint> addedEndpoints, HashSet<Endpoint> removedEndpoints, String roomId, String structureId);

    void onDevicesSelected(String id, HashSet<String> deviceIds);

    void onItemDeleted(int position, String id);

    void onItemSelected(String id);

    void onLocationSaved(DialogInterface dialogInterface, String id, String name, ControlMode controlMode, boolean enabled);

    void onNameEntered(DialogInterface dialogInterface, String name);

    void onRenameConfirmed(DialogInterface dialogInterface, String id, String name);

    void onRoomDeleted(int position, String id);

    void onZoneAssigned(String id, LocationInfo locationInfo);

    void onZoneChanged(String id, LocationInfo locationInfo);
}
