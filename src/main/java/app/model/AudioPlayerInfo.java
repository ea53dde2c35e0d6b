/*
 * Immutable snapshot of media playback, stored under the "audioPlayer" key together with its
 * sample time. It carries track text, position counters, and shuffle and repeat settings. It
 * compares and hashes on all ten fields, so two samples of the same song taken at different times
 * are not equal.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class AudioPlayerInfo extends TimedSetting {

    public final String artist;
    public final int duration;
    public final boolean isShuffle;

    public final RepeatMode loopState;
    public final int offset;
    public final int playListSize;

    public final PlaybackState playbackState;

    public final String songName;

    public final String thumbNailUrl;
    /**
     * Holds the same value that was given to the superclass constructor; getTimeOfSample returns
     * this copy.
     */
    public final long timeOfSample;

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof AudioPlayerInfo) {
                AudioPlayerInfo audioPlayerInfo = (AudioPlayerInfo) obj;
                // Reference fields go through Intrinsics.areEqual, so null on both sides counts as
                // equal; the ints, the boolean and the long are compared with ==.
                if (Intrinsics.areEqual(this.playbackState, audioPlayerInfo.playbackState) && Intrinsics.areEqual(this.songName, audioPlayerInfo.songName) && Intrinsics.areEqual(this.artist, audioPlayerInfo.artist) && Intrinsics.areEqual(this.thumbNailUrl, audioPlayerInfo.thumbNailUrl) && this.duration == audioPlayerInfo.duration && this.offset == audioPlayerInfo.offset && this.playListSize == audioPlayerInfo.playListSize && this.isShuffle == audioPlayerInfo.isShuffle && Intrinsics.areEqual(this.loopState, audioPlayerInfo.loopState) && this.timeOfSample == audioPlayerInfo.timeOfSample) {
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
        PlaybackState playbackState = this.playbackState;
        int thumbHash = 0;
        // A standard 31-multiplier chain in field order: playbackState, songName, artist,
        // thumbNailUrl, duration, offset, playListSize, isShuffle, loopState, timeOfSample; each
        // null reference adds 0.
        int hashCode = (playbackState != null ? playbackState.hashCode() : 0) * 31;
        String songName = this.songName;
        int hashCode2 = (hashCode + (songName != null ? songName.hashCode() : 0)) * 31;
        String artist = this.artist;
        int hashCode3 = (hashCode2 + (artist != null ? artist.hashCode() : 0)) * 31;
        String thumbNailUrl = this.thumbNailUrl;
        if (thumbNailUrl != null) {
            thumbHash = thumbNailUrl.hashCode();
        }
        // Integer.valueOf(x).hashCode() is just x, so duration, offset and playListSize feed in
        // directly; int overflow wraps silently, which a hash value tolerates.
        int hashCode4 = (((((((hashCode3 + thumbHash) * 31) + Integer.valueOf(this.duration).hashCode()) * 31) + Integer.valueOf(this.offset).hashCode()) * 31) + Integer.valueOf(this.playListSize).hashCode()) * 31;
        // The shuffle flag adds 1 or 0 before the next multiply by 31.
        int shuffleHash = this.isShuffle ? 1 : 0;
        int hashCode5 = (hashCode4 + shuffleHash) * 31;
        RepeatMode loopState = this.loopState;
        // Example of the last two steps: with hashCode5 = 62, a null loopState and timeOfSample 3,
        // the result is (62 + 0) * 31 + 3 = 1925.
        return ((hashCode5 + (loopState != null ? loopState.hashCode() : 0)) * 31) + Long.hashCode(this.timeOfSample);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AudioPlayerInfo(playbackState=");
        sb.append(this.playbackState);
        sb.append(", songName=");
        sb.append(this.songName);
        sb.append(", artist=");
        sb.append(this.artist);
        sb.append(", thumbNailUrl=");
        sb.append(this.thumbNailUrl);
        sb.append(", duration=");
        sb.append(this.duration);
        sb.append(", offset=");
        sb.append(this.offset);
        sb.append(", playListSize=");
        sb.append(this.playListSize);
        sb.append(", isShuffle=");
        sb.append(this.isShuffle);
        sb.append(", loopState=");
        sb.append(this.loopState);
        sb.append(", timeOfSample=");
        sb.append(this.timeOfSample);
        sb.append(')');
        return sb.toString();
    }

    public AudioPlayerInfo(PlaybackState playbackState, String songName, String artist, String thumbNailUrl, int duration, int offset, int playListSize, boolean isShuffle, RepeatMode loopState, long timeOfSample) {
        // Duration, offset and playListSize are all ints, so swapping them in a call compiles
        // without error; keep to the parameter order.
        super("audioPlayer", timeOfSample);
        this.playbackState = playbackState;
        this.songName = songName;
        this.artist = artist;
        this.thumbNailUrl = thumbNailUrl;
        this.duration = duration;
        this.offset = offset;
        this.playListSize = playListSize;
        this.isShuffle = isShuffle;
        this.loopState = loopState;
        this.timeOfSample = timeOfSample;
    }
}
