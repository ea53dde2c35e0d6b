/*
 * Forwards a container row click to DeviceListAdapter's callback, passing the item and its
 * captured position. The id decides what context goes with it. Id 0 passes the item again as its
 * Room2 together with the adapter's manufacturerNode. Id 1 passes the item again as a
 * DeviceStructure with no room. Id 2 passes the group with neither a room nor a structure.
 */
package unnamed;

import android.view.View;

import app.model.DeviceGroup;
import app.model.DeviceStructure;
import app.model.Room2;
import app.home.adapter.DeviceAdapter;
import app.home.adapter.DeviceListAdapter;

public final class RoomItemClickListener implements View.OnClickListener {
   public final Object adapter;
   public final Object item;
   public final int position;
   public final int id;

   public RoomItemClickListener(int id, int position, Object adapter, Object item) {
      super();
      this.id = id;
      this.position = position;
      this.adapter = adapter;
      this.item = item;
   }

   @Override
   public final void onClick(View view) {
      switch (this.id) {
         case 0:
            DeviceListAdapter listAdapter = (DeviceListAdapter)this.adapter;
            DeviceAdapter.DeviceListener listener = listAdapter.callback;
            // When no callback is set, the click is silently ignored in every branch.
            if (listener != null) {
               DeviceGroup group = (DeviceGroup)this.item;
               // The item must be both a DeviceGroup and a Room2, or this cast fails.
               listener.onContainerClick(group, (Room2)group, listAdapter.manufacturerNode, this.position);
            }
            break;
         case 1:
            DeviceAdapter.DeviceListener structureListener = ((DeviceListAdapter)this.adapter).callback;
            if (structureListener != null) {
               DeviceGroup group = (DeviceGroup)this.item;
               // Here the item must be a DeviceStructure, and the room is passed explicitly as
               // null.
               structureListener.onContainerClick(group, (Room2)null, (DeviceStructure)group, this.position);
            }
            break;
         case 2:
            DeviceAdapter.DeviceListener groupListener = ((DeviceListAdapter)this.adapter).callback;
            if (groupListener != null) {
               groupListener.onContainerClick((DeviceGroup)this.item, (Room2)null, (DeviceStructure)null, this.position);
            }
            break;
         default:
            throw null;
      }

   }
}
