/*
 * Shows endpoints as rows with an icon, a name and a checkbox, and records which ones are chosen
 * in selectedDevices. Binding sets each checkbox from the set and the selectAll flag. It then
 * attaches a DeviceCheckedListener that edits the same set and a DeviceItemClickListener that
 * toggles the checkbox when the row is tapped. The set and the flag are public and can be replaced
 * by a caller, as RoomDeviceGridAdapter does, so several adapters can share one set.
 */
package app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadeno.zalo.assistant.R;

import java.util.HashSet;
import java.util.List;

import alexa.smarthome.parser.DeviceJsonParser;
import app.model.Endpoint;

public final class DeviceSelectAdapter extends RecyclerView.Adapter<DeviceSelectAdapter.DeviceViewHolder> {
    public final Context context;
    public final List<Endpoint> devices;
    public final LayoutInflater inflater;
    /**
     * May be null; DeviceCheckedListener then skips the callback.
     */
    public OnDeviceCheckedListener listener;
    /**
     * When true, selectedDevices lists the devices left out rather than the chosen ones, and
     * binding checks every device not in the set.
     */
    public boolean selectAll;
    public HashSet<Endpoint> selectedDevices;

    @Override
    public int getItemCount() {
        return devices.size();
    }

    /**
     * Called after each checkbox change with the current set size, the device and its new checked
     * state.
     */
    public interface OnDeviceCheckedListener {
        void onDeviceChecked(int selectedCount, Endpoint device, boolean isChecked);
    }

    public static final class DeviceViewHolder extends RecyclerView.ViewHolder {
        public final CheckBox checkBox;
        public final ImageView iconView;
        public final TextView nameText;

        public DeviceViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.iv_select_device);
            iconView = (ImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.tv_select_device_name);
            nameText = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.cb_select_device);
            checkBox = (CheckBox) findViewById3;
        }
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_select_device, parent, false);
        return new DeviceViewHolder(view);
    }

    public DeviceSelectAdapter(Context context, List<Endpoint> listDevice, OnDeviceCheckedListener listener) {
        this.context = context;
        this.devices = listDevice;
        this.listener = listener;
        selectedDevices = new HashSet<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        Endpoint device = devices.get(position);
        holder.nameText.setText(device.getFriendlyName());
        // Uses the icon for the endpoint's first category, or the parser's icon for a null
        // category when the endpoint has no categories.
        holder.iconView.setImageResource(device.listCategory.size() > 0 ? DeviceJsonParser.INSTANCE.getCategoryIcon(device.listCategory.get(0), false) : DeviceJsonParser.INSTANCE.getCategoryIcon(null, false));
        // Detaching the listener first stops setChecked on a recycled holder from firing the
        // previous row's listener and editing the set for the wrong device.
        holder.checkBox.setOnCheckedChangeListener(null);
        // In select-all mode the set holds the excluded devices instead of the chosen ones
        if ((selectedDevices.contains(device) && !selectAll) || (!selectedDevices.contains(device) && selectAll)) {
            holder.checkBox.setChecked(true);
            holder.itemView.setBackgroundResource(R.drawable.bg_select_device_selected);
        } else {
            holder.checkBox.setChecked(false);
            holder.itemView.setBackgroundResource(R.drawable.bg_select_device);
        }
        holder.checkBox.setOnCheckedChangeListener(new DeviceCheckedListener(this, device, holder));
        // A new listener is created on each bind so the row toggles the checkbox of the holder it
        // belongs to now.
        holder.itemView.setOnClickListener(new DeviceItemClickListener(holder));
    }
}
