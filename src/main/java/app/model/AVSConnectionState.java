/*
 * Timestamped boolean flag registered with TimedSetting under the key "avsConnectionState".
 * Equality and hashing are based on both the flag and the sample time.
 */
package app.model;

public final class AVSConnectionState extends TimedSetting {
    /**
     * Mutable, unlike timeOfSample, yet part of equals and hashCode, so changing it while the
     * object is a hash key moves it to another bucket.
     */
    public boolean value;
    public final long timeOfSample;

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof AVSConnectionState) {
                AVSConnectionState avsConnectionState = (AVSConnectionState) obj;
                if (this.value == avsConnectionState.value && this.timeOfSample == avsConnectionState.timeOfSample) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public long getTimeOfSample() {
        return this.timeOfSample;
    }

    @Override
    public int hashCode() {
        int valueHash = this.value ? 1 : 0;
        // Example: value true and timeOfSample 5 give 1 * 31 + Long.hashCode(5) = 31 + 5 = 36.
        return (valueHash * 31) + Long.hashCode(this.timeOfSample);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AVSConnectionState(value=");
        sb.append(this.value);
        sb.append(", timeOfSample=");
        sb.append(this.timeOfSample);
        sb.append(')');
        return sb.toString();
    }

    public AVSConnectionState(boolean value, long timeOfSample) {
        // The same time goes to the superclass and is also kept here, and getTimeOfSample returns
        // this copy.
        super("avsConnectionState", timeOfSample);
        this.value = value;
        this.timeOfSample = timeOfSample;
    }
}
