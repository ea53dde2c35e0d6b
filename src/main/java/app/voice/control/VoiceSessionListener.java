/*
 * Receives text, integer codes, retry and timeout notifications from a VoiceSession once set
 * through setListener.
 */
package app.voice.control;

public interface VoiceSessionListener {

    void onText(String text);

    void onCode(int code);

    void onRetry();

    void onTimeout();
}
