/*
 * Immutable bundle of client settings: app type, app secret, numeric server version, device type
 * and web socket URL, all set once by the constructor. Equality and hashing run over the five
 * fields in constructor order; two nulls count as equal, and a null hashes as 0.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class UserData {

    public final String deviceType;

    public final String kikiAppSecret;

    public final String kikiAppType;

    /**
     * Compared with == and hashed as its own value, since Integer.valueOf(n).hashCode() returns n.
     */
    public final int serverVersionCode;

    public final String webSocketUrl;

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof UserData) {
                UserData userData = (UserData) obj;
                if (Intrinsics.areEqual(this.kikiAppType, userData.kikiAppType) && Intrinsics.areEqual(this.kikiAppSecret, userData.kikiAppSecret) && this.serverVersionCode == userData.serverVersionCode && Intrinsics.areEqual(this.deviceType, userData.deviceType) && Intrinsics.areEqual(this.webSocketUrl, userData.webSocketUrl)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String kikiAppType = this.kikiAppType;
        int urlHash = 0;
        int hashCode = (kikiAppType != null ? kikiAppType.hashCode() : 0) * 31;
        String kikiAppSecret = this.kikiAppSecret;
        // Example with a null app type, a null secret and version 7: ((0 * 31 + 0) * 31 + 7) * 31
        // = 217 before the device type is added.
        int hashCode2 = (((hashCode + (kikiAppSecret != null ? kikiAppSecret.hashCode() : 0)) * 31) + Integer.valueOf(this.serverVersionCode).hashCode()) * 31;
        String deviceType = this.deviceType;
        int hashCode3 = (hashCode2 + (deviceType != null ? deviceType.hashCode() : 0)) * 31;
        String webSocketUrl = this.webSocketUrl;
        if (webSocketUrl != null) {
            urlHash = webSocketUrl.hashCode();
        }
        // The URL is added last with no further multiply, so it carries the lowest weight in the
        // hash.
        return hashCode3 + urlHash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UserData(kikiAppType=");
        sb.append(this.kikiAppType);
        sb.append(", kikiAppSecret=");
        sb.append(this.kikiAppSecret);
        sb.append(", serverVersionCode=");
        sb.append(this.serverVersionCode);
        sb.append(", deviceType=");
        sb.append(this.deviceType);
        sb.append(", webSocketUrl=");
        sb.append(this.webSocketUrl);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Constructor order differs from field declaration order: pass type, secret, version, device
     * type and URL in that order.
     */
    public UserData(String kikiAppType, String kikiAppSecret, int serverVersionCode, String deviceType, String webSocketUrl) {
        this.kikiAppType = kikiAppType;
        this.kikiAppSecret = kikiAppSecret;
        this.serverVersionCode = serverVersionCode;
        this.deviceType = deviceType;
        this.webSocketUrl = webSocketUrl;
    }
}
