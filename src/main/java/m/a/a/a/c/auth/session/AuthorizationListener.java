/*
 * Receives an authorization outcome: an int response code on failure, or a SpeakerSetupInfo on
 * success.
 */
package m.a.a.a.c.auth.session;

import app.model.SpeakerSetupInfo;

public interface AuthorizationListener {
    void onAuthorizationFail(int responseCode);

    void onAuthorizationSuccess(SpeakerSetupInfo setupInfo);
}
