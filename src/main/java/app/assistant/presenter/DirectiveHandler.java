package app.assistant.presenter;

import o.s;
import o.z.b.l;
import collect.k;
import collect.m_2;

import app.jalretra.action.Action;
import app.voice.control.VoiceUiCallback;

public final class DirectiveHandler extends m_2 implements l {
	
	public final AssistantPresenter presenter;
	
	public DirectiveHandler(AssistantPresenter assistantPresenter) {
		super(1);
		this.presenter = assistantPresenter;
	}
	
	/**
	 * A non-Action argument throws ClassCastException.
	 */
	@Override
	public Object invoke(Object obj) {
		invoke((Action) obj);
		return s.a;
	}
	
	public void invoke(Action action) {
		k.e(action, "directive");
		VoiceUiCallback voiceUiCallback = this.presenter.uiCallback;
		if (voiceUiCallback != null) {
			// Every directive shows its name as the title; simple card templates also show their
			// text.
			voiceUiCallback.showTitle(action.name);
		}
		if (action instanceof Action.DisplayAction.SimpleCardTemplateAction) {
			VoiceUiCallback voiceUiCallback2 = this.presenter.uiCallback;
			if (voiceUiCallback2 != null) {
				voiceUiCallback2.showText(((Action.DisplayAction.SimpleCardTemplateAction) action).text);
			}
		}
	}
}
