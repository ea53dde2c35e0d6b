/*
 * Mirrors offline-message playback onto the presenter. Idle and finished playback each add a
 * timeline event to the session stats, then move the UI to idle or to processing. Start, progress
 * and end are ignored, and error only checks that its message is non-null.
 */
package app.assistant.presenter;

import kotlin.jvm.internal.Intrinsics;

import app.voice.control.DirectiveCallback;
import app.voice.control.VoiceUiCallback;
import app.voice.stats.VoiceEvent;

public final class OfflineTtsCallback implements DirectiveCallback {
	
	public final AssistantPresenter presenter;
	
	public OfflineTtsCallback(AssistantPresenter assistantPresenter) {
		this.presenter = assistantPresenter;
	}
	
	@Override
	public void onPlayIdle() {
		// The event is logged even with no UI attached, since the null check guards only the UI
		// call.
		this.presenter.getSessionLogger().getStats().getTimeline().addEvent(VoiceEvent.OFFLINE_MESS_START);
		VoiceUiCallback voiceUiCallback = this.presenter.value;
		if (voiceUiCallback != null) {
			voiceUiCallback.onIdle();
		}
	}
	
	@Override
	public void onPlayStart() {
	}
	
	@Override
	public void onPlayProgress() {
	}
	
	@Override
	public void onPlayFinished() {
		this.presenter.getSessionLogger().getStats().getTimeline().addEvent(VoiceEvent.OFFLINE_MESS_END);
		VoiceUiCallback voiceUiCallback = this.presenter.value;
		if (voiceUiCallback != null) {
			voiceUiCallback.onProcessing();
		}
	}
	
	@Override
	public void onPlayError(int code, String errorMsg) {
		Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
	}
	
	@Override
	public void onPlayEnd() {
	}
}
