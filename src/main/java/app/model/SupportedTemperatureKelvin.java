/*
 * Timestamped colour temperature in kelvin, named colorTemperatureInKelvin for TimedSetting. The
 * int value is mutable while the sample time is fixed, and both decide equality and hashing.
 */
package app.model;

import app.helpers.Utils2;

public final class SupportedTemperatureKelvin extends TimedSetting {
    public int value;
    public final long timeOfSample;

    public SupportedTemperatureKelvin(int value, long timeOfSample) {
        super("colorTemperatureInKelvin", timeOfSample);
        this.value = value;
        this.timeOfSample = timeOfSample;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SupportedTemperatureKelvin) {
                SupportedTemperatureKelvin supportedTemperatureKelvin = (SupportedTemperatureKelvin) obj;
                if (this.value == supportedTemperatureKelvin.value && getTimeOfSample() == supportedTemperatureKelvin.getTimeOfSample()) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: value 2700 at sample time 0 hashes to 2700 * 31 + 0 = 83700.
        return Long.hashCode(getTimeOfSample()) + (Integer.hashCode(this.value) * 31);
    }

    @Override
    public String toString() {
        return Utils2.appendLongAndString(Utils2.newBuilder("SupportedTemperatureKelvin(value=").append(this.value).append(", timeOfSample="), getTimeOfSample(), ")");
    }

    @Override
    public long getTimeOfSample() {
        // Required, since TimedSetting's getTimeOfSample throws instead of returning its own
        // field.
        return this.timeOfSample;
    }
}
