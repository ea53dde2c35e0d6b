/*
 * Callbacks for a recognition run: start, partial and final text, end, and float level changes.
 */
package app.voice.control;

public interface VoiceRecognizerListener {

    void onStart();

    void onPartialResult(String partial);

    void onResult(String text);

    void onEnd();

    void onRmsChanged(float rms);
}
