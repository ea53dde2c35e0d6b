/*
 * Forwards a tap on a room row to the owning RoomListAdapter's OnRoomClickListener, along with the
 * room bound to that row. The adapter's listener is read at click time and skipped if null.
 */
package app.home.adapter;

import android.view.View;

import app.model.Room2;

public final class RoomClickListener implements View.OnClickListener {
    public final RoomListAdapter adapter;
    public final Room2 room;

    public RoomClickListener(RoomListAdapter adapter, Room2 room) {
        this.adapter = adapter;
        this.room = room;
    }

    public final void onClick(View view) {
        RoomListAdapter.OnRoomClickListener listener = adapter.listener;
        if (listener != null) {
            listener.onRoomClick(room);
        }
    }
}
