/*
 * Request contract for editing structures, rooms, zones, devices and addresses, and for looking up
 * an address from coordinates. Each request has a like-named completion method on
 * StructureActionCallback. That callback is registered with attachCallback and removed with
 * detachCallback. Dialog-driven requests take the DialogInterface that the matching completion
 * method also carries.
 */
package smarthome.homemanager;

import android.content.DialogInterface;

import java.util.HashSet;

import app.model.Endpoint;
import app.model.LocationInfo;
import alexa.smarthome.parser.ControlMode;

public interface StructureDialogListener {
    void attachCallback(StructureActionCallback structureActionCallback);

    void detachCallback(StructureActionCallback structureActionCallback);

    void getLocationAddress(double latitude, double longitude);

    void editRoom(DialogInterface dialogInterface, String roomId, String name);

    void editDeviceName(int position, String endpointId, String name);

    void setRoomForZone(String zoneId, HashSet<String> roomIds);

    /**
     * This overload takes one endpoint set and a list position, and its parameters come in the
     * order structureId, then roomId.
     */
    void setDeviceLocation(int position, HashSet<Endpoint> endpoints, String structureId, String roomId);

    /**
     * This overload takes separate added and removed endpoint sets and no position.
     */
    void setDeviceLocation(HashSet<Endpoint> addedEndpoints, HashSet<Endpoint> removedEndpoints, String structureId, String roomId);

    void setZoneForRoom(String roomId, HashSet<String> zoneIds);

    void removeRoom(int position, String roomId);

    void revokeSmartSpeaker(String endpointId);

    /**
     * roomType is a ControlMode, the same type that onCreateRoomComplete reports back.
     */
    void createRoom(DialogInterface dialogInterface, String structureId, String name, ControlMode roomType, boolean shouldNotify);

    void removeDevice(DialogInterface dialogInterface, String endpointId);

    void editStructure(DialogInterface dialogInterface, String structureId, String name);

    void removeStructure(int position, String structureId);

    void editSmartSpeakerAddress(String serialNumber, LocationInfo locationInfo);

    void editStructureAddress(String structureId, LocationInfo locationInfo);
}
