/*
 * Groups room ids into a zone within a structure, with a label and the raw source text. Every
 * argument must be non-null and no field can be reassigned. The class defines no equals or
 * hashCode, so two zones with the same data count as different objects in sets and maps.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class ZoneLocation {
    public final String zoneId;
    public final String structureId;
    public final String label;
    public final List<String> listRoomId;
    public final String rawString;

    public ZoneLocation(String zoneId, String structureId, String label, List<String> listRoomId, String rawString) {
        Intrinsics.checkNotNullParameter(zoneId, "zoneId");
        Intrinsics.checkNotNullParameter(structureId, "structureId");
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(listRoomId, "listRoomId");
        Intrinsics.checkNotNullParameter(rawString, "rawString");
        this.zoneId = zoneId;
        this.structureId = structureId;
        this.label = label;
        this.listRoomId = listRoomId;
        this.rawString = rawString;
    }
}
