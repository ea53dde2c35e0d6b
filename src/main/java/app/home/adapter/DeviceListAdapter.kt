/*
 * Shows a vertical list of device groups. Each row has a title, a device count and a horizontal
 * nested list, and onBindViewHolder builds that row's DeviceAdapter. The kind of group (Room2,
 * DeviceStructure, scene container or other) decides which arguments the nested adapter gets and
 * which code goes to the title's click listener. Each nested adapter is stored by row position, so
 * notifyChildItemChanged can later refresh one device in a group without rebinding the whole row.
 */
package app.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.DeviceGroup
import app.model.DeviceStateHolder
import app.model.DeviceStructure
import app.model.Room2
import app.model.SceneContainer
import com.quadeno.zalo.assistant.R
import unnamed.RoomItemClickListener

class DeviceListAdapter(
    private val context: Context,
    val containers: List<DeviceGroup>,
    @JvmField val manufacturerNode: DeviceStructure?,
    private val sessionData: DeviceStateHolder,
    private val showTitle: Boolean,
    @JvmField val callback: DeviceAdapter.DeviceListener? = null
) : RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder>() {

    /**
     * Nested adapters keyed by outer row position. Binding the same position again replaces the
     * entry, and entries are never removed here.
     */
    private val childAdapters = HashMap<Int, DeviceAdapter>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        return LayoutInflater.from(context).inflate(
            R.layout.item_device_container,
            parent, false
        )
            .run {
                DeviceViewHolder(this)
            }

    }

    override fun getItemCount(): Int = containers.size

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val container = containers[position]
        holder.titleView.text = container.label.capitalize()
        // With showTitle false the title row is hidden for every group, but the nested list and
        // empty view below still follow the device count.
        holder.titleContainer.visibility = if (showTitle) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // A new horizontal layout manager and nested adapter are set on every bind, so a recycled
        // holder never keeps the previous group's devices.
        holder.deviceList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Reset to clickable because the scene branch below turns it off, and the holder may later
        // be reused for a non-scene group.
        holder.titleView.isClickable = true
        when (container) {
            is Room2 -> {
                // A room fills both the group and the room slots, together with this adapter's
                // manufacturerNode; the outer position is passed along as well.
                val adapterV2 = DeviceAdapter(
                    context, container, container,
                    manufacturerNode, sessionData, callback, position
                )
                holder.deviceList.adapter = adapterV2
                childAdapters[position] = adapterV2
                // The listener's first argument is 0 for rooms, 1 for structures and 2 for other
                // non-scene groups.
                holder.titleView.setOnClickListener(RoomItemClickListener(0, position, this, container))
            }
            is DeviceStructure -> {
                // A structure fills the manufacturer slot with itself and leaves the room slot
                // null, so manufacturerNode is not used here.
                val adapterV3 = DeviceAdapter(
                    context, container, null,
                    container, sessionData, callback, position
                )
                holder.deviceList.adapter = adapterV3
                childAdapters[position] = adapterV3
                holder.titleView.setOnClickListener(RoomItemClickListener(1, position, this, container))
            }
            else -> {
                val adapterV4 = DeviceAdapter(
                    context, container, null,
                    null, sessionData, callback, position
                )
                holder.deviceList.adapter = adapterV4
                childAdapters[position] = adapterV4
                // Scene groups get no title click handler; the title is only made unclickable.
                if (container is SceneContainer) {
                    holder.titleView.isClickable = false
                } else {
                    holder.titleView.setOnClickListener(RoomItemClickListener(2, position, this, container))
                }
            }
        }

        // With devices, scenes hide the count and the arrow icon, while other groups show the
        // arrow and a formatted count (for example 3 for three devices). With no devices, every
        // group, scenes included, shows the arrow, hides the count and nested list, and shows the
        // empty view.
        if(container.devices.size > 0){
            if (container is SceneContainer) {
                holder.countView.visibility = View.GONE
                holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            } else {
                holder.titleView.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0,
                    R.drawable.ic_dialog_next, 0
                )
                holder.countView.visibility = View.VISIBLE
                holder.countView.text = context.getString(R.string.d_device, container.devices.size)
            }
            holder.deviceList.visibility = View.VISIBLE
            holder.emptyView.visibility = View.GONE
        } else {
            holder.titleView.setCompoundDrawablesWithIntrinsicBounds(
                0, 0,
                R.drawable.ic_dialog_next, 0
            )
            holder.countView.visibility = View.GONE
            holder.deviceList.visibility = View.GONE
            holder.emptyView.visibility = View.VISIBLE
        }
    }


    /**
     * Refreshes one device cell in the nested adapter stored for groupPosition. Nothing happens if
     * that group was never bound or if childPosition is at or past the nested item count; for
     * example, childPosition 5 with 5 items is skipped.
     */
    fun notifyChildItemChanged(groupPosition: Int, childPosition: Int) {
        childAdapters[groupPosition]?.let {
            if (childPosition < it.itemCount) {
                it.apply {
                    notifyItemChanged(childPosition)
                }
            }
        }
    }

    /**
     * Holds the views of item_device_container, found once per inflated row.
     */
    class DeviceViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        val deviceList: RecyclerView = itemView.findViewById(R.id.list_devices)
        val titleView: TextView = itemView.findViewById(R.id.title_device_container)
        val countView: TextView = itemView.findViewById(R.id.number_device)
        val emptyView: View = itemView.findViewById(R.id.tv_empty)
        val titleContainer: View = itemView.findViewById(R.id.title_container)
    }
}
