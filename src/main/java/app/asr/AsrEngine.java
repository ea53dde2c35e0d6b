/*
 * Speech recognizer contract: recognize reports to a SpeechListener and yields a ServiceResult of
 * an Utterance; stop ends recognition.
 */
package app.asr;

import app.jalretra.action.ServiceResult;
import app.voice.service.SpeechListener;

import o.x.d;

public interface AsrEngine {
	Object recognize(SpeechListener speechListener, d<? super ServiceResult<? extends Utterance>> continuation);
	
	void stop();
}
