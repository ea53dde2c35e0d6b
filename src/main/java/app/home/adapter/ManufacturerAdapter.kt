/*
 * Lists ParcelableDevice entries as rows with a name and an icon. Each row gets a
 * ManufacturerClickListener, which either starts onboarding itself or reports the pick through
 * ManufacturerListener.
 */
package app.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.ParcelableDevice
import com.quadeno.zalo.assistant.R
import java.util.Locale

class ManufacturerAdapter(
    val context: Context,
    private val listManufacture: List<ParcelableDevice>,
    val callback: ManufacturerListener
) : RecyclerView.Adapter<ManufacturerAdapter.ManufacturerViewHolder>() {

    /**
     * Implemented by the host and called only for entries that are not enabled;
     * ManufacturerClickListener handles enabled entries itself.
     */
    interface ManufacturerListener {
        fun onManufacturerSelected(manufacturer: ParcelableDevice)
    }

    override fun getItemCount(): Int = listManufacture.size

    override fun onBindViewHolder(holder: ManufacturerViewHolder, position: Int) {
        val manufacturer = listManufacture[position]
        holder.nameView.setText(manufacturer.friendlyName)
        // The icon is picked by a case-insensitive substring test on name, using Locale.ROOT so
        // lowercasing does not depend on the device language; every other name gets the second
        // icon.
        if (manufacturer.name.lowercase(Locale.ROOT).contains("lumi")) {
            holder.icon.setImageResource(R.drawable.ic_lumi_device)
        } else {
            holder.icon.setImageResource(R.drawable.ic_kiki_device)
        }
        // A new listener on each bind captures this row's item, so a recycled view never acts on a
        // stale entry.
        holder.itemView.setOnClickListener(ManufacturerClickListener(this, manufacturer))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ManufacturerViewHolder {
        return LayoutInflater.from(context).inflate(
            R.layout.item_manufacture,
            parent, false
        )
            .run {
                ManufacturerViewHolder(this)
            }
    }

    class ManufacturerViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.iv_manufacture)
        val nameView: TextView = itemView.findViewById(R.id.tv_manufacture_name)
    }
}
