package app.jalretra.action;

import collect.k;

public class AuthenInfo {
    public final String authToken;
    public final String userId;

    /**
     * Parameter order is userId, then authToken. There is no equals override, so equality is by
     * identity.
     */
    public AuthenInfo(String userId, String authToken) {
        k.e(userId, "userId");
        k.e(authToken, "authToken");
        this.userId = userId;
        this.authToken = authToken;
    }
}
