package app.voice.control;

/**
 * Progress of a directive's playback: idle, start, progress, finished, error and end.
 */
public interface DirectiveCallback {

    void onPlayIdle();

    void onPlayStart();

    void onPlayProgress();

    void onPlayFinished();

    void onPlayError(int code, String errorMsg);

    void onPlayEnd();
}
