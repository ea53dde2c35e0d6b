/*
 * Finds IPv4 addresses for the mDNS setup: the Wi-Fi DHCP gateway as a dotted string, and a local
 * address taken from a configured property or else from the first interface with a broadcast
 * address. ipv4ToInt is the inverse of intIP2StringIP, with the first octet in the low byte.
 */
package com.quadeno.zalo.assistant.harmansetup.mdns.utils

import android.content.Context
import android.net.wifi.WifiManager
import com.quadeno.zalo.assistant.harmansetup.ext.wifiManager
import org.koin.core.context.GlobalContext
import java.net.InterfaceAddress
import java.net.NetworkInterface
import java.util.Collections

object NetworkUtil {

    private fun intIP2StringIP(intIp: Int): String {
        // The low byte is printed first, so 0x0101A8C0 gives 192.168.1.1.
        val result = ((intIp and 0xFF).toString() + "." + (intIp shr 8 and 0xFF) + "." + (intIp shr 16 and 0xFF)
                + "." + (intIp shr 24 and 0xFF))
        return result
    }

    fun getServiceIP(context: Context): String {
        val wm: WifiManager = context.wifiManager()
        return intIP2StringIP(wm.dhcpInfo.gateway)
    }

    fun getStringIp(): String? {
        // A LAN address named in the settings (koin.properties mdns_host_ip) is used as it is
        GlobalContext.getOrNull()?.getProperty<String>("mdns_host_ip")?.let { return it }
        try {
            val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (intf in interfaces) {
                if (intf != null && intf.isLoopback) continue
                val addrs: List<InterfaceAddress?> = intf?.interfaceAddresses ?: return null
                for (addr in addrs) {
                    // IPv6 addresses have no broadcast address, so the first non-loopback IPv4
                    // address wins; any exception yields null.
                    val broadcast = (addr as InterfaceAddress).broadcast
                    if (broadcast != null) {
                        return addr.address.hostAddress
                    }
                }
            }
        } catch (ignored: Exception) {
        }
        return null
    }

    fun ipv4ToInt(ip: String): Int {
        val intBytes: Int; var result = 0

        intBytes = ip.split(".").toTypedArray().size
        for (i in 0 until intBytes) {
            result = result or (ip.split(".")[i].toInt() shl (i * 8))
        }

        return result
    }
}
