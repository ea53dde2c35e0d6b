/*
 * Click handler that changes one zone's membership in the adapter's selectedZoneIds. Id 0 removes
 * the item's zoneId and id 1 adds it, then both redraw only the affected row.
 */
package unnamed;

import android.view.View;

import app.model.ZoneLocation;
import app.home.adapter.ZoneAdapter;

public final class FavoriteToggleListener implements View.OnClickListener {
   public final Object adapter;
   public final Object item;
   public final int position;
   public final int id;

   public FavoriteToggleListener(int id, int position, Object adapter, Object item) {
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
            ((ZoneAdapter)this.adapter).selectedZoneIds.remove(((ZoneLocation)this.item).zoneId);
            ((ZoneAdapter)this.adapter).notifyItemChanged(this.position);
            break;
         case 1:
            ((ZoneAdapter)this.adapter).selectedZoneIds.add(((ZoneLocation)this.item).zoneId);
            ((ZoneAdapter)this.adapter).notifyItemChanged(this.position);
            break;
         default:
            throw null;
      }

   }
}
