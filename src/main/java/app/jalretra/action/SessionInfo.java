/*
 * Read-only view of session settings: ASR and NLU names, device, location, platform, protocol and
 * voice code.
 */
package app.jalretra.action;

public interface SessionInfo {
    String getAsrName();

    String getDeviceId();

    KikiLocation getLocation();

    String getNluName();

    String getPlatform();

    String getProtocolVersion();

    String getVoiceCode();
}
