/*
 * Tracks devices found by a repeating mDNS discovery, opens a secure websocket client to each
 * newly seen address, and mirrors each device's details and online state into the database, whose
 * online rows back a paged LiveData list. discoverSuccess records a device in mTmpDevices and
 * starts a connection. connectSuccess keeps that connection only while a search runs, moves the
 * device into mConnectDevices and queues an info request. Replies reach receiveMessage, are
 * parsed, and are saved with an update-then-insert pattern. All outgoing messages pass through one
 * blocking queue drained by a single background runnable, so callers never write to sockets
 * directly. When discovery ends, rows whose ip has no live connection are marked offline.
 */
package com.quadeno.zalo.assistant.harmansetup.viewmodel.impl

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.quadeno.zalo.assistant.harmansetup.db.AppDatabase
import com.quadeno.zalo.assistant.harmansetup.db.entity.SugrDevice
import com.quadeno.zalo.assistant.harmansetup.mdns.MdnsCycleDiscover
import com.quadeno.zalo.assistant.harmansetup.mdns.utils.ExecutorsUtil
import com.quadeno.zalo.assistant.harmansetup.model.SugrMessage
import com.quadeno.zalo.assistant.harmansetup.utils.JsonManager
import com.quadeno.zalo.assistant.harmansetup.utils.SugrParsingUtil
import com.quadeno.zalo.assistant.harmansetup.utils.net.SslUtil
import com.quadeno.zalo.assistant.harmansetup.viewmodel.DevicesListViewModel
import com.quadeno.zalo.assistant.harmansetup.websocket.base.WebBasePresenter
import com.quadeno.zalo.assistant.harmansetup.websocket.callback.SocketStatusCallback
import com.quadeno.zalo.assistant.harmansetup.websocket.impl.WebClientPresenterImpl
import com.quadeno.zalo.assistant.smarthome.KikiApplication
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import com.orhanobut.logger.Logger
import org.json.JSONException
import org.json.JSONObject

