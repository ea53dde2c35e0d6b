/*
 * Holds one capability's configuration as an immutable value compared field by field: an ordering
 * flag, supported thermostat modes, swing modes, presets, a unit and a range. The seven-argument
 * constructor takes a bitmask that swaps chosen arguments for defaults before the null checks run.
 * The no-argument constructor sets every bit, so all fields start at their defaults. equals,
 * hashCode and toString all walk the six fields in declaration order.
 */
package app.model;

import app.helpers.Utils2;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;

public final class CapabilityConfiguration {
    public final boolean ordered;
    public final ArrayList<ThermostatMode> listSupportedMode;
    public final ArrayList<AutoOrNo> listSupportedSwingModes;
    public final ArrayList<String> presets;
    public final String unitOfMeasure;
    /**
     * May be null: it is the only reference field with no null check, and mask bit 32 forces it to
     * null.
     */
    public final SupportedRange supportedRange;

    public CapabilityConfiguration(boolean ordered, ArrayList list, ArrayList list2, ArrayList list3, String str, SupportedRange supportedRange, int mask) {
        // each set bit in mask replaces the matching argument with its default
        ordered = (mask & 1) != 0 ? false : ordered;
        // Defaults are applied before the checks below, so a null list or string passes only when
        // its mask bit is set. For example, mask 6 (bits 2 and 4) gives fresh empty mode and
        // swing-mode lists, while presets must still be non-null.
        list = (mask & 2) != 0 ? new ArrayList() : list;
        list2 = (mask & 4) != 0 ? new ArrayList() : list2;
        list3 = (mask & 8) != 0 ? new ArrayList() : list3;
        str = (mask & 16) != 0 ? "" : str;
        Intrinsics.checkNotNullParameter(list, "listSupportedMode");
        Intrinsics.checkNotNullParameter(list2, "listSupportedSwingModes");
        Intrinsics.checkNotNullParameter(list3, "presets");
        Intrinsics.checkNotNullParameter(str, "unitOfMeasure");
        supportedRange = (mask & 32) != 0 ? null : supportedRange;
        this.ordered = ordered;
        this.listSupportedMode = list;
        this.listSupportedSwingModes = list2;
        this.presets = list3;
        this.unitOfMeasure = str;
        this.supportedRange = supportedRange;
    }

    public CapabilityConfiguration() {
        // 63 sets all six bits (1+2+4+8+16+32), so the passed nulls are never checked. The object
        // gets false, three new empty lists, an empty unit string and a null range.
        this(false, null, null, null, null, null, 63);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof CapabilityConfiguration)) {
                return false;
            }
            CapabilityConfiguration that = (CapabilityConfiguration) other;
            // The lists compare element by element through their own equals, and areEqual treats
            // two null references as equal.
            if (this.ordered != that.ordered || !Intrinsics.areEqual(this.listSupportedMode, that.listSupportedMode) || !Intrinsics.areEqual(this.listSupportedSwingModes, that.listSupportedSwingModes) || !Intrinsics.areEqual(this.presets, that.presets) || !Intrinsics.areEqual(this.unitOfMeasure, that.unitOfMeasure) || !Intrinsics.areEqual(this.supportedRange, that.supportedRange)) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        boolean z = this.ordered;
        // Folds the fields as h = h*31 + part, with ordered counted as 1 or 0 and any null field
        // counted as 0.
        int i2 = (z ? 1 : 0) * 31;
        ArrayList<ThermostatMode> list = this.listSupportedMode;
        int iHashCode = (i2 + (list != null ? list.hashCode() : 0)) * 31;
        ArrayList<AutoOrNo> list2 = this.listSupportedSwingModes;
        int iHashCode2 = (iHashCode + (list2 != null ? list2.hashCode() : 0)) * 31;
        ArrayList<String> list3 = this.presets;
        int iHashCode3 = (iHashCode2 + (list3 != null ? list3.hashCode() : 0)) * 31;
        String str = this.unitOfMeasure;
        int iHashCode4 = (iHashCode3 + (str != null ? str.hashCode() : 0)) * 31;
        SupportedRange supportedRange = this.supportedRange;
        return iHashCode4 + (supportedRange != null ? supportedRange.hashCode() : 0);
    }

    public String toString() {
        StringBuilder sbA = Utils2.newBuilderWithString("CapabilityConfiguration(ordered=");
        sbA.append(this.ordered);
        sbA.append(", listSupportedMode=");
        sbA.append(this.listSupportedMode);
        sbA.append(", listSupportedSwingModes=");
        sbA.append(this.listSupportedSwingModes);
        sbA.append(", presets=");
        sbA.append(this.presets);
        sbA.append(", unitOfMeasure=");
        sbA.append(this.unitOfMeasure);
        sbA.append(", supportedRange=");
        sbA.append(this.supportedRange);
        sbA.append(")");
        return sbA.toString();
    }
}
