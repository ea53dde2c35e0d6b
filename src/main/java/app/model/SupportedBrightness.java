/*
 * A timestamped brightness value registered with TimedSetting under the name "brightness". The
 * value is mutable while the sample time is fixed, and both take part in equals and hashCode.
 */
package app.model;

import app.helpers.Utils2;

public final class SupportedBrightness extends TimedSetting {
    public final long timeOfSample5;
    public int value;

    public SupportedBrightness(int value, long timeOfSample) {
        super("brightness", timeOfSample);
        this.value = value;
        this.timeOfSample5 = timeOfSample;
    }

    @Override
    public long getTimeOfSample() {
        return this.timeOfSample5;
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || ((obj instanceof SupportedBrightness) && this.value == ((SupportedBrightness) obj).value && this.timeOfSample5 == ((SupportedBrightness) obj).timeOfSample5);
    }

    @Override
    public int hashCode() {
        // For example, value 50 with time 0 hashes to 50 * 31 + 0 = 1550.
        return (Integer.hashCode(this.value) * 31) + Long.hashCode(this.timeOfSample5);
    }

    @Override
    public String toString() {
        return Utils2.appendLongAndString(Utils2.newBuilderWithString("SupportedBrightness(value=").append(this.value).append(", timeOfSample="), this.timeOfSample5, ")");
    }

}
