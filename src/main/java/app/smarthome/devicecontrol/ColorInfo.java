/*
 * Holds one palette entry as a packed color int plus its hex string, with value equality over both
 * fields.
 */
package app.smarthome.devicecontrol;

import app.helpers.Utils2;
import kotlin.jvm.internal.Intrinsics;

public final class ColorInfo {
    public final String colorHex;
    public final int colorInt;

    public ColorInfo(int colorInt, String colorHex) {
        this.colorInt = colorInt;
        this.colorHex = colorHex;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ColorInfo) {
                ColorInfo colorInfo = (ColorInfo) obj;
                // Equal only when both the int and the hex match; two null hex strings count as
                // equal.
                if (this.colorInt == colorInfo.colorInt && Intrinsics.areEqual(this.colorHex, colorInfo.colorHex)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = Integer.hashCode(this.colorInt);
        String str = this.colorHex;
        // The result is 31 times the color int plus the hex string's hash, with a null hex
        // counting as 0; for example colorInt 1 with a null hex hashes to 31.
        return (str != null ? str.hashCode() : 0) + (hashCode * 31);
    }

    @Override
    public final String toString() {
        // Produces text of the form ColorInfo(colorInt=<int>, colorHex=<hex>).
        return Utils2.appendTwoStrings(Utils2.newBuilderWithString("ColorInfo(colorInt=").append(this.colorInt).append(", colorHex="), this.colorHex, ")");
    }
}
