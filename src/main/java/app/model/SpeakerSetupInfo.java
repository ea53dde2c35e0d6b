/*
 * Records how a speaker is being set up: its endpoint and structure ids, an optional location,
 * whether a location is required, and the raw source text. It is an immutable value, and equals,
 * hashCode and toString use all five fields in declaration order.
 */
package app.model;

import app.helpers.Utils2;
import kotlin.jvm.internal.Intrinsics;

public final class SpeakerSetupInfo {
    public final String endpointId;
    public final String structureId;
    public final LocationInfo locationInfo;
    public final boolean requireLocation;
    public final String rawString;

    /**
     * locationInfo is the only reference argument not passed to checkNotNullParameter. hashCode counts it as 0 when
     * it is null.
     */
    public SpeakerSetupInfo(String endpointId,
                            String structureId,
                            LocationInfo locationInfo,
                            boolean requireLocation,
                            String rawString) {
        Intrinsics.checkNotNullParameter(endpointId, "endpointId");
        Intrinsics.checkNotNullParameter(structureId, "structureId");
        Intrinsics.checkNotNullParameter(rawString, "rawString");

        this.endpointId = endpointId;
        this.structureId = structureId;
        this.locationInfo = locationInfo;
        this.requireLocation = requireLocation;
        this.rawString = rawString;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SpeakerSetupInfo)) return false;
        SpeakerSetupInfo that = (SpeakerSetupInfo) other;
        // locationInfo goes through areEqual, so two setups with no location compare equal. A base
        // LocationInfo defines no equals of its own and matches only itself, while a
        // CityLocationInfo compares by province id and name.
        return Intrinsics.areEqual(this.endpointId, that.endpointId) &&
                Intrinsics.areEqual(this.structureId, that.structureId) &&
                Intrinsics.areEqual(this.locationInfo, that.locationInfo) &&
                this.requireLocation == that.requireLocation &&
                Intrinsics.areEqual(this.rawString, that.rawString);
    }

    @Override
    public int hashCode() {
        int result = endpointId != null ? endpointId.hashCode() : 0;
        result = 31 * result + (structureId != null ? structureId.hashCode() : 0);
        result = 31 * result + (locationInfo != null ? locationInfo.hashCode() : 0);
        // requireLocation adds 1 or 0 at this step, so flipping it alone changes the final hash by
        // 31.
        result = 31 * result + (requireLocation ? 1 : 0);
        result = 31 * result + (rawString != null ? rawString.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = Utils2.newBuilderWithString("SpeakerSetupInfo(endpointId=");
        sb.append(endpointId);
        sb.append(", structureId=");
        sb.append(structureId);
        sb.append(", locationInfo=");
        sb.append(locationInfo);
        sb.append(", requireLocation=");
        sb.append(requireLocation);
        sb.append(", rawString=");
        // rawString is printed in full, so the output can be long.
        sb.append(rawString);
        sb.append(")");
        return sb.toString();
    }
}
