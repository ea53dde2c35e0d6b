package app.model;

import collect.k;

import java.util.List;

public final class Room2 extends DeviceGroup {
    public final List<String> followedZones;
    public final String rawString;
    public final List<Endpoint> scenes;
    public final String roomId;
    /**
     * structureId is the only reassignable field; the three lists are kept as the same references
     * the caller passed.
     */
    public String structureId;

    public Room2(String roomId, String labelRoom, String structureId, List<Endpoint> listDevice, List<String> listFollowedZone, List<Endpoint> listScene, String rawString) {
        // Java requires super first, so DeviceGroup gets labelRoom and listDevice before the
        // checks below.
        super(labelRoom, listDevice);
        k.e(roomId, "roomId");
        k.e(labelRoom, "labelRoom");
        k.e(structureId, "structureId");
        k.e(listDevice, "listDevice");
        k.e(listFollowedZone, "listFollowedZone");
        k.e(listScene, "listScene");
        k.e(rawString, "rawString");
        this.roomId = roomId;
        this.structureId = structureId;
        this.followedZones = listFollowedZone;
        this.scenes = listScene;
        this.rawString = rawString;
    }
}
