package app.asr;

import collect.k;

/**
 * Base holder for recognized text; IdentifiedUtterance adds an id.
 */
public class Utterance {
	public final String text;
	
	public Utterance(String text) {
		k.e(text, "text");
		this.text = text;
	}
}
