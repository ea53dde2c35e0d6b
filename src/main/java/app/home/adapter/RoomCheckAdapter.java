/*
 * Shows rooms with checkboxes and keeps the ticked room ids in selectedIds, a set shared with the
 * row listeners. Each bind restores a recycled row from that set, then attaches a new
 * CheckChangeListener and CheckRowClickListener for the bound room. Selection survives scrolling
 * because it lives in the set, not in the views.
 */
package app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Room2;

import com.quadeno.zalo.assistant.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashSet;
import java.util.List;

public final class RoomCheckAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final LayoutInflater inflater;
    public List<Room2> rooms;
    /**
     * Ids of the ticked rooms, filled and emptied by CheckChangeListener; ticking the same room
     * again still leaves a single entry.
     */
    public HashSet<String> selectedIds;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder2, int i) {
        RoomCheckViewHolder holder = (RoomCheckViewHolder) holder2;
        Room2 room = this.rooms.get(i);
        holder.name.setText(room.label);
        // Detach the listener so restoring the checked state doesn't touch the selection.
        holder.checkBox.setOnCheckedChangeListener(null);
        // The tick and background come only from selectedIds, so a recycled holder never keeps the
        // previous room's state.
        if (this.selectedIds.contains(room.roomId)) {
            holder.checkBox.setChecked(true);
            holder.itemView.setBackgroundResource(R.drawable.bg_select_device_selected);
        } else {
            holder.checkBox.setChecked(false);
            holder.itemView.setBackgroundResource(R.drawable.bg_select_device);
        }
        // Attached after setChecked, so it reports only changes made after binding, and it
        // captures this position's room.
        holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, holder, room));
        holder.itemView.setOnClickListener(new CheckRowClickListener(holder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = this.inflater.inflate(R.layout.item_room_in_zone, parent, false);
        return new RoomCheckViewHolder(view);
    }

    public RoomCheckAdapter(Context context2, List<Room2> listRoom) {
        this.context = context2;
        this.rooms = listRoom;
        this.selectedIds = new HashSet<>();
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        return this.rooms.size();
    }

    public static final class RoomCheckViewHolder extends RecyclerView.ViewHolder {
        public final CheckBox checkBox;
        public final TextView name;

        /**
         * checkNotNull throws at creation if the inflated row lacks either view id, rather than
         * failing later during binding.
         */
        public RoomCheckViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.tv_room_name);
            Intrinsics.checkNotNull(findViewById);
            this.name = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.cb_select_room);
            Intrinsics.checkNotNull(findViewById2);
            this.checkBox = (CheckBox) findViewById2;
        }
    }
}
