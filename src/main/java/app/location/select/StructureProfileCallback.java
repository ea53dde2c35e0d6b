/*
 * Completes the ZaloLoginActivity login that StructureLoginCallback started. It copies the profile
 * id and name into the owner's phase and status fields. It then saves the id as a long, plus the
 * name and any avatar URL, in ZaloPreferences, and signals onLoadingStart on the owner's
 * LoginCallback. An exception while saving, such as a non-numeric id, becomes onError(-4, ...). A
 * non-zero response error is passed on with its message.
 */
package app.location.select;

import android.content.Context;
import android.content.SharedPreferences;

import com.zing.zalo.zalosdk.oauth.ZaloOpenAPICallback;

import org.json.JSONObject;

import alexa.smarthome.parser.ZaloPreferences;

public final class StructureProfileCallback implements ZaloOpenAPICallback {
    public final ZaloLoginActivity owner;

    public StructureProfileCallback(ZaloLoginActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(JSONObject data) {
        int errorCode = data.optInt("error");
        if (errorCode == 0) {
            owner.setPhase(data.optString("id"));

            owner.setStatus(data.optString("name"));

            try {
                ZaloPreferences.Companion companion = ZaloPreferences.Companion;
                Context applicationContext = owner.getApplicationContext();
                ZaloPreferences preferences = companion.getInstance(applicationContext);
                // Parsing comes before the first preference write, so an id like "abc" writes
                // nothing yet still leaves phase and status set on the owner.
                long zaloId = Long.parseLong(owner.getPhase());
                String key = preferences.sdkUserIdKey;
                SharedPreferences.Editor editor = preferences.preferences.edit();
                editor.putLong(key, zaloId);
                editor.apply();
                Context applicationContext2 = owner.getApplicationContext();
                ZaloPreferences preferences2 = companion.getInstance(applicationContext2);
                preferences2.putString(preferences2.sdkDisplayNameKey, owner.getStatus());
                JSONObject pic = data.optJSONObject("picture");
                String avatar;
                // A missing picture or data object skips the avatar quietly. An empty url string
                // is skipped too, which keeps whatever avatar was stored before.
                JSONObject picData = pic != null ? pic.optJSONObject("data") : null;
                if (picData != null) {
                    avatar = picData.optString("url");

                    int length = avatar.length();

                    if ((length > 0 ? 1 : 0) != 0) {
                        Context applicationContext3 = owner.getApplicationContext();
                        ZaloPreferences preferences3 = companion.getInstance(applicationContext3);
                        preferences3.putString(preferences3.sdkAvatarKey, avatar);
                    }
                }
                // onLoadingStart is reached only after every preference write in this block has
                // run without throwing.
                ZaloLoginActivity.LoginCallback callback = owner.getListener();
                if (callback != null) {
                    callback.onLoadingStart();
                }
            } catch (Exception e) {
                ZaloLoginActivity.LoginCallback callback2 = owner.getListener();
                if (callback2 != null) {
                    callback2.onError(-4, "Wrong id format (not long)");
                }
            }
        } else {
            ZaloLoginActivity.LoginCallback callback3 = owner.getListener();
            if (callback3 != null) {
                String optString = data.optString("message", "Unknown error");
                callback3.onError(errorCode, optString);
            }
        }
    }
}