class DevicesListViewModeImpl(app: Application) : DevicesListViewModel(app), MdnsCycleDiscover.CycleDiscoverCallback,
    SocketStatusCallback {

    /**
     * Set by discoverStart and discoverEnd and cleared by release; connectSuccess keeps a new
     * connection only while this is true.
     */
    @Volatile private var mSearchingFlag = false
    /**
     * Devices whose connection succeeded during a search, keyed by ip; at discovery end,
     * checkOnLineOrOffline marks offline every row whose ip is missing here.
     */
    private val mConnectDevices: MutableMap<String, SugrDevice> = ConcurrentHashMap<String, SugrDevice>()
    /**
     * Open connections keyed by ip; the sender loop finds its target here, so a queued message for
     * an ip with no entry is dropped.
     */
    private val mConnections: MutableMap<String, WebBasePresenter> = ConcurrentHashMap<String, WebBasePresenter>()
    /**
     * Every address discovered since the last release, keyed by ip; an entry blocks a second
     * connection attempt to the same ip, and an empty map at discovery end wipes the device table.
     */
    private val mTmpDevices: MutableMap<String, SugrDevice> = ConcurrentHashMap<String, SugrDevice>()
    private var mSelectedDeviceLiveData: LiveData<SugrDevice>? = null
    private val mCycleDiscoverService = MdnsCycleDiscover()
    private var queryDeviceStatus: Runnable? = null
    private val mSearchStatusLiveData = MutableLiveData<Boolean>()
    private var mDevicesLiveData: LiveData<PagedList<SugrDevice>>
    /**
     * Outgoing messages, consumed in order by queryMessageRunnable.
     */
    private val messages = LinkedBlockingQueue<SugrMessage>()

    // Sends queued messages to their connection; a message without ip ends the loop
    private val queryMessageRunnable = Runnable {
        try {
            while (true) {
                Logger.t(LOG_DEBUG).e("message thread block....")
                // Blocks until a message arrives, so this thread stays parked here between sends
                // for the life of the ViewModel.
                val message = messages.take()
                Logger.t(LOG_DEBUG).e("message thread get message.... %s", message)
                if (TextUtils.isEmpty(message.ip)) {
                    break
                }
                // After connectFailed or release has removed the ip, the lookup gives null and the
                // message is discarded.
                val connection = mConnections[message.ip]
                connection?.sendMessage(String(message.data!!))
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    init {
        // The sender starts before anything can queue a message.
        ExecutorsUtil.execute(queryMessageRunnable)
        // First load and each later page are 5 rows, with no placeholders; a new page is fetched
        // when the list is within 4 items of the loaded end.
        val config: PagedList.Config = PagedList.Config.Builder().setInitialLoadSizeHint(INIT_LOAD_SIZE)
            .setPageSize(PAGED_LOAD_SIZE).setEnablePlaceholders(false).setPrefetchDistance(4).build()
        mDevicesLiveData = LivePagedListBuilder<Int, SugrDevice>(
            AppDatabase.getInstance(app).sugrDeviceDao.queryAllOnLineDevices(), config
        ).build()
    }

    override val devicesLiveData: LiveData<PagedList<SugrDevice>>
        get() = mDevicesLiveData

    override val searchStatusLiveData: LiveData<Boolean>
        get() = mSearchStatusLiveData

    override var selectedLiveData: LiveData<SugrDevice>?
        get() = mSelectedDeviceLiveData
        set(selectedLiveData) {
            mSelectedDeviceLiveData = selectedLiveData
        }

    override fun connectFailed(webPresenter: WebBasePresenter?) {
        if (webPresenter == null) {
            return
        }
        Logger.t(LOG_DEBUG).e("connectFailed offline: %s", webPresenter.ip)
        // Shares the lock with receiveMessage so the database writes for a device do not
        // interleave.
        synchronized(this@DevicesListViewModeImpl) {
            val offlineDevice = mConnectDevices[webPresenter.ip]
            if (offlineDevice != null) {
                offlineDevice.online = false
                // updateDevice returns the number of rows changed; 0 means the device has no row
                // yet, so it is inserted instead.
                val rowCount = AppDatabase.getInstance(getApplication()).sugrDeviceDao.updateDevice(
                    offlineDevice
                )
                if (rowCount <= 0) {
                    val result =
                        AppDatabase.getInstance(getApplication()).sugrDeviceDao.insertDevice(offlineDevice)
                    Logger.t(LOG_DEBUG).e("offline insert device id is : %d", result)
                } else {
                    Logger.t(LOG_DEBUG).e("offline update devices count is : %d", rowCount)
                }
            }
        }
        // Removing the ip from all three maps, mTmpDevices included, lets a later discoverSuccess
        // for the same address connect again.
        mConnections.remove(webPresenter.ip)
        mConnectDevices.remove(webPresenter.ip)
        mTmpDevices.remove(webPresenter.ip)
    }

    override fun connectSuccess(webPresenter: WebBasePresenter?) {
        if (webPresenter == null) {
            return
        }
        Logger.t(LOG_DEBUG).e("connectSuccess: %s", webPresenter.ip)
        val tmpDevice = mTmpDevices[webPresenter.ip]
        // A connection that completes after discovery ended, or after release cleared mTmpDevices,
        // is closed rather than kept.
        if (mSearchingFlag && tmpDevice != null) {
            mConnections[webPresenter.ip] = webPresenter
            // The device that discoverSuccess stored under this ip goes with the connection.
            mConnectDevices[webPresenter.ip] = tmpDevice
            // Asks for device info; the reply is handled by the dev_sn branch of
            // parsingReceiveMessage.
            sendMessage(SugrMessage(webPresenter.ip, webPresenter.port, JsonManager.munoInfo().toString().toByteArray()))
        } else {
            webPresenter.disconnect()
        }
    }

    override fun discoverEnd() {
        Logger.t(LOG_DEBUG).e("discoverEnd")
        mSearchingFlag = false
        // postValue delivers the value on the main thread, so this works from whichever thread the
        // callback runs on.
        mSearchStatusLiveData.postValue(mSearchingFlag)
        checkOnLineOrOffline()
    }

    override fun discoverStart() {
        Logger.t(LOG_DEBUG).e("discoverStart")
        mSearchingFlag = true
        mSearchStatusLiveData.postValue(mSearchingFlag)
    }

    override fun discoverSuccess(eventName: String, inetAddress: InetAddress, port: Int) {
        val device = SugrDevice()
        device.ip = inetAddress.hostAddress
        device.name = eventName
        // The port comes from the app config default, not from the discovered service.
        device.port = KikiApplication.appConfig!!.defaultPort
        // Only the first report of an ip connects; repeat reports during the same search are just
        // logged.
        if (mTmpDevices[device.ip] == null) {
            Logger.t(LOG_DEBUG).e("discoverSuccess connect device : %s", device.ip)
            mTmpDevices[device.ip] = device
            val clientWebPresenter = WebClientPresenterImpl()
            clientWebPresenter.setCertificateSSL(SslUtil.getLocalAssertSSLContext(getApplication()))
            clientWebPresenter.connectServer(device.ip, device.port)
            clientWebPresenter.addSocketStatusCallback(this)
        } else {
            Logger.t(LOG_DEBUG).e("discoverSuccess: %s", device)
        }
    }

    override fun onCleared() {
        // release clears the queue first, so the stop message queued next is the one the sender
        // loop takes.
        release()
        sendMessage(SugrMessage())
        Logger.t(LOG_DEBUG).e("onCleared")
    }

    override fun receiveMessage(webPresenter: WebBasePresenter, msg: String) {
        Logger.t(LOG_DEBUG).e("receiveMessage: %s", msg)
        // A message from an ip not in mConnectDevices is ignored.
        val connectedDevice = mConnectDevices[webPresenter.ip]
        synchronized(this@DevicesListViewModeImpl) {
            try {
                connectedDevice?.let {
                    // The online flag is set in memory on any message, but it is written to the
                    // database only when parsing reports a change worth saving.
                    connectedDevice.online = true
                    if (parsingReceiveMessage(connectedDevice, msg.toByteArray())) {
                        val updateRow =
                            AppDatabase.getInstance(getApplication()).sugrDeviceDao.updateDevice(
                                connectedDevice
                            )
                        if (updateRow <= 0) {
                            val id = AppDatabase.getInstance(getApplication()).sugrDeviceDao.insertDevice(
                                connectedDevice
                            )
                            Logger.t(LOG_DEBUG).e("insert device id is : %d", id)
                        } else {
                            Logger.t(LOG_DEBUG).e("update devices count is : %d", updateRow)
                        }
                    }
                }
            } catch (e: Exception) {
                // errors while handling a message are ignored
            }
        }
    }

    /**
     * Binary frames are only logged.
     */
    override fun receiveMessage(webPresenter: WebBasePresenter, msgBytes: ByteArray) {
        Logger.t(LOG_DEBUG).e("receiveMessage: %s", String(msgBytes))
    }

    private fun checkOnLineOrOffline() {
        ExecutorsUtil.execute(Runnable {
            // If no address was discovered in this round, every stored device is deleted, which
            // empties the list.
            if (mTmpDevices == null || mTmpDevices.isEmpty()) {
                AppDatabase.getInstance(this@DevicesListViewModeImpl.getApplication()).sugrDeviceDao.deleteAllDevice()
                return@Runnable
            }
            val allDevices = AppDatabase.getInstance(getApplication()).sugrDeviceDao.queryAllDevices()
            // Example: rows A and B are online but only A connected in this round, so B is set
            // offline and drops out of the online query.
            for (device in allDevices!!) {
                if (mConnectDevices[device.ip] == null) {
                    if (device.online) {
                        device.online = false
                        val updateRow =
                            AppDatabase.getInstance(this@DevicesListViewModeImpl.getApplication()).sugrDeviceDao.updateDevice(
                                device
                            )

                        if (updateRow <= 0) {
                            val id =
                                AppDatabase.getInstance(this@DevicesListViewModeImpl.getApplication()).sugrDeviceDao.insertDevice(
                                    device
                                )
                            Logger.t(LOG_DEBUG).e("discoverEnd check offline insert device id is : %d", id)
                        } else {
                            Logger.t(LOG_DEBUG).e(
                                "discoverEnd check offline update devices count is : %d",
                                updateRow
                            )
                        }
                    }
                }
            }
        })
    }

    /**
     * Returns true only when the device fields changed in a way receiveMessage should save. A
     * failed result, a status other than "logined", an unrecognised reply or malformed JSON all
     * return false.
     */
    private fun parsingReceiveMessage(device: SugrDevice, dataInBytes: ByteArray): Boolean {
        try {
            val jsonObject = JSONObject(String(dataInBytes))
            if (jsonObject.has("result")) {
                // A reply carrying "result" must also pass SugrParsingUtil.parsingResult, or
                // nothing is read from it.
                if (!SugrParsingUtil.parsingResult(dataInBytes)) {
                    return false
                }
                // A device-info reply fills the identity fields; the mac is trimmed of surrounding
                // whitespace.
                if (jsonObject.has("dev_sn")) {
                    device.sn = jsonObject.optString("dev_sn")
                    device.codeChallenge = jsonObject.optString("codeChallenge")
                    device.challengeMethod = jsonObject.optString("challenge_method")
                    device.firmwareVersion = jsonObject.optString("firmware_version")
                    device.mac = jsonObject.optString("mac").trim()
                    return true
                }
                if (jsonObject.has("status")) {
                    if ("logined" == jsonObject.optString("status")) {
                        device.alexaLoginStatus = true
                        return true
                    }
                    // The false login state is set in memory, but returning false means this call
                    // does not write it.
                    device.alexaLoginStatus = false
                    return false
                }
                // Neither device info nor login status: request both
                sendMessage(SugrMessage(device.ip, device.port, JsonManager.munoInfo().toString().toByteArray()))
                sendMessage(SugrMessage(device.ip, device.port, JsonManager.alexaUserInfo().toString().toByteArray()))
                return false
            }
            // Example: {"type":"event","alexa_status":{"alexa_status":"logined"}} sets
            // alexaLoginStatus true and returns true. If alexa_status is not an object,
            // getJSONObject throws and the catch returns false.
            if (jsonObject.has("type") && jsonObject.optString("type") == "event" && jsonObject.has("alexa_status")) {
                if ("logined" == jsonObject.getJSONObject("alexa_status").optString("alexa_status")) {
                    device.alexaLoginStatus = true
                    return true
                } else {
                    device.alexaLoginStatus = false
                }
            }
            return false
        } catch (e: JSONException) {
            e.printStackTrace()
            return false
        }
    }

    override fun release() {
        // The flag and mTmpDevices are cleared before disconnecting, so a connectSuccess arriving
        // during or after release closes its presenter instead of registering it.
        mSearchingFlag = false
        mCycleDiscoverService.stopDiscover()
        mConnectDevices.clear()
        mTmpDevices.clear()
        // Pending messages are discarded, not sent.
        messages.clear()
        val iterator: MutableIterator<WebBasePresenter> = mConnections.values.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            next.disconnect()
        }
        mConnections.clear()
    }

    override fun sendMessage(sugrMsg: SugrMessage) {
        try {
            // Only queues the message; the sender thread performs the send later, and only if a
            // connection for its ip still exists.
            messages.put(sugrMsg)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    override fun startDeviceDiscover(serviceName: String, period: Long) {
        // Drops the previous round's connections, devices and queued messages before discovery
        // restarts.
        release()
        mCycleDiscoverService.startDiscover(getApplication(), serviceName, period, this)
    }

    companion object {
        val LOG_DEBUG = DevicesListViewModeImpl::class.java.simpleName
        val INIT_LOAD_SIZE = 5
        val PAGED_LOAD_SIZE = 5
    }
}
