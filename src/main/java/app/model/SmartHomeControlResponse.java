/*
 * Pairs a numeric result code with the endpoint id it refers to, and is compared and hashed on
 * both fields.
 */
package app.model;

import app.helpers.Utils2;
import kotlin.jvm.internal.Intrinsics;

public final class SmartHomeControlResponse {
    public final int code;
    public final String endpointId;

    public SmartHomeControlResponse(int code, String endpointId) {
        Intrinsics.checkNotNullParameter(endpointId, "endpointId");
        this.code = code;
        this.endpointId = endpointId;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof SmartHomeControlResponse)) {
                return false;
            }
            SmartHomeControlResponse that = (SmartHomeControlResponse) other;
            // A response matches another only when both the code and the endpoint id match;
            // areEqual compares the ids by string content.
            if (this.code != that.code || !Intrinsics.areEqual(this.endpointId, that.endpointId)) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        // Integer.hashCode returns the int itself, so code 200 with endpoint hash h gives 200*31 +
        // h = 6200 + h.
        int iHashCode = Integer.hashCode(this.code) * 31;
        String str = this.endpointId;
        return iHashCode + (str != null ? str.hashCode() : 0);
    }

    public String toString() {
        StringBuilder sbA = Utils2.newBuilderWithString("SmartHomeControlResponse(code=");
        sbA.append(this.code);
        sbA.append(", endpointId=");
        return Utils2.appendTwoStrings(sbA, this.endpointId, ")");
    }
}
