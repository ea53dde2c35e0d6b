package app.model;

import collect.k;

/**
 * Base location type. It has no equals or hashCode, so plain instances compare by identity.
 */
public class LocationInfo {
    public final LocationType type;
    public final String name;

    public LocationInfo(LocationType type, String name) {
        k.e(type, "type");
        k.e(name, "name");
        this.type = type;
        this.name = name;
    }
}
