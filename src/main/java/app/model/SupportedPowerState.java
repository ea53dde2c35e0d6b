/*
 * A timestamped on/off state registered with TimedSetting as "powerState". The mask constructor
 * can substitute OnOffState.NOT_INIT, and equality and hashing compare the state together with the
 * sample time.
 */
package app.model;

import app.helpers.Utils2;
import kotlin.jvm.internal.Intrinsics;

public final class SupportedPowerState extends TimedSetting {
    public OnOffState value;

    public final long timeOfSample9;

    // Default-argument constructor; bit 1 of mask selects OnOffState.NOT_INIT.
    public SupportedPowerState(OnOffState value, long timeOfSample, int mask) {
        // With bit 1 set, the value argument is ignored and may be null, because the null check
        // runs only on the value that was chosen.
        this((mask & 1) != 0 ? OnOffState.NOT_INIT : value, timeOfSample);
    }

    public SupportedPowerState(OnOffState value, long timeOfSample) {
        super("powerState", timeOfSample);

        // value must be non-null here, but the field stays public and reassignable, which is why
        // hashCode still guards against null.
        Intrinsics.checkNotNullParameter(value, "value");

        this.value = value;
        this.timeOfSample9 = timeOfSample;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SupportedPowerState) {
                SupportedPowerState supportedPowerState = (SupportedPowerState) obj;
                // A matching state with a different sample time is not equal.
                if (!Intrinsics.areEqual(this.value, supportedPowerState.value) || this.timeOfSample9 != supportedPowerState.timeOfSample9) {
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
        OnOffState onOffState = this.value;
        return ((onOffState != null ? onOffState.hashCode() : 0) * 31) + Long.hashCode(this.timeOfSample9);
    }

    @Override
    public String toString() {
        StringBuilder sb = Utils2.newBuilderWithString("SupportedPowerState(value=");
        sb.append(this.value);
        sb.append(", timeOfSample=");
        return Utils2.appendLongAndString(sb, this.timeOfSample9, ")");
    }

    @Override
    public long getTimeOfSample() {
        return this.timeOfSample9;
    }
}
