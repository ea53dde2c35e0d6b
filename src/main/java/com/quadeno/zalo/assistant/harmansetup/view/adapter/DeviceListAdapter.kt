/*
 * Shows a paged list of SugrDevice rows, each with its name and a row state that follows whether
 * the device is online. The adapter holds one optional click listener. Each view holder reads that
 * listener when a click happens, maps its current position back to a device, and passes the device
 * on. DIFF_ITEMCALLBACK lets the paging library decide which rows changed when a new list arrives.
 */
package com.quadeno.zalo.assistant.harmansetup.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.quadeno.zalo.assistant.R
import com.quadeno.zalo.assistant.harmansetup.db.entity.SugrDevice
import com.quadeno.zalo.assistant.harmansetup.utils.CompareUtil
import com.orhanobut.logger.Logger

class DeviceListAdapter :
    PagedListAdapter<SugrDevice, DeviceListAdapter.Companion.DeviceListViewHolder>(
        DIFF_ITEMCALLBACK
    ) {


    /**
     * Stays null until setOnDeviceClickListener() is called; clicks before then are ignored.
     */
    private var mOnDeviceClickListener: OnDeviceClickListener? = null

    override fun onBindViewHolder(holder: Companion.DeviceListViewHolder, position: Int) {
        val item = getItem(position)

        // getItem returns null for a paged placeholder that is not loaded yet, so such rows are
        // not bound.
        if (item != null) {

            holder.nameTv.text = item.name
            // Offline devices get both the row and its settings icon disabled; online devices turn
            // both back on, which matters because holders are recycled.
            if (item.online) {
                holder.rootView.isEnabled = true
                holder.settingIv.isEnabled = true
            } else {
                holder.rootView.isEnabled = false
                holder.settingIv.isEnabled = false
            }

            Logger.t(LOG_DEBUG).d(item.toString())
        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): Companion.DeviceListViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.device_list_item, parent, false)
        val deviceListViewHolder = Companion.DeviceListViewHolder(this, itemView)
        return deviceListViewHolder
    }


    fun setOnDeviceClickListener(onDeviceClickListener: OnDeviceClickListener) {
        mOnDeviceClickListener = onDeviceClickListener
    }

    interface OnDeviceClickListener {


        /**
         * 设备设置点击
         */
        fun onDeviceSettingClick(itemView: View, deviceTag: SugrDevice)
    }


    companion object {
        /**
         * Logging tag taken from the adapter's class name.
         */
        val LOG_DEBUG: String = DeviceListAdapter::class.java.simpleName

        class DeviceListViewHolder(
            val deviceListAdapter: DeviceListAdapter,
            itemView: View
        ) : RecyclerView.ViewHolder(itemView) {

            val nameTv: TextView = itemView.findViewById(R.id.deviceNameTv)
            val rootView: View = itemView.findViewById(R.id.deviceListRootView)
            val settingIv: ImageView = itemView.findViewById(R.id.settingIv)
            val snTv: TextView = itemView.findViewById(R.id.deviceSnTv)


            init {
                itemView.setOnClickListener {
                    // The listener is read at click time, so a listener set after the holders
                    // exist still receives clicks.
                    val onDeviceClickListener = this.deviceListAdapter.mOnDeviceClickListener
                    onDeviceClickListener?.let {
                        val position = adapterPosition
                        // The position is NO_POSITION when the holder was removed or its layout is
                        // still pending.
                        if (position == RecyclerView.NO_POSITION) return@let
                        // Placeholder rows give null, and the click is dropped.
                        val deviceTag = deviceListAdapter.getItem(position) ?: return@let
                        onDeviceClickListener.onDeviceSettingClick(itemView, deviceTag)
                    }
                }

            }

        }


        val DIFF_ITEMCALLBACK = object : DiffUtil.ItemCallback<SugrDevice>() {


            override fun areItemsTheSame(oldItem: SugrDevice, newItem: SugrDevice): Boolean {
                // Item identity is left entirely to CompareUtil.judgeBeanAttrModify.
                return CompareUtil.judgeBeanAttrModify(oldItem, newItem)
            }



            override fun areContentsTheSame(oldItem: SugrDevice, newItem: SugrDevice): Boolean {
                // Content equality uses SugrDevice's equals.
                return oldItem == newItem
            }


        }
    }


}
