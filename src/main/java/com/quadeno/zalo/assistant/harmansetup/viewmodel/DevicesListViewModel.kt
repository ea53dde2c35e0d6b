package com.quadeno.zalo.assistant.harmansetup.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.paging.PagedList

import com.quadeno.zalo.assistant.harmansetup.db.entity.SugrDevice
import com.quadeno.zalo.assistant.harmansetup.model.SugrMessage

/**
 * Exposes discovered devices as a paged list, the search state and the selected device, which is
 * null when nothing is selected.
 */
abstract class DevicesListViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * Danh sách các device tìm thấy
     */
    abstract val devicesLiveData: LiveData<PagedList<SugrDevice>>

    /**
     * Trạng thái tìm kiếm
     * true: bắt đầu tìm kiếm
     * false: kết thúc tìm kiếm
     */
    abstract val searchStatusLiveData: LiveData<Boolean>

    /**
     * Device được chọn
     */
    abstract var selectedLiveData: LiveData<SugrDevice>?

    /**
     * Bắt đầu tìm kiếm device
     */
    abstract fun startDeviceDiscover(serviceName: String, period: Long)

    /**
     * Ngắt kết nối device
     */
    abstract fun release()

    /**
     * Sends sugrMessage to a device.
     */
    abstract fun sendMessage(sugrMessage: SugrMessage)
}
