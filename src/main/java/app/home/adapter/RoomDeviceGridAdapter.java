/*
 * Lists rooms, each with its name, a device count and a nested two-column DeviceSelectAdapter of
 * its devices. Every nested adapter shares one of two sets owned here. The room at
 * expandedPosition uses expandedSelectedDevices in select-all mode, where the set records
 * unchecked devices. Every other room uses selectedDevices in normal mode. Checks made in any room
 * therefore land in a shared set, which keeps selections across rebinds and across rooms.
 */
package app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadeno.zalo.assistant.R;

import java.util.HashSet;
import java.util.List;

import app.model.DeviceGroup;
import app.model.Endpoint;

public final class RoomDeviceGridAdapter extends RecyclerView.Adapter<RoomDeviceGridAdapter.RoomDeviceViewHolder> {
    public final Context context;
    /**
     * Devices unchecked in the expanded room, read in select-all mode.
     */
    public HashSet<Endpoint> expandedSelectedDevices;
    /**
     * The value -1 means no room is expanded, since no adapter position equals it.
     */
    public int expandedPosition;
    public final LayoutInflater inflater;
    public final List<DeviceGroup> rooms;
    /**
     * Devices checked in any room that is not expanded; all those rooms share this one set.
     */
    public HashSet<Endpoint> selectedDevices;

    public static final class RoomDeviceViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView deviceList;
        public final TextView deviceCountText;
        public final TextView roomNameText;

        public RoomDeviceViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.tv_room_name);
            roomNameText = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.tv_device_count);
            deviceCountText = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.rv_device_list);
            deviceList = (RecyclerView) findViewById3;
        }
    }

    public RoomDeviceGridAdapter(Context context, List<DeviceGroup> listRoom) {
        this.context = context;
        this.rooms = listRoom;
        inflater = LayoutInflater.from(context);
        selectedDevices = new HashSet<>();
        expandedSelectedDevices = new HashSet<>();
        expandedPosition = -1;
    }

    @Override
    public RoomDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_room_grid_device, parent, false);
        return new RoomDeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RoomDeviceViewHolder holder, int position) {
        DeviceGroup room = rooms.get(position);
        holder.roomNameText.setText(room.getLabel());
        TextView textView = holder.deviceCountText;
        int size = room.getDevices().size();
        int formatRes = R.string.d_device;
        textView.setText(context.getString(formatRes, size));
        // A span count of 2 with orientation 1 (vertical) gives two columns.
        holder.deviceList.setLayoutManager(new GridLayoutManager(context, 2, 1, false));
        // A new nested adapter with no listener is made on every bind, so its
        // DeviceCheckedListener skips the callback. The shared sets are assigned afterwards and
        // replace the empty set made by its constructor.
        DeviceSelectAdapter deviceSelectAdapter = new DeviceSelectAdapter(context, room.getDevices(), null);
        if (position == expandedPosition) {
            HashSet<Endpoint> devices = this.expandedSelectedDevices;
            deviceSelectAdapter.selectedDevices = devices;
            deviceSelectAdapter.selectAll = true;
        } else {
            HashSet<Endpoint> devices = this.selectedDevices;
            deviceSelectAdapter.selectedDevices = devices;
            deviceSelectAdapter.selectAll = false;
        }
        holder.deviceList.setAdapter(deviceSelectAdapter);
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }
}
