/*
 * Tracks text-to-speech playback for the presenter. Start and end add timeline events to the
 * session stats, and errors are recorded on the current speech segment. Finished playback moves
 * the UI to processing, or to listening if an error came first. The failed flag is the only state,
 * shared between onPlayError and onPlayFinished.
 */
package app.assistant.presenter;

import android.util.Pair;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import app.voice.control.DirectiveCallback;
import app.voice.control.VoiceUiCallback;
import app.voice.stats.SpeechStats;
import app.voice.stats.VoiceEvent;

public final class TtsCallback implements DirectiveCallback {
	
	/**
	 * Set by onPlayError and cleared nowhere in this class, so after one error every later finish
	 * on this instance takes the listening branch.
	 */
	public boolean failed;
	
	public final AssistantPresenter presenter;
	
	public TtsCallback(AssistantPresenter assistantPresenter) {
		this.presenter = assistantPresenter;
	}
	
	@Override
	public void onPlayIdle() {
		VoiceUiCallback voiceUiCallback = this.presenter.value;
		if (voiceUiCallback != null) {
			voiceUiCallback.onIdle();
		}
	}
	
	@Override
	public void onPlayStart() {
		this.presenter.getSessionLogger().getStats().getTimeline().addEvent(VoiceEvent.TTS_START_PLAY);
		SpeechStats.SpeechSegment segment = this.presenter.getSessionLogger().getStats().getSpeechStats().getCurrentSegment();
		System.currentTimeMillis();
		// Throws if the stats hold no current segment when playback starts; onPlayEnd does the
		// same.
		Objects.requireNonNull(segment);
	}
	
	@Override
	public void onPlayProgress() {
		VoiceUiCallback voiceUiCallback = this.presenter.value;
		if (voiceUiCallback != null) {
			voiceUiCallback.showProgress("", -500);
		}
	}
	
	@Override
	public void onPlayFinished() {
		if (!this.failed) {
			VoiceUiCallback voiceUiCallback = this.presenter.value;
			if (voiceUiCallback != null) {
				voiceUiCallback.onProcessing();
			}
		} else {
			VoiceUiCallback voiceUiCallback2 = this.presenter.value;
			if (voiceUiCallback2 != null) {
				voiceUiCallback2.onListening();
			}
		}
	}
	
	@Override
	public void onPlayError(int code, String errorMsg) {
		Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
		this.failed = true;
		// Each error appends a (code, message) pair to the segment's event list, so repeated
		// errors keep every entry.
		this.presenter.getSessionLogger().getStats().getSpeechStats().getCurrentSegment().events.add(
				Pair.create(Integer.valueOf(code), errorMsg));
	}
	
	@Override
	public void onPlayEnd() {
		this.presenter.getSessionLogger().getStats().getTimeline().addEvent(VoiceEvent.TTS_END_PLAY);
		SpeechStats.SpeechSegment segment = this.presenter.getSessionLogger().getStats().getSpeechStats().getCurrentSegment();
		System.currentTimeMillis();
		Objects.requireNonNull(segment);
	}
}
