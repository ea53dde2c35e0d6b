/*
 * Empty base for the playback listeners: it stubs out the Player.EventListener callbacks they
 * don't need, so each subclass overrides only onPlayerError and onPlayerStateChanged. It is also
 * the declared type of HlsPlayer.playerEventAdapter, so any subclass can be attached there.
 */
package app.skill.audio;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public class PlaybackEventAdapter implements Player.EventListener {
    /**
     * Timeline and manifest changes need no handling for these listeners.
     */
    @Override
    public void onTimelineChanged(@NonNull Timeline timeline,Object manifest, int reason) {
    }

    @Override
    public void onTracksChanged(@NonNull TrackGroupArray trackGroups,
                                @NonNull TrackSelectionArray trackSelections) {
    }

    @Override
    public void onLoadingChanged(boolean value) {
    }

    @Override
    public void onPositionDiscontinuity(int value) {
    }

    @Override
    public void onSeekProcessed() {
    }

    @Override
    public void onPlaybackParametersChanged(@NonNull PlaybackParameters playbackParameters) {
    }
}
