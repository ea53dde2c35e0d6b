/*
 * Settings contract with a readiness check and a language setter.
 */
package app.voice.service;

public interface SpeechSettings {

    boolean isReady();

    void setLanguage(String language);
}
