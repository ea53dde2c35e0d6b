/*
 * Shows a spoken text string as a message on the presenter's current UI, doing nothing when no UI
 * is attached.
 */
package app.assistant.presenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.voice.control.VoiceUiCallback;

public final class SpokenTextHandler extends Lambda<Unit> implements Function1<String, Unit> {
	
	public final AssistantPresenter presenter;
	
	public SpokenTextHandler(AssistantPresenter assistantPresenter) {
		super(1);
		this.presenter = assistantPresenter;
	}
	
	@Override
	public Unit invoke(String text) {
		// Null text throws before the UI is touched.
		Intrinsics.checkNotNullParameter(text, "it");
		VoiceUiCallback voiceUiCallback = this.presenter.value;
		if (voiceUiCallback != null) {
			voiceUiCallback.showMessage(text);
		}
		return Unit.INSTANCE;
	}
}
