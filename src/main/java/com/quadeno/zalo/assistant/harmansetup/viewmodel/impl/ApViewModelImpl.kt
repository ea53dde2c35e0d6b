/*
 * Drives two setup exchanges with a device over a WebSocket client secured by an SSLContext from
 * SslUtil. sendWiFiSSIDAndPwd connects straight to the address from NetworkUtil.getServiceIP and
 * sends the Wi-Fi JSON. searchLocalDevice first runs an mDNS discovery cycle and, once it ends,
 * connects to the address found and sends the ask JSON. mCurrentLink, set before each flow starts,
 * decides which JSON connectSuccess sends and which LiveData connectFailed and receiveMessage
 * report to. Results are posted with postValue, so these callbacks may arrive off the main thread.
 */
package com.quadeno.zalo.assistant.harmansetup.viewmodel.impl

import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.quadeno.zalo.assistant.harmansetup.mdns.MdnsCycleDiscover
import com.quadeno.zalo.assistant.harmansetup.mdns.utils.NetworkUtil
import com.quadeno.zalo.assistant.harmansetup.utils.SugrParsingUtil
import com.quadeno.zalo.assistant.harmansetup.utils.net.SslUtil
import com.quadeno.zalo.assistant.harmansetup.viewmodel.ApViewModel
import com.quadeno.zalo.assistant.harmansetup.websocket.base.WebBasePresenter
import com.quadeno.zalo.assistant.harmansetup.websocket.callback.SocketStatusCallback
import com.quadeno.zalo.assistant.harmansetup.websocket.contract.WebClientPresenter
import com.quadeno.zalo.assistant.harmansetup.websocket.impl.WebClientPresenterImpl

import java.net.InetAddress

import com.orhanobut.logger.Logger

/**
 * Lớp hỗ trợ kết nối đến device đang phát wifi và gửi thông tin wifi
 */
