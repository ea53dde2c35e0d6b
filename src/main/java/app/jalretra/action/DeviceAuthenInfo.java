/*
 * Couples authentication info with a device token as a value type whose equality and hash cover
 * both fields.
 */
package app.jalretra.action;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceAuthenInfo {
    public final AuthenInfo authenInfo;
    public final String deviceToken;

    public DeviceAuthenInfo(AuthenInfo authenInfo, String deviceToken) {
        Intrinsics.checkNotNullParameter(authenInfo, "authenInfo");
        Intrinsics.checkNotNullParameter(deviceToken, "deviceToken");
        this.authenInfo = authenInfo;
        this.deviceToken = deviceToken;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // authenInfo is compared with AuthenInfo.equals, which is identity for plain
            // AuthenInfo but compares the limit for AuthenErrorLimitDevice.
            return (obj instanceof DeviceAuthenInfo) && Intrinsics.areEqual(this.authenInfo, ((DeviceAuthenInfo) obj).authenInfo) && Intrinsics.areEqual(this.deviceToken, ((DeviceAuthenInfo) obj).deviceToken);
        }
        return true;
    }

    @Override
    public int hashCode() {
        AuthenInfo authenInfo = this.authenInfo;
        int i = 0;
        int hashCode = (authenInfo != null ? authenInfo.hashCode() : 0) * 31;
        String str = this.deviceToken;
        if (str != null) {
            i = str.hashCode();
        }
        // The hash is h(authenInfo)*31 + h(deviceToken); for example, hashes 2 and 5 give 67.
        return hashCode + i;
    }

    @Override
    public String toString() {
        return new StringBuilder("DeviceAuthenInfo(authenInfo=").append(this.authenInfo).append(", deviceToken=").append(this.deviceToken).append(")").toString();
    }
}
