/*
 * Shows rooms as rows of the item_manage layout, each with the room label, a fixed room icon and a
 * device count. Taps go back to the caller through RoomClickListener and OnRoomClickListener. The
 * rooms list is a public field that is not final and is read on every count and bind.
 */
package app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadeno.zalo.assistant.R;

import java.util.List;

import app.model.Room2;

public final class RoomListAdapter extends RecyclerView.Adapter<RoomListAdapter.RoomViewHolder> {
    public final Context context;
    /**
     * Final but may be null; RoomClickListener checks it before calling.
     */
    public final OnRoomClickListener listener;
    public final LayoutInflater inflater;
    public List<Room2> rooms;

    /**
     * Receives the Room2 whose row was tapped.
     */
    public interface OnRoomClickListener {
        void onRoomClick(Room2 room);
    }

    public RoomListAdapter(Context context, List<Room2> listRoom, OnRoomClickListener listener) {
        this.context = context;
        this.rooms = listRoom;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_manage, parent, false);
        return new RoomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RoomViewHolder holder, int position) {
        Room2 room = rooms.get(position);
        holder.nameText.setText(room.label);
        holder.iconView.setImageResource(R.drawable.ic_manager_room);
        // The count is the size of the room's device list, placed into the d_device format string.
        holder.countText.setText(context.getString(R.string.d_device, room.getDevices().size()));
        // A new listener on each bind keeps a recycled row tied to the room it now shows.
        holder.itemView.setOnClickListener(new RoomClickListener(this, room));
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    /**
     * Binds three views of item_manage. ZoneAdapter2 uses the same layout but binds only the name
     * and the icon.
     */
    public static final class RoomViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final ImageView iconView;
        public final TextView countText;

        public RoomViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.tv_manager_main);
            nameText = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.tv_manager_sub);
            countText = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.iv_manage_icon);
            iconView = (ImageView) findViewById3;
        }
    }
}
