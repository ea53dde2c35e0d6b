/*
 * Immutable fields of one parsed recognition reply: status, transcript, whether it is final, and
 * its id.
 */
package app.asr.kiki;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AsrResult {
	public final int status;
	
	public final String text;
	public final boolean isFinal;
	
	public final String id;
	
	public AsrResult(int status, String text, boolean isFinal, String id, DefaultConstructorMarker marker) {
		this.status = status;
		this.text = text;
		this.isFinal = isFinal;
		this.id = id;
	}
}
