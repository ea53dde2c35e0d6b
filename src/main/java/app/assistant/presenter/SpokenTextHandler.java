package app.assistant.presenter;

import o.s;
import o.z.b.l;
import collect.k;
import collect.m_2;

import app.voice.control.VoiceUiCallback;

public final class SpokenTextHandler extends m_2 implements l {
	
	public final AssistantPresenter presenter;
	
	public SpokenTextHandler(AssistantPresenter assistantPresenter) {
		super(1);
		this.presenter = assistantPresenter;
	}
	
	@Override
	public Object invoke(Object obj) {
		invoke((String) obj);
		return s.a;
	}
	
	public void invoke(String text) {
		k.e(text, "it");
		VoiceUiCallback voiceUiCallback = this.presenter.uiCallback;
		if (voiceUiCallback != null) {
			voiceUiCallback.showMessage(text);
		}
	}
}
