package app.smarthome.devicecontrol;

import android.view.View;

/**
 * Asks the listener for a new zone without any connectivity check, unlike NetworkCheckClickListener.
 */
public final class RefreshClickListener implements View.OnClickListener {
    public final ZoneSelectDialog container;

    public RefreshClickListener(ZoneSelectDialog zoneListView) {
        this.container = zoneListView;
    }

    @Override
    public final void onClick(View view) {
        this.container.getListener().onAddNewZone();
    }
}
