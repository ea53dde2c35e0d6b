/*
 * Selects a zone item the same way as the home item. It saves the old selectedIndex, sets the new
 * one and redraws both positions so only one shows the selected line. It then reports the zone to
 * the listener. Tapping the item that is already selected redraws it twice.
 */
package app.home.adapter;

import android.view.View;

import app.model.ZoneLocation;

public final class ZonePagerItemClickListener implements View.OnClickListener {
    public final ZonePagerAdapter adapter;
    public final int position;
    public final ZoneLocation zone;

    public ZonePagerItemClickListener(ZonePagerAdapter adapter, int position, ZoneLocation zoneLocation) {
        this.adapter = adapter;
        this.position = position;
        this.zone = zoneLocation;
    }

    public final void onClick(View view) {
        int previousIndex = adapter.selectedIndex;
        adapter.selectedIndex = position;
        adapter.notifyItemChanged(previousIndex);
        adapter.notifyItemChanged(adapter.selectedIndex);
        adapter.listener.onZoneSelected(zone);
    }
}
