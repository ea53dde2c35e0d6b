/*
 * Shows each incoming Action on the presenter's current UI: its name as the title and, for a
 * SimpleCardTemplateAction, its card text as well. When the presenter holds no UI, the action is
 * ignored.
 */
package app.assistant.presenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.jalretra.action.Action;
import app.voice.control.VoiceUiCallback;

public final class DirectiveHandler extends Lambda<Unit> implements Function1<Action, Unit> {
	
	public final AssistantPresenter presenter;
	
	public DirectiveHandler(AssistantPresenter assistantPresenter) {
		super(1);
		this.presenter = assistantPresenter;
	}
	
	@Override
	public Unit invoke(Action action) {
		Intrinsics.checkNotNullParameter(action, "directive");
		VoiceUiCallback voiceUiCallback = this.presenter.value;
		if (voiceUiCallback != null) {
			voiceUiCallback.showTitle(action.getName());
		}
		// Only simple card templates add body text; every other action shows the title alone.
		if (action instanceof Action.DisplayAction.SimpleCardTemplateAction) {
			VoiceUiCallback voiceUiCallback2 = this.presenter.value;
			if (voiceUiCallback2 != null) {
				voiceUiCallback2.showText(((Action.DisplayAction.SimpleCardTemplateAction) action).getText());
			}
		}
		return Unit.INSTANCE;
	}
}
