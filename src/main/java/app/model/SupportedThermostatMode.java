/*
 * Timestamped thermostat-mode setting, passed to TimedSetting as thermostatMode, holding a
 * ThermostatMode value. Two instances are equal only when both the mode, compared null-safely, and
 * the sample time match. hashCode combines the same two fields.
 */
package app.model;

import app.helpers.Utils2;

import kotlin.jvm.internal.Intrinsics;

public final class SupportedThermostatMode extends TimedSetting {
    public ThermostatMode value;
    public final long timeOfSample;

    // Default-argument constructor: the value is always left null.
    public SupportedThermostatMode(ThermostatMode thermostatMode, long timeOfSample, int mask) {
        super("thermostatMode", timeOfSample);
        int valueMask = mask & 1;
        this.value = null;
        this.timeOfSample = timeOfSample;
    }

    /**
     * Keeps the given mode as is, null included.
     */
    public SupportedThermostatMode(ThermostatMode thermostatMode, long timeOfSample) {
        super("thermostatMode", timeOfSample);
        this.value = thermostatMode;
        this.timeOfSample = timeOfSample;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SupportedThermostatMode) {
                SupportedThermostatMode supportedThermostatMode = (SupportedThermostatMode) obj;
                if (Intrinsics.areEqual(this.value, supportedThermostatMode.value) && getTimeOfSample() == supportedThermostatMode.getTimeOfSample()) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        ThermostatMode thermostatMode = this.value;
        int hashCode = thermostatMode != null ? thermostatMode.hashCode() : 0;
        // A null mode contributes 0, so the hash is then just Long.hashCode of the sample time;
        // for example, a null mode at time 7 gives 7.
        return Long.hashCode(getTimeOfSample()) + (hashCode * 31);
    }

    @Override
    public String toString() {
        return Utils2.appendLongAndString(Utils2.newBuilder("SupportedThermostatMode(value=").append(this.value).append(", timeOfSample="), getTimeOfSample(), ")");
    }

    @Override
    public long getTimeOfSample() {
        // Supplies the sample time that TimedSetting's throwing getter cannot.
        return this.timeOfSample;
    }
}
