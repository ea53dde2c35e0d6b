/*
 * A timestamped integer power level registered with TimedSetting as "powerLevel", with a mutable
 * value and a fixed sample time. equals and hashCode compare both.
 */
package app.model;

import app.helpers.Utils2;

public final class SupportedPowerLevel extends TimedSetting {
    /**
     * Returned by getTimeOfSample; set once from the same timestamp that is passed to
     * TimedSetting.
     */
    public final long timeOfSample8;
    public int value;

    public SupportedPowerLevel(int value, long timeOfSample) {
        super("powerLevel", timeOfSample);
        this.value = value;
        this.timeOfSample8 = timeOfSample;
    }


    @Override
    public long getTimeOfSample() {
        return this.timeOfSample8;
    }

    @Override
    public boolean equals(Object object) {
        // Two levels with the same value but different sample times are unequal.
        return this == object || ((object instanceof SupportedPowerLevel) && this.value == ((SupportedPowerLevel) object).value && this.timeOfSample8 == ((SupportedPowerLevel) object).timeOfSample8);
    }


    @Override
    public int hashCode() {
        return (Integer.hashCode(this.value) * 31) + Long.hashCode(this.timeOfSample8);
    }


    @Override
    public String toString() {
        StringBuilder sb = Utils2.newBuilderWithString("SupportedPowerLevel(value=");
        sb.append(this.value);
        sb.append(", timeOfSample=");

        return Utils2.appendLongAndString(sb, this.timeOfSample8, ")");
    }
}
