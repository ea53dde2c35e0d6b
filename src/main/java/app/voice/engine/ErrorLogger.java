/*
 * Logging contract: errors take a tag, a message and a Throwable, warnings only a tag and a
 * message.
 */
package app.voice.engine;

public interface ErrorLogger {
    void logError(String tag, String message, Throwable throwable);

    void logWarning(String tag, String message);
}
