package com.quadeno.zalo.assistant.harmansetup.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

/**
 * Integer flow codes used as the current connection state by implementations, plus the port used
 * for device connections.
 */
abstract class ApViewModel(
    application: Application
) : AndroidViewModel(application) {

    companion object {
        /**
         * After the device accepts the SSID and password, the flow moves from SEND_AP_LINK to
         * WAIT_AP_LINK.
         */
        const val SEND_AP_LINK = 0
        const val SEARCH_AP_LINK = 1
        const val WAIT_AP_LINK = 2

        const val DEFAULT_PORT = 8100
    }

    /**
     * Gửi thông tin SSID và PWD cho device can cau hinh
     */
    abstract fun sendWiFiSSIDAndPwd(data: String)

    /**
     * Kết quả gửi SSID và PWD
     */
    abstract val sendWiFiInfoLiveData: LiveData<Boolean>

    /**
     * Tìm kiếm IP của device can cau hinh
     */
    abstract fun searchLocalDevice(
        serviceName: String,
        data: String,
        period: Long
    )

    /**
     * Kết quả gửi lệnh hỏi đến device
     */
    abstract val apAskResultLiveData: LiveData<Boolean>
}
