// Stand-in for the Zalo sign-in SDK (not served anywhere): only what the app calls.
package com.zing.zalo.zalosdk.oauth;

import android.app.Dialog;
import android.content.Context;

import com.zing.zalo.zalosdk.oauth.model.ErrorResponse;

/**
 * Sign-in listener; the app overrides the callbacks it needs, the others do nothing.
 */
public abstract class OAuthCompleteListener {
    public void onAuthenError(ErrorResponse errorResponse) {
    }

    public void onGetOAuthComplete(OauthResponse oauthResponse) {
    }

    public void onStartLoading() {
    }

    public void onFinishLoading() {
    }

    public void onGetPermissionData(int i) {
    }

    public void onProtectAccComplete(int i, String token, Dialog dialog) {
    }

    public void onRequestAccountProtect(int i, String protectChallenge) {
    }

    public void onSkipProtectAcc(Dialog dialog) {
    }

    public void onZaloNotInstalled(Context context) {
    }

    public void onZaloOutOfDate(Context context) {
    }
}
