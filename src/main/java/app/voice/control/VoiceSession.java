/*
 * Cancellable session contract that exposes its state as DeviceAuthenInfo, reports to a
 * VoiceSessionListener, and can be finished, cleared or given a language.
 */
package app.voice.control;

import app.jalretra.action.DeviceAuthenInfo;

public interface VoiceSession extends Cancellable {

    DeviceAuthenInfo getSessionState();

    void setListener(VoiceSessionListener listener);

    void finish();

    void clear();

    void setLanguage(String language);
}
