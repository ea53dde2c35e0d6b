/*
 * Handles the profile response that LumiLoginCallback requests after a successful login. On
 * success it copies the id and name onto SetupLumiSpeakerActivity. It then saves the id as a long,
 * the display name and, when present, the avatar URL in ZaloPreferences, and tells the activity's
 * SmarthomeView to show loading. Any exception in that step, such as a non-numeric id, is reported
 * as error -4. A non-zero response error is passed on with its message.
 */
package app.location.select;

import android.content.Context;
import android.content.SharedPreferences;

import com.quadeno.zalo.assistant.smarthome.ui.activity.SetupLumiSpeakerActivity;
import com.zing.zalo.zalosdk.oauth.ZaloOpenAPICallback;

import org.json.JSONObject;

import alexa.smarthome.parser.ZaloPreferences;

public final class LumiProfileCallback implements ZaloOpenAPICallback {
    public final SetupLumiSpeakerActivity activity;

    public LumiProfileCallback(SetupLumiSpeakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(JSONObject data) {
        int errorCode = data.optInt("error");
        if (errorCode == 0) {
            int length;
            String optString = data.optString("id");
            activity.setZaloId(optString);

            String optString2 = data.optString("name");
            activity.setDisplayName(optString2);

            // The id is parsed before the first preference write, so an id like "abc" writes
            // nothing to preferences but still leaves the raw id and name set on the activity.
            try {
                ZaloPreferences.Companion companion = ZaloPreferences.Companion;
                Context applicationContext = activity.getApplicationContext();
                ZaloPreferences preferences = companion.getInstance(applicationContext);
                long zaloId = Long.parseLong(activity.getZaloId());
                String key = preferences.sdkUserIdKey;
                // The id goes through the raw SharedPreferences editor as a long, while the string
                // values use putString.
                SharedPreferences.Editor editor = preferences.preferences.edit();
                editor.putLong(key, zaloId);
                editor.apply();
                Context applicationContext2 = activity.getApplicationContext();
                ZaloPreferences preferences2 = companion.getInstance(applicationContext2);
                preferences2.putString(preferences2.sdkDisplayNameKey, activity.getDisplayName());
                JSONObject jSONObject = data.optJSONObject("picture");
                // The avatar is read from picture.data.url; a missing picture or data object skips
                // it without any error.
                JSONObject pictureData = jSONObject != null ? jSONObject.optJSONObject("data") : null;
                if (pictureData != null) {
                    optString = pictureData.optString("url");

                    length = optString.length();

                    // An empty URL is skipped, so whatever avatar value was stored before is left
                    // unchanged.
                    if ((length > 0 ? 1 : 0) != 0) {
                        Context applicationContext3 = activity.getApplicationContext();
                        ZaloPreferences preferences3 = companion.getInstance(applicationContext3);
                        preferences3.putString(preferences3.sdkAvatarKey, optString);
                    }
                }
                SmarthomeView smarthomeView = activity.getLoginCallback();
                if (smarthomeView != null) {
                    smarthomeView.showLoading();
                }
            } catch (Exception e) {
                SmarthomeView smarthomeView2 = activity.getLoginCallback();
                if (smarthomeView2 != null) {
                    smarthomeView2.showError(-4, "Wrong id format (not long)");
                }
            }
        } else {
            SmarthomeView smarthomeView3 = activity.getLoginCallback();
            if (smarthomeView3 != null) {
                String optString = data.optString("message", "Unknown error");
                smarthomeView3.showError(errorCode, optString);
            }
        }
    }
}
