/*
 * A timestamped scene activation state registered with TimedSetting as "sceneState". Neither
 * constructor checks the value, so it may be null, and equals, hashCode and toString all accept
 * null.
 */
package app.model;

import app.helpers.Utils2;
import kotlin.jvm.internal.Intrinsics;

public final class SupportedSceneState extends TimedSetting {

    /**
     * Mutable and nullable. hashCode counts null as 0 and equals uses areEqual, so two null states
     * with the same time are equal.
     */
    public ActivationState value;
    public final long timeOfSample11;

    // Default-argument constructor; the value always starts as null.
    public SupportedSceneState(ActivationState value, long timeOfSample, int mask) {
        super("sceneState", timeOfSample);
        int defaultBit = mask & 1;
        this.value = null;
        this.timeOfSample11 = timeOfSample;
    }

    public SupportedSceneState(ActivationState value, long timeOfSample) {
        super("sceneState", timeOfSample);
        this.value = value;
        this.timeOfSample11 = timeOfSample;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SupportedSceneState) {
                SupportedSceneState supportedSceneState = (SupportedSceneState) obj;
                // Both the value and the sample time must match.
                if (!Intrinsics.areEqual(this.value, supportedSceneState.value) || this.timeOfSample11 != supportedSceneState.timeOfSample11) {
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
        ActivationState state = this.value;
        // For example, a null value with time 5 hashes to 0 * 31 + 5 = 5.
        return ((state != null ? state.hashCode() : 0) * 31) + Long.hashCode(this.timeOfSample11);
    }

    @Override
    public String toString() {
        StringBuilder sb = Utils2.newBuilderWithString("SupportedSceneState(value=");
        sb.append(this.value);
        sb.append(", timeOfSample=");
        return Utils2.appendLongAndString(sb, this.timeOfSample11, ")");
    }

    @Override
    public long getTimeOfSample() {
        return this.timeOfSample11;
    }

}
