/*
 * Shows rooms as a single-choice list whose only state is selectedIndex, the chosen position or -1
 * for none. Each bind draws the checked icon on the selected position and the room icon elsewhere.
 * It also gives the row a RoomClickListener2, which changes selectedIndex and refreshes the
 * affected rows.
 */
package app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Room2;

import com.quadeno.zalo.assistant.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RoomSelectAdapter extends RecyclerView.Adapter  {
    public final Context context;
    public final LayoutInflater inflater;
    public List<Room2> rooms;
    /**
     * A position in rooms, not a room id, starting at -1 for nothing chosen.
     */
    public int selectedIndex;

    /**
     * Preselects the first row whose roomId equals the given room's; areEqual also treats two null
     * ids as equal. A null room or no match leaves selectedIndex as it was. It sends no notify, so
     * rows that are already drawn keep their old icons until they are rebound.
     */
    public final void selectRoom(Room2 room2) {
        if (room2 != null) {
            int size = this.rooms.size();
            for (int i = 0; i < size; i++) {
                if (Intrinsics.areEqual(this.rooms.get(i).roomId, room2.roomId)) {
                    this.selectedIndex = i;
                    return;
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder2, final int i) {
        RoomViewHolder holder = (RoomViewHolder) holder2;
        Room2 room = this.rooms.get(i);
        holder.name.setText(room.label);
        if (this.selectedIndex == i) {
            holder.icon.setBackgroundResource(R.drawable.ic_cb_checked);
            // Clears the foreground image so only the checked background shows.
            holder.icon.setImageResource(android.R.color.transparent);
        } else {
            holder.icon.setBackgroundResource(R.drawable.bg_icon_select_room);
            holder.icon.setImageResource(R.drawable.ic_manager_room);
        }
        // The listener keeps the bound position i, which stays correct only while the row is
        // rebound after any insert or removal above it.
        holder.itemView.setOnClickListener(new RoomClickListener2(this, i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = this.inflater.inflate(R.layout.item_select_room, parent, false);
        return new RoomViewHolder(view);
    }

    public RoomSelectAdapter(Context context2, List<Room2> listRoom) {
        this.context = context2;
        this.rooms = listRoom;
        this.inflater = LayoutInflater.from(context2);
        this.selectedIndex = -1;
    }

    @Override
    public int getItemCount() {
        return this.rooms.size();
    }

    public static final class RoomViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public RoomViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.iv_room_icon);
            Intrinsics.checkNotNull(findViewById);
            this.icon = (ImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.tv_room_name);
            Intrinsics.checkNotNull(findViewById2);
            this.name = (TextView) findViewById2;
        }
    }
}
