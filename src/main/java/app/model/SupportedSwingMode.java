/*
 * Timestamped swing-mode setting, registered with TimedSetting under the name swingMode, whose
 * value is AUTO, NO or null. Equality covers the value and the sample time, and hashCode agrees
 * with it, so two samples taken at different times are never equal.
 */
package app.model;

import app.helpers.Utils2;

import kotlin.jvm.internal.Intrinsics;

public final class SupportedSwingMode extends TimedSetting {
    public AutoOrNo value;
    public final long timeOfSample;

    // Default-argument constructor: the value is always left null.
    public SupportedSwingMode(AutoOrNo autoOrNo, long timeOfSample, int mask) {
        super("swingMode", timeOfSample);
        int valueMask = mask & 1;
        this.value = null;
        this.timeOfSample = timeOfSample;
    }

    /**
     * Stores the given value as is, null included.
     */
    public SupportedSwingMode(AutoOrNo autoOrNo, long timeOfSample) {
        super("swingMode", timeOfSample);
        this.value = autoOrNo;
        this.timeOfSample = timeOfSample;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SupportedSwingMode) {
                SupportedSwingMode supportedSwingMode = (SupportedSwingMode) obj;
                if (Intrinsics.areEqual(this.value, supportedSwingMode.value) && getTimeOfSample() == supportedSwingMode.getTimeOfSample()) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        AutoOrNo autoOrNo = this.value;
        int hashCode = autoOrNo != null ? autoOrNo.hashCode() : 0;
        // Example: a null value at sample time 5 gives 0 * 31 + Long.hashCode(5) = 5.
        return Long.hashCode(getTimeOfSample()) + (hashCode * 31);
    }

    @Override
    public String toString() {
        return Utils2.appendLongAndString(Utils2.newBuilder("SupportedSwingMode(value=").append(this.value).append(", timeOfSample="), getTimeOfSample(), ")");
    }

    @Override
    public long getTimeOfSample() {
        // Needed because TimedSetting's own getTimeOfSample throws; this returns the time set in
        // the constructor.
        return this.timeOfSample;
    }
}
