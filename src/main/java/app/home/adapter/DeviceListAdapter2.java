/*
 * Shows smart-home endpoints in a RecyclerView, one row each with a name, a category icon and a
 * category label. Each bind reads the endpoint at that position and takes its first category. An
 * endpoint with no category gets the OTHER icon and a null category for its label. Each row gets a
 * DeviceClickHandler, which calls back the listener held here. The inflater is made once from the
 * context and reused for every row.
 */
package app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.DeviceCategory;
import app.model.Endpoint;
import alexa.smarthome.parser.DeviceJsonParser;

import com.quadeno.zalo.assistant.R;

import java.util.List;

public final class DeviceListAdapter2
        extends RecyclerView.Adapter<DeviceListAdapter2.DeviceViewHolder> {
    public final Context context;
    public final LayoutInflater inflater;
    public final DeviceListAdapter2.OnDeviceSelectListener listener;
    /**
     * Not final: getItemCount and onBindViewHolder read whatever list this field holds when they
     * run.
     */
    public List<Endpoint> devices;

    public DeviceListAdapter2(Context context, List<Endpoint> listDevice, DeviceListAdapter2.OnDeviceSelectListener listener) {
        this.context = context;
        devices = listDevice;
        this.listener = listener;

        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public final int getItemCount() {
        return devices.size();
    }

    @Override
    public final void onBindViewHolder(DeviceListAdapter2.DeviceViewHolder holder, int position) {
        Endpoint device = devices.get(position);
        holder.title.setText(device.getFriendlyName());
        TextView textView = holder.subtitle;
        DeviceCategory category;
        // Only the first category counts, so an endpoint with two categories shows the icon and
        // label of the one at index 0.
        if(device.listCategory.size() > 0) {
            ImageView imageView = holder.icon;
            DeviceJsonParser parser = DeviceJsonParser.INSTANCE;
            category = device.listCategory.get(0);
            imageView.setImageResource(parser.getCategoryIcon(category, false));

            category = device.listCategory.get(0);
        } else {
            ImageView imageView = holder.icon;
            DeviceJsonParser parser = DeviceJsonParser.INSTANCE;
            imageView.setImageResource(parser.getCategoryIcon(DeviceCategory.OTHER, false));

            // null is passed to getCategoryLabel below, so the subtitle for an endpoint without a
            // category depends on how that method handles null.
            category = null;
        }
        DeviceJsonParser parser = DeviceJsonParser.INSTANCE;
        String categoryLabel = parser.getCategoryLabel(category);
        textView.setText(categoryLabel);
        // A new handler is attached on every bind, so a recycled row reports the endpoint it now
        // shows and not an earlier one.
        holder.itemView.setOnClickListener(new DeviceClickHandler(this, device));
    }

    @Override
    public final DeviceListAdapter2.DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_device_manager, parent, false);
        return new DeviceListAdapter2.DeviceViewHolder(view);
    }

    public static final class DeviceViewHolder extends RecyclerView.ViewHolder {
        public final TextView subtitle;
        public final ImageView icon;
        public final TextView title;

        public DeviceViewHolder(View view) {
            super(view);

            View titleView = view.findViewById(R.id.tv_manager_main);
            title = (TextView)titleView;

            TextView textViewById = (TextView)view.findViewById(R.id.tv_manager_sub);
            subtitle = textViewById;

            ImageView imageViewById = (ImageView)view.findViewById(R.id.iv_manage_icon);
            icon = imageViewById;
        }
    }

    public interface OnDeviceSelectListener {
        void onDeviceSelected(Endpoint endpoint);
    }
}
