/*
 * Treats an SSID as a device setup access point when it contains "PickSound-" anywhere; null or
 * empty gives false.
 */
package com.quadeno.zalo.assistant.harmansetup.utils;

import android.text.TextUtils;

public class WiFiUtils {
    public static boolean isApWiFi(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return false;
        }
        return ssid.contains("PickSound-");
    }
}
