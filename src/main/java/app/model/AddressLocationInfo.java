/*
 * Immutable address location made of coordinates plus the address text, which is also passed to
 * LocationInfo with the ADDRESS type. Equality and hashing cover latitude, longitude and address.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class AddressLocationInfo extends LocationInfo {
    public final String address;
    public final double lat;
    public final double lon;

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof AddressLocationInfo) {
                AddressLocationInfo addressLocationInfo = (AddressLocationInfo) obj;
                // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike
                // ==, which keeps equals consistent with the Double-based hashCode.
                if (Double.compare(this.lat, addressLocationInfo.lat) == 0 && Double.compare(this.lon, addressLocationInfo.lon) == 0 && Intrinsics.areEqual(this.address, addressLocationInfo.address)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each coordinate goes through Double.hashCode, which folds the 64-bit pattern into an
        // int, and the usual 31 multiplier chains latitude, longitude and then address.
        int hashCode = ((Double.valueOf(this.lat).hashCode() * 31) + Double.valueOf(this.lon).hashCode()) * 31;
        String address = this.address;
        // A null address adds 0, so two instances with equal coordinates and no address hash
        // alike.
        return hashCode + (address != null ? address.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AddressLocationInfo(lat=");
        sb.append(this.lat);
        sb.append(", lon=");
        sb.append(this.lon);
        sb.append(", address=");
        sb.append(this.address);
        sb.append(')');
        return sb.toString();
    }

    public AddressLocationInfo(double lat, double lon, String address) {
        super(LocationType.ADDRESS, address);
        this.lat = lat;
        this.lon = lon;
        this.address = address;
    }
}
