/*
 * Publishes whether a network connection is up as LiveData<Boolean>. Only while observers are
 * active, a receiver listens for Wi-Fi network-state broadcasts and posts each reported connection
 * state. manualFetch instead reads the currently active network on demand.
 */
package com.quadeno.zalo.assistant.harmansetup.viewmodel.livedata

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import androidx.lifecycle.LiveData
import com.quadeno.zalo.assistant.harmansetup.ext.connectivity

class WiFiSwitchLiveData(context: Context) : LiveData<Boolean>() {

  private val mContext: Context = context.applicationContext

  private val mBroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      if (WifiManager.NETWORK_STATE_CHANGED_ACTION == intent.action) {
        val networkInfo: NetworkInfo? = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO)
        // Broadcasts carrying no network info leave the last value unchanged.
        if (networkInfo != null) {
          value = networkInfo.isConnected
        }
      }
    }
  }

  fun manualFetch() {
    // No active network yields false; setting value this way requires the main thread.
    value = mContext.connectivity().activeNetworkInfo?.isConnected ?: false
  }

  override fun onActive() {
    mContext.registerReceiver(mBroadcastReceiver, IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION))
  }

  override fun onInactive() {
    mContext.unregisterReceiver(mBroadcastReceiver)
  }
}
