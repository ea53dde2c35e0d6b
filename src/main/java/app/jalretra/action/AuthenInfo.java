/*
 * Pairs a user id with an auth token, both required to be non-null.
 */
package app.jalretra.action;

import kotlin.jvm.internal.Intrinsics;

/**
 * Has no equals or hashCode override, so plain instances compare by identity.
 */
public class AuthenInfo {
    public final String authToken;
    public final String userId;

    public AuthenInfo(String userId, String authToken) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(authToken, "authToken");
        this.userId = userId;
        this.authToken = authToken;
    }
}
