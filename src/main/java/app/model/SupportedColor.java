/*
 * A timestamped color setting registered with TimedSetting as "color", holding hue, saturation,
 * brightness and a hex string. The mask constructor fills unset arguments with defaults. Equality
 * and hashing cover all five stored values, including the sample time.
 */
package app.model;

import app.helpers.Utils2;
import kotlin.jvm.internal.Intrinsics;

public final class SupportedColor extends TimedSetting {
    public float brightness;
    public float hue;
    public String hexValue;
    public float saturation;
    public final long timeOfSample6;

    // Default-argument constructor; each set bit of mask selects the default for that argument.
    public SupportedColor(float hue, float saturation, float brightness, String hexValue, long timeOfSample, int mask) {
        // For example, mask 0x0F yields hue, saturation and brightness of -1.0 and an empty hex
        // string. No bit covers timeOfSample, so it is always taken from the argument.
        this((mask & 1) != 0 ? -1.0F : hue, (mask & 2) != 0 ? -1.0F : saturation, (mask & 4) != 0 ? -1.0F : brightness, (mask & 8) != 0 ? "" : hexValue, timeOfSample);
    }

    public SupportedColor(float hue, float saturation, float brightness, String hexValue, long timeOfSample) {
        super("color", timeOfSample);
        // Only hexValue is null-checked; the floats have no range checks.
        Intrinsics.checkNotNullParameter(hexValue, "hexValue");
        this.hue = hue;
        this.saturation = saturation;
        this.brightness = brightness;
        this.hexValue = hexValue;
        this.timeOfSample6 = timeOfSample;
    }

    @Override
    public long getTimeOfSample() {
        return this.timeOfSample6;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SupportedColor) {
                SupportedColor supportedColor = (SupportedColor) obj;
                // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f,
                // unlike ==.
                if (Float.compare(this.hue, supportedColor.hue) != 0 || Float.compare(this.saturation, supportedColor.saturation) != 0 || Float.compare(this.brightness, supportedColor.brightness) != 0 || !Intrinsics.areEqual(this.hexValue, supportedColor.hexValue) || this.timeOfSample6 != supportedColor.timeOfSample6) {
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
        int hashCode = Float.hashCode(this.hue);
        int hashCode2 = Float.hashCode(this.saturation);
        int hashCode3 = Float.hashCode(this.brightness);
        // hexValue is public and non-final, so the null branch covers it being reassigned to null.
        int result = ((((((hashCode * 31) + hashCode2) * 31) + hashCode3) * 31) + (this.hexValue != null ? this.hexValue.hashCode() : 0)) * 31;
        return result + Long.hashCode(this.timeOfSample6);
    }

    @Override
    public String toString() {
        // Output takes the form SupportedColor(hue=..., saturation=..., brightness=...,
        // hexValue=..., timeOfSample=...).
        StringBuilder sb = Utils2.newBuilderWithString("SupportedColor(hue=");
        sb.append(this.hue);
        sb.append(", saturation=");
        sb.append(this.saturation);
        sb.append(", brightness=");
        sb.append(this.brightness);
        sb.append(", hexValue=");
        sb.append(this.hexValue);
        sb.append(", timeOfSample=");
        return Utils2.appendLongAndString(sb, this.timeOfSample6, ")");
    }

}
