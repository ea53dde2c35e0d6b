/*
 * Kotlin extensions on Context that fetch the Wi-Fi and connectivity system services through
 * applicationContext and read or write boolean flags in one private preferences file named by
 * DEFAULT_SP, so both flag helpers share a single store.
 */
package com.quadeno.zalo.assistant.harmansetup.ext

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.wifi.WifiManager

const val DEFAULT_SP = "default_sp_harmansetup"

inline fun Context.wifiManager(): WifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
inline fun Context.connectivity(): ConnectivityManager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

inline fun Context.checkBooleanSP(key: String, defVal: Boolean): Boolean {
    val sp = getSharedPreferences(DEFAULT_SP, Context.MODE_PRIVATE)
    return sp.getBoolean(key, defVal)
}

inline fun Context.updateBooleanSP(key: String, value: Boolean): SharedPreferences {
    val sp = getSharedPreferences(DEFAULT_SP, Context.MODE_PRIVATE)
    // apply() updates the in-memory values at once and writes them to disk in the background.
    sp.edit().putBoolean(key, value).apply()
    return sp
}
