/*
 * A location's kind and display name; both must be non-null and are fixed after construction.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public class LocationInfo {
    public final LocationType type;
    public final String name;

    public LocationInfo(LocationType type, String name) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(name, "name");
        this.type = type;
        this.name = name;
    }
}
