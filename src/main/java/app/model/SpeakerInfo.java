/*
 * A timed setting named "speaker" that carries a volume and a mute flag. The sample time is passed
 * to the superclass and also kept in its own field, which getTimeOfSample reads. equals and
 * hashCode compare volume, mute and time, and nothing from the superclass.
 */
package app.model;

import app.helpers.Utils2;

public final class SpeakerInfo extends TimedSetting {
    public final int volume;
    public final boolean isMuted;
    public final long timeOfSample4; // timeOfSample

    public SpeakerInfo(int volume, boolean isMuted, long timeOfSample) {
        super("speaker", timeOfSample);
        this.volume = volume;
        this.isMuted = isMuted;
        this.timeOfSample4 = timeOfSample;
    }

    @Override
    public long getTimeOfSample() {
        return timeOfSample4;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SpeakerInfo)) return false;
        SpeakerInfo that = (SpeakerInfo) other;
        return this.volume == that.volume &&
                this.isMuted == that.isMuted &&
                this.timeOfSample4 == that.timeOfSample4;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(volume);
        result = 31 * result + (isMuted ? 1 : 0);
        // Long.hashCode XORs the high and low 32 bits, so times that differ only above bit 31
        // still change the hash.
        result = 31 * result + Long.hashCode(timeOfSample4);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = Utils2.newBuilderWithString("SpeakerInfo(volume=");
        sb.append(volume);
        sb.append(", isMuted=");
        sb.append(isMuted);
        sb.append(", timeOfSample=");
        sb.append(timeOfSample4);
        sb.append(")");
        return sb.toString();
    }
}
