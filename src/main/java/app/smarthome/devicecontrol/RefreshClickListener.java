package app.smarthome.devicecontrol;

import android.view.View;

/**
 * Reloads through the controller without any connectivity check, unlike NetworkCheckClickListener.
 */
public final class RefreshClickListener implements View.OnClickListener {
    public final ZoneListView container;

    public RefreshClickListener(ZoneListView zoneListView) {
        this.container = zoneListView;
    }

    @Override
    public final void onClick(View view) {
        this.container.controller.reload();
    }
}
