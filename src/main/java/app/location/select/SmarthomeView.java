package app.location.select;

/**
 * Callbacks reporting a request's start, finish, or failure with an error code and message.
 */
public interface SmarthomeView {
    void onRequestStarted();

    void onRequestFinished();

    void onRequestFailed(int errorCode, String message);
}
