/*
 * Keeps one shared instance of this preference store, created on the first getInstance call, and
 * names the keys that hold the SDK user id, display name and avatar, the new API access token and
 * the guest refresh token.
 */
package alexa.smarthome.parser;

import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ZaloPreferences extends PreferenceStore {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public static final Companion factory = Companion;

    public static ZaloPreferences instance;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * The null check and the creation both run under the Companion's lock, so concurrent first
         * calls build only one instance; once it exists, the context passed to later calls is not
         * used.
         */
        public final synchronized ZaloPreferences getInstance(Context context) {
            if (instance == null) {
                instance = new ZaloPreferences(context);
            }

            ZaloPreferences accountPreferences = instance;
            return accountPreferences;
        }
    }

    public static ZaloPreferences getInstance(Context context) {
        return Companion.getInstance(context);
    }

    public final String sdkUserIdKey = "APP_ZALO_SDK_ZALO_ID";
    public final String sdkDisplayNameKey = "APP_ZALO_SDK_ZALO_DISPLAY_NAME";
    public final String sdkAvatarKey = "APP_ZALO_SDK_ZALO_AVATAR";
    public final String newApiAccessTokenKey = "APP_NEW_API_ACCESSTOKEN";
    public final String guestRefreshTokenKey = "APP_GUEST_REFRESH_TOKEN";

    public ZaloPreferences(Context context) {
        super(context);
    }
}
