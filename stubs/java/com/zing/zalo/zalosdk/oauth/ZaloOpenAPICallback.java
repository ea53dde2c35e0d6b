// Stand-in for the Zalo sign-in SDK (not served anywhere): only what the app calls.
package com.zing.zalo.zalosdk.oauth;

import org.json.JSONObject;

public interface ZaloOpenAPICallback {
    void onResult(JSONObject data);
}
