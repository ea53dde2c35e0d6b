/*
 * Recognized text paired with a non-null id; Utterance checks the text as well.
 */
package app.asr;

import kotlin.jvm.internal.Intrinsics;

public final class IdentifiedUtterance extends Utterance {
	public final String id;
	
	public IdentifiedUtterance(String id, String text) {
		super(text);
		Intrinsics.checkNotNullParameter(id, "id");
		Intrinsics.checkNotNullParameter(text, "text");
		this.id = id;
	}
}
