/*
 * Describes a province as a LocationInfo whose type is always PROVINCE and whose name is the
 * province name, and adds the province id. equals and hashCode use only provinceId and
 * provinceName. The inherited type and name follow from these, so nothing is lost.
 */
package app.model;

import app.helpers.Utils2;
import kotlin.jvm.internal.Intrinsics;

public final class CityLocationInfo extends LocationInfo {
    public final String provinceId;
    public final String provinceName;

    public CityLocationInfo(String provinceId, String provinceName) {
        // The superclass name is the same string as provinceName, so the two always agree.
        super(LocationType.PROVINCE, provinceName);
        Intrinsics.checkNotNullParameter(provinceId, "provinceId");
        Intrinsics.checkNotNullParameter(provinceName, "provinceName");
        this.provinceId = provinceId;
        this.provinceName = provinceName;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof CityLocationInfo)) {
                return false;
            }
            CityLocationInfo that = (CityLocationInfo) other;
            if (!Intrinsics.areEqual(this.provinceId, that.provinceId) || !Intrinsics.areEqual(this.provinceName, that.provinceName)) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        String str = this.provinceId;
        int iHashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.provinceName;
        // The result is hash(provinceId) * 31 + hash(provinceName), with a null counted as 0.
        return iHashCode + (str2 != null ? str2.hashCode() : 0);
    }

    public String toString() {
        StringBuilder sbA = Utils2.newBuilderWithString("CityLocationInfo(provinceId=");
        sbA.append(this.provinceId);
        sbA.append(", provinceName=");
        return Utils2.appendTwoStrings(sbA, this.provinceName, ")");
    }
}
