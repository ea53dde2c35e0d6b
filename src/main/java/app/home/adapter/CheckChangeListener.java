/*
 * Keeps one room's checkbox in step with the adapter's shared selectedIds set. Checking adds the
 * room id and shows the selected background; unchecking removes the id and restores the plain one.
 */
package app.home.adapter;

import android.widget.CompoundButton;

import app.model.Room2;

import com.quadeno.zalo.assistant.R;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final RoomCheckAdapter adapter;
    public final RoomCheckAdapter.RoomCheckViewHolder holder;
    public final Room2 room;

    public CheckChangeListener(RoomCheckAdapter adapter2, RoomCheckAdapter.RoomCheckViewHolder roomCheckViewHolder, Room2 room2) {
        this.adapter = adapter2;
        this.holder = roomCheckViewHolder;
        this.room = room2;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.holder.itemView.setBackgroundResource(R.drawable.bg_select_device_selected);
            this.adapter.selectedIds.add(this.room.roomId);
            return;
        }
        this.adapter.selectedIds.remove(this.room.roomId);
        this.holder.itemView.setBackgroundResource(R.drawable.bg_select_device);
    }
}
