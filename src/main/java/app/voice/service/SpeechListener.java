/*
 * Recognition callbacks covering start, pause, resume, cancel, end, final text and level changes.
 */
package app.voice.service;

public interface SpeechListener {
    void onCancel();

    void onEnd();

    void onPause();

    void onResume();

    void onResult(String text);

    void onRmsChanged(float rms);

    void onStart();
}
