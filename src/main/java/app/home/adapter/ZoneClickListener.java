/*
 * Passes a tap on a zone row to the owning ZoneAdapter2's listener, along with the zone bound to
 * that row. It does nothing when the adapter has no listener.
 */
package app.home.adapter;

import android.view.View;

import app.model.ZoneLocation;

public final class ZoneClickListener implements View.OnClickListener {
    public final ZoneAdapter2 adapter;
    public final ZoneLocation zone;

    public ZoneClickListener(ZoneAdapter2 adapter, ZoneLocation zone) {
        this.adapter = adapter;
        this.zone = zone;
    }

    public final void onClick(View view) {
        ZoneAdapter2.OnZoneClickListener listener = adapter.listener;
        if (listener != null) {
            listener.onZoneClick(zone);
        }
    }
}