class ApViewModelImpl(app: Application) : ApViewModel(app), SocketStatusCallback,
    MdnsCycleDiscover.CycleDiscoverCallback {

    /**
     * Lớp hỗ trợ truy cập qua net work
     */
    private var mWebSocketClient: WebClientPresenter? = null

    /**
     * Gửi thông báo kết quả việc gửi SSID và PWD
     */
    private val mSendSSIDResultLiveData = MutableLiveData<Boolean>()
    /**
     * Observers get false on a failed connection or a negative reply, and true once the device
     * accepts the Wi-Fi JSON.
     */
    override val sendWiFiInfoLiveData: LiveData<Boolean>
        get() = mSendSSIDResultLiveData

    /**
     * Lớp hỗ trợ tìm kiếm thiết bị trong mạng cục bộ
     */
    private var mCycleDiscoverService: MdnsCycleDiscover? = null

    /**
     * Kết quả tìm kiếm
     */
    private val mSearchResultPort = ApViewModel.DEFAULT_PORT
    /**
     * Holds only the host address; the port reported by discovery is not kept, so every connection
     * uses DEFAULT_PORT (8100).
     */
    private var mSearchResultIp: String? = null

    /**
     * Gửi thông báo trạng thái kết nối web
     */
    private val mApAskResultLiveData = MutableLiveData<Boolean>()
    override val apAskResultLiveData: LiveData<Boolean>
        get() = mApAskResultLiveData

    /**
     * JSON đại diện cho SSID và PWD
     */
    private var mSSIDJson: String? = null
    private var mAskJson: String? = null

    /**
     * Luồng kết nối hiện tại: SEND_AP_LINK, SEARCH_AP_LINK hoặc WAIT_AP_LINK
     */
    @Volatile
    private var mCurrentLink = -1
    companion object {
        val LOG_DEBUG: String = ApViewModelImpl::class.java.simpleName
    }

    override fun sendWiFiSSIDAndPwd(data: String) {
        mSSIDJson = data
        // Must be set before connecting, because connectSuccess reads it to choose mSSIDJson over
        // mAskJson.
        mCurrentLink = ApViewModel.SEND_AP_LINK
        connectDevice(NetworkUtil.getServiceIP(getApplication()), ApViewModel.DEFAULT_PORT)
    }

    override fun connectFailed(presenter: WebBasePresenter) {
        // With -1 or WAIT_AP_LINK neither branch matches and nothing is posted.
        when (mCurrentLink) {
            ApViewModel.SEND_AP_LINK -> {
                Logger.t(LOG_DEBUG).e("SEND_AP_LINK connectFailed: %s", presenter.getIp())
                mSendSSIDResultLiveData.postValue(false)
            }
            ApViewModel.SEARCH_AP_LINK -> {
                Logger.t(LOG_DEBUG).e("SEARCH_AP_LINK connectFailed: %s", presenter.getIp())
                mApAskResultLiveData.postValue(false)
            }
        }
    }

    override fun connectSuccess(presenter: WebBasePresenter) {
        Logger.t(LOG_DEBUG).e("connectSuccess: %s", presenter.getIp())
        when (mCurrentLink) {
            ApViewModel.SEND_AP_LINK -> {
                presenter.sendMessage(mSSIDJson)
            }

            ApViewModel.SEARCH_AP_LINK -> {
                presenter.sendMessage(mAskJson)
            }
        }
    }

    override fun discoverStart() {
        Logger.t(LOG_DEBUG).e("discoverStart")
        // Cleared at each cycle start so that an address from an earlier cycle cannot open a
        // connection when nothing is found in this one.
        mSearchResultIp = null
    }

    override fun discoverSuccess(eventName: String, inetAddress: InetAddress, port: Int) {
        Logger.t(LOG_DEBUG).e("discoverSuccess")
        // If several services answer in one cycle, the last address reported is the one used.
        mSearchResultIp = inetAddress.hostAddress
    }

    override fun discoverEnd() {
        Logger.t(LOG_DEBUG).e("discoveEnd: %s,%d", mSearchResultIp, mSearchResultPort)
        // isEmpty is true for both null and an empty string; with no address the ask flow reports
        // false without connecting.
        if (!TextUtils.isEmpty(mSearchResultIp)) {
            connectDevice(mSearchResultIp!!, mSearchResultPort)
        } else {
            mApAskResultLiveData.postValue(false)
        }
    }

    /**
     * Đóng kết kết nối
     */
    private fun closeConnect() {
        mWebSocketClient?.disconnect()
    }

    override fun onCleared() {
        super.onCleared()
        // The client and the discovery service are both stopped, since either may still be running
        // when the ViewModel is cleared.
        closeConnect()
        mCycleDiscoverService?.stopDiscover()
    }

    /**
     * Tạo kết nối đến device
     */
    private fun connectDevice(ip: String, port: Int) {
        // Only one client is kept: the previous one is disconnected before its reference is
        // replaced by a new one.
        closeConnect()
        mWebSocketClient = WebClientPresenterImpl()
        mWebSocketClient?.let {
            it.addSocketStatusCallback(this)
            it.setCertificateSSL(SslUtil.getLocalAssertSSLContext(getApplication()))
            it.connectServer(ip, port)
        }
    }

    override fun receiveMessage(presenter: WebBasePresenter, msg: String) {
        Logger.t(LOG_DEBUG).e("receiveMessage: %s", msg)
        // The text is turned into UTF-8 bytes because SugrParsingUtil.parsingResult takes a byte
        // array, and its boolean decides the reported result.
        val contentMsg = msg.toByteArray(Charsets.UTF_8)
        val isSuccess = SugrParsingUtil.parsingResult(contentMsg)
        Logger.t(LOG_DEBUG).e("receiveMessage: %b", isSuccess)
        when (mCurrentLink) {
            ApViewModel.SEND_AP_LINK -> {
                if (!isSuccess) {
                    mSendSSIDResultLiveData.postValue(false)
                } else {
                    // After the first positive reply the link becomes WAIT_AP_LINK, so later
                    // connectFailed, connectSuccess and receiveMessage calls match no branch and
                    // the posted true is not overwritten.
                    mCurrentLink = ApViewModel.WAIT_AP_LINK
                    mSendSSIDResultLiveData.postValue(true)
                }
            }

            ApViewModel.SEARCH_AP_LINK -> {
                // Positive or negative, the ask result goes straight to observers, and the link
                // stays SEARCH_AP_LINK.
                mApAskResultLiveData.postValue(isSuccess)
            }
        }
    }

    override fun receiveMessage(presenter: WebBasePresenter, byte: ByteArray?) {
        Logger.t(LOG_DEBUG).e("receiveMessage: %s", byte!!.toString(Charsets.UTF_8))
    }

    override fun searchLocalDevice(serviceName: String, data: String, period: Long) {
        mAskJson = data
        mCurrentLink = ApViewModel.SEARCH_AP_LINK
        // Any open connection and any earlier discovery cycle are stopped before a new
        // MdnsCycleDiscover starts with this object as its callback.
        closeConnect()
        mCycleDiscoverService?.stopDiscover()
        mCycleDiscoverService = MdnsCycleDiscover()
        mCycleDiscoverService?.startDiscover(getApplication(), serviceName, period, this)
    }
}
