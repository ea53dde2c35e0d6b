/*
 * Empty marker interface; EngineLogHolder keeps an instance of it in logService.
 */
package app.voice.service;

public interface SpeechMarker {
}
