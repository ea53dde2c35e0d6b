/*
 * Single-method contract for work that can be stopped; VoiceController and VoiceSession both
 * extend it.
 */
package app.voice.control;

public interface Cancellable {

    void cancel();
}
