package app.voice.service;

/**
 * Speech lifecycle events, including pause and resume requests and input level.
 */
public interface SpeechListener {
    void onCancelled();

    void onEnd();

    void onPauseRequested();

    void onResumeRequested();

    void onResult(String text);

    void onRmsChanged(float rms);

    void onStarted();
}
