/*
 * Timestamped target setpoint, named targetSetpoint for TimedSetting, holding a float value and an
 * optional TemperatureUnit scale. The masked constructor supplies defaults, while equals, hashCode
 * and toString all cover value, scale and sample time.
 */
package app.model;

import app.helpers.Utils2;

import kotlin.jvm.internal.Intrinsics;

public final class SupportedTemperature extends TimedSetting {
    public float value;
    public final TemperatureUnit scale;
    public final long timeOfSample;

    // Default-argument constructor: bit 0 of the mask defaults the value to -1, bit 1 defaults the scale to null.
    public SupportedTemperature(float value, TemperatureUnit temperatureUnit, long timeOfSample, int mask) {
        super("targetSetpoint", timeOfSample);
        // Example: mask 3 gives value -1.0 and a null scale, mask 2 keeps the value but nulls the
        // scale, and mask 0 keeps both arguments.
        float resolvedValue = (mask & 1) != 0 ? -1.0F : value;
        int scaleMask = mask & 2;
        this.value = resolvedValue;
        this.scale = scaleMask != 0 ? null : temperatureUnit;
        this.timeOfSample = timeOfSample;
    }

    public SupportedTemperature(float value, TemperatureUnit temperatureUnit, long timeOfSample) {
        super("targetSetpoint", timeOfSample);
        this.value = value;
        this.scale = temperatureUnit;
        this.timeOfSample = timeOfSample;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SupportedTemperature) {
                SupportedTemperature supportedTemperature = (SupportedTemperature) obj;
                // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike
                // ==.
                if (Float.compare(this.value, supportedTemperature.value) == 0 && Intrinsics.areEqual(this.scale, supportedTemperature.scale) && getTimeOfSample() == supportedTemperature.getTimeOfSample()) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hashCode = Float.hashCode(this.value) * 31;
        TemperatureUnit temperatureUnit = this.scale;
        // Computed as (Float.hashCode(value) * 31 + scaleHash) * 31 + Long.hashCode(time), where
        // scaleHash is 0 for a null scale.
        return Long.hashCode(getTimeOfSample()) + ((hashCode + (temperatureUnit != null ? temperatureUnit.hashCode() : 0)) * 31);
    }

    @Override
    public String toString() {
        return Utils2.appendLongAndString(Utils2.newBuilder("SupportedTemperature(value=").append(this.value).append(", scale=").append(this.scale)
                .append(", timeOfSample="), getTimeOfSample(), ")");
    }

    @Override
    public long getTimeOfSample() {
        // Overrides TimedSetting's throwing version with this class's sample time.
        return this.timeOfSample;
    }
}
