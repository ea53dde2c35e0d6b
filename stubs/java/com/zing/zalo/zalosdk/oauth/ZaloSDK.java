// Stand-in for the Zalo sign-in SDK (not served anywhere): only what the app calls.
// Sign-in is local: no network, no Zalo app. The OAuth code names the local account
// (ANDROID_ID of the wrapped application) and carries the PKCE challenge; the token exchange
// checks the verifier against it, and the profile is derived from the access token.
package com.zing.zalo.zalosdk.oauth;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;

import com.zing.zalo.zalosdk.oauth.model.ErrorResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public enum ZaloSDK {
    Instance;

    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
    private static final String ACCESS = "access";
    private static final String REFRESH = "refresh";
    private static final long EXPIRES_IN = 3600L;

    private Context appContext;
    private String accessToken;

    void init(Application application) {
        appContext = application.getApplicationContext();
    }

    /**
     * Signs in the local account and hands the OAuth code to the listener on the main thread.
     */
    public void authenticateZaloWithAuthenType(Activity activity, LoginVia loginVia, String codeChallenge,
                                               OAuthCompleteListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (codeChallenge == null || codeChallenge.isEmpty()) {
            handler.post(() -> listener.onAuthenError(new ErrorResponse(-1, "Missing code challenge")));
            return;
        }
        String account = localAccount(activity);
        String code = encode(account + "\n" + codeChallenge);
        handler.post(() -> {
            listener.onStartLoading();
            listener.onGetOAuthComplete(new OauthResponse(code));
            listener.onFinishLoading();
        });
    }

    /**
     * Sign-in needs no activity round trip here, so no result is consumed.
     */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * Exchanges a code for tokens when the verifier matches the challenge the code was issued for.
     */
    public void getAccessTokenByOAuthCode(Context context, String oauthCode, String codeVerifier,
                                          ZaloOpenAPICallback callback) {
        JSONObject result = new JSONObject();
        try {
            String[] parts = decode(oauthCode).split("\n", 2);
            if (parts.length != 2 || parts[0].isEmpty()) {
                result.put("error", -2);
                result.put("message", "Invalid oauth code");
            } else if (codeVerifier == null || !parts[1].equals(challengeOf(codeVerifier))) {
                result.put("error", -3);
                result.put("message", "Invalid code verifier");
            } else {
                accessToken = encode(ACCESS + "\n" + parts[0]);
                result.put("error", 0);
                result.put("access_token", accessToken);
                result.put("refresh_token", encode(REFRESH + "\n" + parts[0]));
                result.put("expires_in", String.valueOf(EXPIRES_IN));
            }
        } catch (JSONException | IllegalArgumentException | NoSuchAlgorithmException e) {
            result = errorOf(-2, "Invalid oauth code");
        }
        callback.onResult(result);
    }

    /**
     * Answers the requested fields ("id", "name", "picture") of the account the token was issued
     * for.
     */
    public void getProfile(Context context, String token, ZaloOpenAPICallback callback, String[] fields) {
        JSONObject result = new JSONObject();
        try {
            String[] parts = decode(token).split("\n", 2);
            if (parts.length != 2 || !ACCESS.equals(parts[0]) || parts[1].isEmpty()) {
                result = errorOf(-5, "Invalid access token");
            } else {
                long id = idOf(parts[1]);
                result.put("error", 0);
                JSONArray requested = new JSONArray(fields == null ? new String[0] : fields);
                for (int i = 0; i < requested.length(); i++) {
                    String field = requested.optString(i);
                    if ("id".equals(field)) {
                        result.put("id", String.valueOf(id));
                    } else if ("name".equals(field)) {
                        result.put("name", "Zalo " + (id % 100000L));
                    } else if ("picture".equals(field)) {
                        JSONObject data = new JSONObject().put("url", "https://avatar.example/" + id + ".png");
                        result.put("picture", new JSONObject().put("data", data));
                    }
                }
            }
        } catch (JSONException | IllegalArgumentException | NoSuchAlgorithmException e) {
            result = errorOf(-5, "Invalid access token");
        }
        callback.onResult(result);
    }

    /**
     * Forgets the signed-in token.
     */
    public void unauthenticate() {
        accessToken = null;
    }

    private String localAccount(Context context) {
        Context ctx = appContext != null ? appContext : context.getApplicationContext();
        String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null || id.isEmpty() ? ctx.getPackageName() : id;
    }

    private static long idOf(String account) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(account.getBytes(StandardCharsets.UTF_8));
        long id = 0L;
        for (int i = 0; i < 8; i++) {
            id = (id << 8) | (digest[i] & 0xffL);
        }
        return id & Long.MAX_VALUE;
    }

    private static String challengeOf(String verifier) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
        return Base64.encodeToString(digest, FLAGS);
    }

    private static String encode(String value) {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), FLAGS);
    }

    private static String decode(String value) {
        return new String(Base64.decode(value == null ? "" : value, FLAGS), StandardCharsets.UTF_8);
    }

    private static JSONObject errorOf(int code, String message) {
        JSONObject result = new JSONObject();
        try {
            result.put("error", code);
            result.put("message", message);
        } catch (JSONException ignored) {
            // put with a non-null key and plain values does not throw
        }
        return result;
    }
}
