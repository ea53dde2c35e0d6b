package alexa.smarthome.parser;

import android.content.Context;

import collect.f;

public final class AccountPreferences extends PreferenceStore {
    /**
     * The constructor does not read its argument, so null is passed.
     */
    public static final Factory factory = new Factory((f) null);

    public static AccountPreferences instance;

    public static final class Factory {
        public Factory(f marker) {
        }

        /**
         * Synchronized so that concurrent first calls create only one instance. Later calls ignore
         * their context and return that first instance.
         */
        public final synchronized AccountPreferences getInstance(Context context) {
            if (instance == null) {
                instance = new AccountPreferences(context);
            }

            AccountPreferences accountPreferences = instance;
            return accountPreferences;
        }
    }

    /**
     * Stored values live under these key names. Renaming a key leaves data saved under the old
     * name unreachable.
     */
    public final String sdkUserIdKey = "APP_ZALO_SDK_ZALO_ID";
    public final String sdkDisplayNameKey = "APP_ZALO_SDK_ZALO_DISPLAY_NAME";
    public final String sdkAvatarKey = "APP_ZALO_SDK_ZALO_AVATAR";
    public final String newApiAccessTokenKey = "APP_NEW_API_ACCESSTOKEN";
    public final String guestRefreshTokenKey = "APP_GUEST_REFRESH_TOKEN";

    public AccountPreferences(Context context) {
        super(context);
    }
}
