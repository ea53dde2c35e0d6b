// Stand-in for the Zalo sign-in SDK (not served anywhere): only what the app calls.
package com.zing.zalo.zalosdk.oauth;

public enum LoginVia {
    APP,
    WEB,
    APP_OR_WEB
}
