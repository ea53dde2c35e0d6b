/*
 * Controller contract: request authorization through a listener, open an authorization URL, link a
 * speaker by MAC address, link type and coordinates, and clear.
 */
package m.a.a.a.c.auth.session;

public interface AuthorizationController {
    void clear();

    void requestAuthorization(AuthorizationListener authorizationListener);

    void openAuthorizationUrl(String url);

    void linkSmartSpeaker(String macAddress, String linkType, double latitude, double longitude);
}
