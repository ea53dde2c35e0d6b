/*
 * Reads the current Wi-Fi state: the SSID and BSSID, whether Wi-Fi is connected, and the DHCP
 * gateway address as dotted text. The SSID lookup branches on Android version and strips double
 * quotes from the result. getCurrentWifiSSIDForQ and getServiceIP build on the lower-level calls
 * here.
 */
package com.quadeno.zalo.assistant.harmansetup.utils.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

import com.orhanobut.logger.Logger;

public class NetworkUtil {

    @SuppressLint("MissingPermission")
    @Nullable
    public static Pair<String, String> getCurrentWifiSSIDAndBSSID(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        Pair<String, String> ssidPair = null;
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // Before Q, the SSID comes from the saved configuration whose network id matches the
            // connection. That configuration's BSSID is preferred, with the live connection's
            // BSSID as the fallback.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                int networkId = wifiInfo.getNetworkId();
                List<WifiConfiguration> configNetworks = wifiManager.getConfiguredNetworks();
                if (configNetworks == null) {
                    configNetworks = Collections.emptyList();
                }
                for (WifiConfiguration wifiConfiguration : configNetworks) {
                    int configId = wifiConfiguration.networkId;
                    if (configId == networkId) {
                        if (!TextUtils.isEmpty(wifiConfiguration.BSSID)) {
                            ssidPair = Pair.create(wifiConfiguration.SSID, wifiConfiguration.BSSID);
                        } else {
                            // When the live SSID contains "unknown ssid", the BSSID becomes an
                            // empty string instead of the connection's value.
                            ssidPair = Pair.create(wifiConfiguration.SSID, wifiInfo
                                    .getSSID().contains("unknown ssid") ? "" : wifiInfo.getBSSID());
                        }
                        break;
                    }
                }
            } else {
                ssidPair = Pair.create(wifiInfo.getSSID(), wifiInfo
                        .getSSID().contains("unknown ssid") ? "" : wifiInfo.getBSSID());
            }
        }
        Logger.t("mozi").d("wifi ssid :" + ssidPair);
        // Removes every double quote from the SSID, so "\"Home\"" becomes Home. The BSSID is kept
        // as is.
        if (ssidPair != null && !TextUtils.isEmpty(ssidPair.first) && ssidPair.first.contains("\"")) {
            return Pair.create(ssidPair.first.replace("\"", ""), ssidPair.second);
        }
        return ssidPair;
    }

    @Nullable
    public static String getCurrentWifiSSIDForQ(Context context) {
        Pair<String, String> ssidPair = getCurrentWifiSSIDAndBSSID(context);
        if (ssidPair != null) {
            return ssidPair.first;
        } else {
            return null;
        }
    }

    /**
     * Returns false when the system reports no Wi-Fi network info.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWiFiNetworkInfo != null) {
            return mWiFiNetworkInfo.isConnected();
        }
        return false;
    }

    public static String intIP2StringIP(int ip) {
        return (ip & 0xFF) + "." +
                ((ip >> 8) & 0xFF) + "." +
                ((ip >> 16) & 0xFF) + "." +
                (ip >> 24 & 0xFF);
    }

    public static String getServiceIP(Context context) {
        WifiManager mWifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        DhcpInfo mDhcpInfo = mWifiManager.getDhcpInfo();
        String gateway = intIP2StringIP(mDhcpInfo.gateway);
        return gateway;
    }
}
