/*
 * Forwards recognizer events to the presenter's current VoiceUiCallback: start makes it ready,
 * partial text, final text and the RMS level are shown, and the end clears it. Each method reads
 * presenter.value afresh and does nothing when it is null, so events arriving after the UI is
 * detached are dropped.
 */
package app.assistant.presenter;

import kotlin.jvm.internal.Intrinsics;

import app.voice.control.VoiceRecognizerListener;
import app.voice.control.VoiceUiCallback;

public final class RecognizerCallback implements VoiceRecognizerListener {
	
	public final AssistantPresenter presenter;
	
	public RecognizerCallback(AssistantPresenter assistantPresenter) {
		this.presenter = assistantPresenter;
	}
	
	@Override
	public void onStart() {
		VoiceUiCallback voiceUiCallback = this.presenter.value;
		if (voiceUiCallback != null) {
			voiceUiCallback.onReady();
		}
	}
	
	@Override
	public void onPartialResult(String text) {
		Intrinsics.checkNotNullParameter(text, "text");
		VoiceUiCallback voiceUiCallback = this.presenter.value;
		if (voiceUiCallback != null) {
			voiceUiCallback.showError(text);
		}
	}
	
	@Override
	public void onResult(String text) {
		Intrinsics.checkNotNullParameter(text, "text");
		VoiceUiCallback voiceUiCallback = this.presenter.value;
		if (voiceUiCallback != null) {
			voiceUiCallback.showHint(text);
		}
	}
	
	@Override
	public void onRmsChanged(float rms) {
		VoiceUiCallback voiceUiCallback = this.presenter.value;
		if (voiceUiCallback != null) {
			// The rms float is passed through unscaled.
			voiceUiCallback.showVolume(rms);
		}
	}
	
	@Override
	public void onEnd() {
		VoiceUiCallback voiceUiCallback = this.presenter.value;
		if (voiceUiCallback != null) {
			voiceUiCallback.clear();
		}
	}
}
