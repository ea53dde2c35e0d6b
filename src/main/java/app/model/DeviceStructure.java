/*
 * Groups a structure's zones, rooms, devices and scenes under one id and label, and keeps the raw
 * text it was built from in rawString. It passes the device list to DeviceGroup under a fixed
 * Vietnamese label instead of labelStructure, which is stored in label3.
 */
package app.model;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceStructure extends DeviceGroup {
    public final String structureId;
    public final String label3;
    public final List<ZoneLocation> zones;
    public final List<Room2> rooms;
    public final List<Endpoint> devices;
    public final List<Endpoint> scenes;
    /**
     * The only reference the constructor does not null-check, so it may be null; it is also the
     * only non-final field.
     */
    public LocationInfo ownerDevice;
    public final String rawString;

    public DeviceStructure(String structureId, String labelStructure, List<ZoneLocation> listZone, List<Room2> listRoom, List<Endpoint> listDevice, DeviceGroup homeController, List<Endpoint> listScene, LocationInfo ownerDevice, String rawString) {
        super("Kh\u00f4ng thu\u1ed9c ph\u00f2ng", listDevice);

        Intrinsics.checkNotNullParameter(structureId, "structureId");
        Intrinsics.checkNotNullParameter(labelStructure, "labelStructure");
        Intrinsics.checkNotNullParameter(listZone, "listZone");
        Intrinsics.checkNotNullParameter(listRoom, "listRoom");
        Intrinsics.checkNotNullParameter(listDevice, "listDevice");
        Intrinsics.checkNotNullParameter(homeController, "homeController");
        Intrinsics.checkNotNullParameter(listScene, "listScene");
        Intrinsics.checkNotNullParameter(rawString, "rawString");
        this.structureId = structureId;
        this.label3 = labelStructure;
        this.zones = listZone;
        this.rooms = listRoom;
        this.devices = listDevice;
        this.scenes = listScene;
        this.ownerDevice = ownerDevice;
        this.rawString = rawString;
    }
}
