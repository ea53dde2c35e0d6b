// Stand-in for the Zalo sign-in SDK (not served anywhere): only what the app calls.
package com.zing.zalo.zalosdk.oauth;

import android.app.Application;

public final class ZaloSDKApplication {
    private ZaloSDKApplication() {
    }

    /**
     * Hands the application to the SDK; sign-in derives the local account from it.
     */
    public static void wrap(Application application) {
        ZaloSDK.Instance.init(application);
    }
}
