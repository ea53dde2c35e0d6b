package app.asr;

import collect.k;

public final class IdentifiedUtterance extends Utterance {
	public final String id;
	
	/**
	 * Arguments run id first, then text, unlike the parent's single argument.
	 */
	public IdentifiedUtterance(String id, String text) {
		super(text);
		k.e(id, "id");
		k.e(text, "text");
		this.id = id;
	}
}
