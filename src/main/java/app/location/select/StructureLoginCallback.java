/*
 * Handles a token response for ZaloLoginActivity. On success the access token goes into the
 * owner's pending-action field and the refresh token into its pending-url field. Both are saved in
 * ZaloPreferences, and a profile request follows, which StructureProfileCallback handles. On a
 * non-zero error code, the owner's LoginCallback, if set, receives the code and message.
 */
package app.location.select;

import android.content.Context;

import com.zing.zalo.zalosdk.oauth.ZaloOpenAPICallback;
import com.zing.zalo.zalosdk.oauth.ZaloSDK;

import org.json.JSONObject;

import alexa.smarthome.parser.ZaloPreferences;

public final class StructureLoginCallback implements ZaloOpenAPICallback {
    public final ZaloLoginActivity owner;

    public StructureLoginCallback(ZaloLoginActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(JSONObject data) {
        int errorCode = data.optInt("error");
        // A missing "error" key reads as 0 through optInt, so a response without it takes the
        // success path.
        if (errorCode == 0) {
            owner.setOauthCode("");
            String optString = data.optString("access_token");
            owner.setPendingAction(optString);

            optString = data.optString("refresh_token");
            owner.setPendingUrl(optString);

            optString = data.optString("expires_in");
            // The parsed value is not used
            Long.parseLong(optString);

            ZaloPreferences.Companion companion = ZaloPreferences.Companion;
            Context applicationContext = owner.getApplicationContext();
            ZaloPreferences preferences = companion.getInstance(applicationContext);
            // The saved values and the profile request read the tokens back through the owner's
            // getters, so those getters must return what was just set.
            preferences.putString(preferences.newApiAccessTokenKey, owner.getPendingAction());
            Context applicationContext2 = owner.getApplicationContext();
            ZaloPreferences preferences2 = companion.getInstance(applicationContext2);
            preferences2.putString(preferences2.guestRefreshTokenKey, owner.getPendingUrl());

            // Login continues in StructureProfileCallback, which reports the final result to
            // owner.getListener().
            ZaloSDK.Instance.getProfile(owner.getApplicationContext(), owner.getPendingAction(),
                    new StructureProfileCallback(owner), new String[]{"id", "name", "picture"});
            return;
        }
        ZaloLoginActivity.LoginCallback callback = owner.getListener();
        if (callback != null) {
            String optString2 = data.optString("message", "Unknown error");
            callback.onError(errorCode, optString2);
        }
    }
}
