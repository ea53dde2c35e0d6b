/*
 * Immutable numeric bounds with a step size, defaulting to 0 to 100 in steps of 1. Values are
 * stored without checking that min is below max or that precision is positive. equals and hashCode
 * compare all three with float semantics.
 */
package app.model;

import app.helpers.Utils2;

public final class SupportedRange {
    public final float minValue;
    public final float maxValue;
    public final float precision;

    public SupportedRange() {
        this(0.0f, 100.0f, 1.0f);
    }

    public SupportedRange(float minValue, float maxValue, float precision) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.precision = precision;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SupportedRange) {
                SupportedRange supportedRange = (SupportedRange) obj;
                // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f.
                if (Float.compare(this.minValue, supportedRange.minValue) != 0 || Float.compare(this.maxValue, supportedRange.maxValue) != 0 || Float.compare(this.precision, supportedRange.precision) != 0) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hashCode = Float.hashCode(this.minValue);
        int hashCode2 = Float.hashCode(this.maxValue);
        int hashCode3 = Float.hashCode(this.precision);
        // The multiplications wrap silently on int overflow, e.g. for the default maxValue of
        // 100.0f.
        return (((((hashCode * 31) + hashCode2) * 31)) + hashCode3);

    }

    @Override
    public String toString() {
        StringBuilder sb = Utils2.newBuilderWithString("SupportedRange(minValue=");
        sb.append(this.minValue);
        sb.append(", maxValue=");
        sb.append(this.maxValue);
        sb.append(", precision=");
        sb.append(this.precision);
        sb.append(")");
        return sb.toString();
    }
}
