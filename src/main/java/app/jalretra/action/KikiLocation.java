/*
 * Immutable latitude and longitude pair stored as floats; DefaultSessionInfo starts with (-1, -1).
 */
package app.jalretra.action;

public final class KikiLocation {
    public final float lat;
    public final float lon;

    public KikiLocation(float lat, float lon) {
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which
            // keeps equals consistent with Float.hashCode.
            return (obj instanceof KikiLocation) && Float.compare(this.lat, ((KikiLocation) obj).lat) == 0 && Float.compare(this.lon, ((KikiLocation) obj).lon) == 0;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return (Float.hashCode(this.lat) * 31) + Float.hashCode(this.lon);
    }

    @Override
    public String toString() {
        return new StringBuilder("KikiLocation(lat=").append(this.lat).append(", lon=").append(this.lon).append(")").toString();
    }
}
