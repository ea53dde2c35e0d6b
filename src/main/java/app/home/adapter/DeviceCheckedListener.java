/*
 * Reacts to a device row's checkbox changing. It updates the adapter's shared selection set and
 * the row background, then reports the new set size to the adapter's listener when one is set.
 */
package app.home.adapter;

import android.widget.CompoundButton;

import com.quadeno.zalo.assistant.R;

import app.model.Endpoint;

public final class DeviceCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final DeviceSelectAdapter adapter;
    public final Endpoint device;
    public final DeviceSelectAdapter.DeviceViewHolder holder;

    public DeviceCheckedListener(DeviceSelectAdapter deviceSelectAdapter, Endpoint endpoint, DeviceSelectAdapter.DeviceViewHolder deviceViewHolder) {
        this.adapter = deviceSelectAdapter;
        this.device = endpoint;
        this.holder = deviceViewHolder;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // In select-all mode the set holds the devices left out, so checking removes and
        // unchecking adds. Otherwise checking adds and unchecking removes. HashSet add and remove
        // ignore a device that is already present or absent.
        if (adapter.selectAll && checked) {
            adapter.selectedDevices.remove(device);
            holder.itemView.setBackgroundResource(R.drawable.bg_select_device_selected);
        } else if (adapter.selectAll && !checked) {
            holder.itemView.setBackgroundResource(R.drawable.bg_select_device);
            adapter.selectedDevices.add(device);
        } else if (!adapter.selectAll && checked) {
            holder.itemView.setBackgroundResource(R.drawable.bg_select_device_selected);
            adapter.selectedDevices.add(device);
        } else {
            adapter.selectedDevices.remove(device);
            holder.itemView.setBackgroundResource(R.drawable.bg_select_device);
        }
        // The count passed on is the set size, so in select-all mode it is the number of unchecked
        // devices, not checked ones.
        if (adapter.listener != null) {
            adapter.listener.onDeviceChecked(adapter.selectedDevices.size(), device, checked);
        }
    }
}
