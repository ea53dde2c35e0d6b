package app.assistant.presenter;

import android.util.Pair;

import java.util.Objects;

import collect.k;

import app.voice.control.DirectiveCallback;
import app.voice.control.VoiceUiCallback;
import app.voice.stats.SpeechStats;
import app.voice.stats.VoiceEvent;

public final class TtsCallback implements DirectiveCallback {
	
	/**
	 * Set only by onPlayError and never cleared here, so every later onPlayFinished shows
	 * listening instead of processing.
	 */
	public boolean failed;
	
	public final AssistantPresenter presenter;
	
	public TtsCallback(AssistantPresenter assistantPresenter) {
		this.presenter = assistantPresenter;
	}
	
	@Override
	public void onPlayIdle() {
		VoiceUiCallback voiceUiCallback = this.presenter.uiCallback;
		if (voiceUiCallback != null) {
			voiceUiCallback.onIdle();
		}
	}
	
	@Override
	public void onPlayStart() {
		this.presenter.sessionLogger.getCurRequest().getEventLog().mark(VoiceEvent.TTS_START_PLAY);
		SpeechStats.Segment segment = this.presenter.sessionLogger.getCurRequest().getTtsLog().getCurrentSegment();
		System.currentTimeMillis();
		// This throws NullPointerException when no TTS segment is current; the time value above is
		// discarded.
		Objects.requireNonNull(segment);
	}
	
	@Override
	public void onPlayProgress() {
		VoiceUiCallback voiceUiCallback = this.presenter.uiCallback;
		if (voiceUiCallback != null) {
			voiceUiCallback.showProgress("", -500);
		}
	}
	
	@Override
	public void onPlayFinished() {
		if (!this.failed) {
			VoiceUiCallback voiceUiCallback = this.presenter.uiCallback;
			if (voiceUiCallback != null) {
				voiceUiCallback.onProcessing();
			}
		} else {
			VoiceUiCallback voiceUiCallback2 = this.presenter.uiCallback;
			if (voiceUiCallback2 != null) {
				voiceUiCallback2.onListening();
			}
		}
	}
	
	@Override
	public void onPlayError(int code, String errorMsg) {
		k.e(errorMsg, "errorMsg");
		this.failed = true;
		// Each error appends its code and message to the current segment's events.
		this.presenter.sessionLogger.getCurRequest().getTtsLog().getCurrentSegment().events.add(
				Pair.create(Integer.valueOf(code), errorMsg));
	}
	
	@Override
	public void onPlayEnd() {
		this.presenter.sessionLogger.getCurRequest().getEventLog().mark(VoiceEvent.TTS_END_PLAY);
		SpeechStats.Segment segment = this.presenter.sessionLogger.getCurRequest().getTtsLog().getCurrentSegment();
		System.currentTimeMillis();
		// This throws NullPointerException when no TTS segment is current.
		Objects.requireNonNull(segment);
	}
}
