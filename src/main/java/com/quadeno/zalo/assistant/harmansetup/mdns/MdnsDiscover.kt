/*
 * Looks up one mDNS service type with JmDNS and reports where it resolved. startDiscover must be
 * called first: it stops any earlier search, saves the service name and callback, takes a Wi-Fi
 * multicast lock and hands this Runnable to ExecutorsUtil. Its run binds a new JmDNS to the
 * device's IPv4 address and attaches the listener. Results come from the listener, which reports
 * one address and port per resolved service to the callback held by the outer object. stopDiscover
 * clears that callback, closes JmDNS through ExecutorsUtil and releases the lock.
 */
package com.quadeno.zalo.assistant.harmansetup.mdns

import android.content.Context
import android.net.wifi.WifiManager
import android.util.Log
import com.quadeno.zalo.assistant.harmansetup.ext.wifiManager
import com.quadeno.zalo.assistant.harmansetup.mdns.utils.ExecutorsUtil
import com.quadeno.zalo.assistant.harmansetup.mdns.utils.NetworkUtil
import java.io.IOException
import java.net.Inet4Address
import java.net.InetAddress
import javax.jmdns.JmDNS
import javax.jmdns.ServiceEvent
import javax.jmdns.ServiceListener
import com.orhanobut.logger.Logger

class MdnsDiscover : Runnable {
    private var mDiscoverServiceCallback: DiscoverServiceCallback? = null
    private var mMulticastLock: WifiManager.MulticastLock? = null
    private var mJmDNS: JmDNS? = null
    private val mSimpleServerListener: SimpleServerListener = SimpleServerListener(this)
    private var mServiceName: String? = null

    interface DiscoverServiceCallback {
        fun discoverSuccess(eventName: String, address: InetAddress, port: Int)
        fun discoverError(exp: Exception?)
    }

    private fun close() {
        // The instance is copied to a local so the queued close shuts down this one, even if run
        // replaces mJmDNS in the meantime.
        val jmDNS = mJmDNS
        if (jmDNS != null) {
            ExecutorsUtil.execute(object : Runnable {
                override fun run() {
                    try {
                        jmDNS.let {
                            Logger.t(LOG_DEBUG).e("close...")
                            it.close()

                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            })
        }
    }

    fun startDiscover(
        context: Context,
        serviceName: String,
        discoverCallback: DiscoverServiceCallback
    ) {
        stopDiscover()
        mServiceName = serviceName
        mDiscoverServiceCallback = discoverCallback
        mMulticastLock = context.wifiManager().createMulticastLock(LOG_DEBUG)
        // Android drops multicast packets on Wi-Fi unless such a lock is held. With reference
        // counting, the single acquire here is matched by the single release in stopDiscover.
        mMulticastLock?.setReferenceCounted(true)
        mMulticastLock?.acquire()
        ExecutorsUtil.execute(this)
    }

    fun stopDiscover() {
        // Cleared first, so a listener event that arrives during shutdown finds no callback to
        // report to.
        mDiscoverServiceCallback = null
        close()
        if (mMulticastLock != null) {
            mMulticastLock?.release()
            mMulticastLock = null
        }
    }

    override fun run() {
        try {
            val hostAddress = NetworkUtil.getStringIp()
            // The IPv4 text from NetworkUtil is turned into an int, byte-reversed and converted to
            // a byte array for getByAddress. A null address throws here and lands in the catch.
            val inetAddress = InetAddress.getByAddress(
                Integer.reverseBytes(NetworkUtil.ipv4ToInt(hostAddress!!))
                    .toBigInteger().toByteArray()
            )
            Logger.t(LOG_DEBUG).e("run run... %s", inetAddress.toString())
            // Closes any instance left from an earlier run before mJmDNS is overwritten.
            close()
            mJmDNS = JmDNS.create(inetAddress, LOG_DEBUG)
            mJmDNS!!.addServiceListener(mServiceName, mSimpleServerListener)
        } catch (exception: Exception) {
            Logger.t(LOG_DEBUG).e("error : %s", exception.message)
            // Any failure, including JmDNS creation, goes to discoverError if a callback is still
            // set.
            if (mDiscoverServiceCallback != null) {
                mDiscoverServiceCallback?.discoverError(exception)
            }
        }
    }

    class SimpleServerListener(val mdnsDiscover: MdnsDiscover) : ServiceListener {
        override fun serviceAdded(event: ServiceEvent) {
            Logger.t(LOG_DEBUG).e("serviceAdded: %s", event)
        }

        override fun serviceRemoved(event: ServiceEvent) {
            Logger.t(LOG_DEBUG).e("serviceRemoved: %s", event.name)
        }

        // Reports the first IPv4 address, or the first IPv6 address when there is no IPv4 one
        override fun serviceResolved(event: ServiceEvent) {
            val info = event.info
            var inetAddress: InetAddress? = null
            if (info.inet4Addresses.isNotEmpty()) {
                val array: Array<Inet4Address> = info.inet4Addresses
                if (array.isNotEmpty()) {
                    inetAddress = array[0]
                }
            }
            if (inetAddress == null && info.inet6Addresses.isNotEmpty()) {
                if (info.inet6Addresses.isNotEmpty()) {
                    inetAddress = info.inet6Addresses[0]
                }
            }
            if (inetAddress != null) {
                Logger.t(LOG_DEBUG).e("serviceResolved : ip:" + inetAddress.getHostAddress())
                // stopDiscover may have cleared the callback since the listener was added. In that
                // case the result is only logged.
                if (mdnsDiscover.mDiscoverServiceCallback != null) {
                    mdnsDiscover.mDiscoverServiceCallback?.discoverSuccess(
                        event.name, inetAddress, info
                            .port
                    )
                }
            }
        }
    }

    companion object {
        val LOG_DEBUG: String = MdnsDiscover::class.java.simpleName
    }
}
