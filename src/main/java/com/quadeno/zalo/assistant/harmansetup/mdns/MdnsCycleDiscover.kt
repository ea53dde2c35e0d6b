/*
 * Repeats mDNS discovery for a fixed period by driving one MdnsDiscover from a CountDownTimer that
 * restarts it about once a second. startDiscover cancels any earlier run, stores the caller's
 * CycleDiscoverCallback and reports discoverStart. Each resolved service from MdnsDiscover is
 * passed on to that callback. When the period runs out, discovery stops and discoverEnd fires once
 * before the callback is cleared. stopDiscover clears the callback itself, so a manual stop gives
 * no discoverEnd.
 */
package com.quadeno.zalo.assistant.harmansetup.mdns

import android.content.Context
import android.os.CountDownTimer
import android.util.Log
import java.net.InetAddress
import com.orhanobut.logger.Logger

class MdnsCycleDiscover : MdnsDiscover.DiscoverServiceCallback {
    private val mMdnsDiscover: MdnsDiscover = MdnsDiscover()
    private var mCountDownTimer: CountDownTimer? = null
    private var mCallback: CycleDiscoverCallback? = null

    interface CycleDiscoverCallback {
        fun discoverStart()
        fun discoverEnd()
        fun discoverSuccess(eventName: String, inetAddress: InetAddress, port: Int)
    }

    // Restarts the mDNS discovery on every tick until the period runs out
    private inner class StartDiscoverTimer internal constructor(
        private val context: Context,
        private val serviceName: String,
        private val periodInSeconds: Long,
        millisInFuture: Long,
        countDownInterval: Long
    ) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            // MdnsDiscover.startDiscover first stops its previous search, so each tick closes the
            // last JmDNS instance and multicast lock before it opens new ones.
            mMdnsDiscover.startDiscover(context, serviceName, this@MdnsCycleDiscover)
        }

        override fun onFinish() {
            Logger.t(LOG_DEBUG).e("onFinish")
            mMdnsDiscover.stopDiscover()
            if (mCallback != null) {
                mCallback?.discoverEnd()
                mCallback = null
            }
        }
    }

    fun startDiscover(
        context: Context,
        serviceName: String,
        periodInSeconds: Long,
        cycleDiscoverCallback: CycleDiscoverCallback
    ) {
        stopDiscover()
        mCallback = cycleDiscoverCallback
        mCountDownTimer = StartDiscoverTimer(
            context, serviceName, periodInSeconds,
            periodInSeconds * 1000L, 1000
        )
        mCallback?.discoverStart()
        mCountDownTimer?.start()
    }

    fun stopDiscover() {
        mCountDownTimer?.cancel()
        mMdnsDiscover.stopDiscover()
        mCallback = null
    }

    override fun discoverError(exp: Exception?) {
    }

    override fun discoverSuccess(eventName: String, address: InetAddress, port: Int) {
        if (mCallback != null) {
            mCallback?.discoverSuccess(eventName, address, port)
        }
    }

    companion object {
        val LOG_DEBUG: String = MdnsCycleDiscover::class.java.simpleName
    }
}
