/*
 * Holds one recognized text, rejecting null at construction.
 */
package app.asr;

import kotlin.jvm.internal.Intrinsics;

public class Utterance {
	public final String text;
	
	public Utterance(String text) {
		Intrinsics.checkNotNullParameter(text, "text");
		this.text = text;
	}
}
