/*
 * Handles the token response for the speaker setup screen. On success it stores the access and
 * refresh tokens on SetupLumiSpeakerActivity and in ZaloPreferences, then requests the profile,
 * which LumiProfileCallback handles. On failure it passes the error code and message to the
 * activity's SmarthomeView, if one is set. The saved preference values and the profile request
 * read the tokens back through the activity's getters, so those getters must return what was just
 * set.
 */
package app.location.select;

import android.content.Context;

import com.quadeno.zalo.assistant.smarthome.ui.activity.SetupLumiSpeakerActivity;
import com.zing.zalo.zalosdk.oauth.ZaloOpenAPICallback;
import com.zing.zalo.zalosdk.oauth.ZaloSDK;

import org.json.JSONObject;

import alexa.smarthome.parser.ZaloPreferences;

public final class LumiLoginCallback implements ZaloOpenAPICallback {
    public final SetupLumiSpeakerActivity activity;

    public LumiLoginCallback(SetupLumiSpeakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(JSONObject data) {
        String msg;
        int errorCode = data.optInt("error");
        // A missing "error" key reads as 0 through optInt, so a response without it takes the
        // success path.
        if (errorCode == 0) {
            activity.setOauthCode("");
            String optString = data.optString("access_token");
            activity.setAccessToken(optString);

            String optString2 = data.optString("refresh_token");
            activity.setRefreshToken(optString2);

            optString = data.optString("expires_in");
            // The parsed value is not used
            Long.parseLong(optString);

            ZaloPreferences.Companion companion = ZaloPreferences.Companion;
            Context applicationContext = activity.getApplicationContext();
            ZaloPreferences preferences = companion.getInstance(applicationContext);
            preferences.putString(preferences.newApiAccessTokenKey, activity.getAccessToken());
            Context applicationContext2 = activity.getApplicationContext();
            ZaloPreferences preferences2 = companion.getInstance(applicationContext2);
            preferences2.putString(preferences2.guestRefreshTokenKey, activity.getRefreshToken());

            ZaloSDK.Instance.getProfile(activity.getApplicationContext(), activity.getAccessToken(),
                    new LumiProfileCallback(activity), new String[]{"id", "name", "picture"});
            return;
        }
        SmarthomeView smarthomeView = activity.getLoginCallback();
        if (smarthomeView != null) {
            msg = data.optString("message", "Unknown error");
            smarthomeView.showError(errorCode, msg);
        }
    }
}
