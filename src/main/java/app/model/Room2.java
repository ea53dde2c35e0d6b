/*
 * Room record built on DeviceGroup. The label and device list go to the superclass, while this
 * class keeps the room id, structure id, followed zones, scenes and raw source string. Every
 * argument is null-checked, so a null throws before this class's fields are assigned. Lists are
 * stored as passed, not copied, and structureId is the only reassignable field.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class Room2 extends DeviceGroup {
    public final List<String> followedZones;
    public final String rawString;
    public final List<Endpoint> scenes;
    public final String roomId;
    public String structureId;

    public Room2(String roomId, String labelRoom, String structureId, List<Endpoint> listDevice, List<String> listFollowedZone, List<Endpoint> listScene, String rawString) {
        super(labelRoom, listDevice);
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        Intrinsics.checkNotNullParameter(labelRoom, "labelRoom");
        Intrinsics.checkNotNullParameter(structureId, "structureId");
        Intrinsics.checkNotNullParameter(listDevice, "listDevice");
        Intrinsics.checkNotNullParameter(listFollowedZone, "listFollowedZone");
        Intrinsics.checkNotNullParameter(listScene, "listScene");
        Intrinsics.checkNotNullParameter(rawString, "rawString");
        this.roomId = roomId;
        this.structureId = structureId;
        this.followedZones = listFollowedZone;
        this.scenes = listScene;
        this.rawString = rawString;
    }
}
