/*
 * A timestamped integer percentage registered with TimedSetting as "percentage". The value is
 * mutable and the sample time fixed, and both drive equals, hashCode and toString.
 */
package app.model;

import app.helpers.Utils2;

public final class SupportedPercentage extends TimedSetting {

    public int value;
    public final long timeOfSample7;

    /**
     * No range is enforced, so values below 0 or above 100 are stored as given.
     */
    public SupportedPercentage(int value, long timeOfSample) {
        super("percentage", timeOfSample);
        this.value = value;
        this.timeOfSample7 = timeOfSample;
    }

    @Override
    public long getTimeOfSample() {
        return this.timeOfSample7;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof SupportedPercentage) && this.value == ((SupportedPercentage) obj).value && this.timeOfSample7 == ((SupportedPercentage) obj).timeOfSample7;
    }

    @Override
    public int hashCode() {
        // For example, value 1 with time 2 hashes to 1 * 31 + 2 = 33.
        return (Integer.hashCode(this.value) * 31) + Long.hashCode(this.timeOfSample7);
    }

    @Override
    public String toString() {
        StringBuilder sb = Utils2.newBuilderWithString("SupportedPercentage(value=");
        sb.append(this.value);
        sb.append(", timeOfSample=");
        return Utils2.appendLongAndString(sb, this.timeOfSample7, ")");
    }
}
