package app.model;

import collect.k;
import java.util.List;

/**
 * Plain holder without equals or hashCode, so two zones with equal fields still compare unequal.
 * listRoomId is kept as given.
 */
public final class ZoneLocation {
    public final String zoneId;
    public final String structureId;
    public final String label;
    public final List<String> listRoomId;
    public final String rawString;

    public ZoneLocation(String zoneId, String structureId, String label, List<String> listRoomId, String rawString) {
        k.e(zoneId, "zoneId");
        k.e(structureId, "structureId");
        k.e(label, "label");
        k.e(listRoomId, "listRoomId");
        k.e(rawString, "rawString");
        this.zoneId = zoneId;
        this.structureId = structureId;
        this.label = label;
        this.listRoomId = listRoomId;
        this.rawString = rawString;
    }
}
