/*
 * Declares the queries Room generates for the sugr_device_info table: blocking reads, a paged
 * source of online devices, observable lookups by serial or by ip and port, and writes that return
 * row ids or affected counts.
 */
package com.quadeno.zalo.assistant.harmansetup.db.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.quadeno.zalo.assistant.harmansetup.db.entity.SugrDevice

@Dao
interface SugrDeviceDao {
    @Query("SELECT * FROM SUGR_DEVICE_INFO")
    fun queryAllDevices(): List<SugrDevice>

    /**
     * Room stores Boolean as an integer, so online devices are the rows holding 1.
     */
    @Query("SELECT * FROM SUGR_DEVICE_INFO WHERE device_online=1")
    fun queryAllOnLineDevices(): DataSource.Factory<Int, SugrDevice>

    @Insert
    fun insertDevice(vararg devices: SugrDevice): List<Long?>?

    @Insert
    fun insertDevice(device: SugrDevice): Long

    /**
     * Delete and update match rows by the sn primary key and return how many rows changed.
     */
    @Delete
    fun deleteDevice(vararg devices: SugrDevice): Int

    @Delete
    fun deleteAllDevice(devices: List<SugrDevice>): Int

    @Query("DELETE FROM SUGR_DEVICE_INFO")
    fun deleteAllDevice(): Int

    @Update
    fun updateDevice(vararg devices: SugrDevice): Int

    @Query("SELECT * FROM SUGR_DEVICE_INFO WHERE device_sn=:deviceSN")
    fun querySugrDeviceLiveData(deviceSN: String): LiveData<SugrDevice>

    @Query("SELECT * FROM SUGR_DEVICE_INFO WHERE device_ip=:ip AND device_port =:port")
    fun querySugrDeviceLiveData(ip: String, port: Int): LiveData<SugrDevice>

    @Query("SELECT * FROM SUGR_DEVICE_INFO WHERE device_sn=:deviceSN")
    fun querySugrDevice(deviceSN: String): SugrDevice
}
