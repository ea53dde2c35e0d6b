/*
 * Handles a tap on a thermostat mode tile. Only a supported mode that differs from the current
 * selection becomes the adapter's selection; the adapter then redraws every item and notifies its
 * listener.
 */
package app.location.select;

import android.view.View;

import app.model.ThermostatMode;

public final class ModeItemClickListener implements View.OnClickListener {
    public final ThermostatModeAdapter adapter;
    public final ThermostatMode mode;

    public ModeItemClickListener(ThermostatModeAdapter adapter, ThermostatMode mode) {
        this.adapter = adapter;
        this.mode = mode;
    }

    @Override
    public final void onClick(View it) {
        if (adapter.modes.contains(mode) && adapter.selectedMode != mode) {
            adapter.selectedMode = mode;
            adapter.notifyDataSetChanged();
            adapter.listener.onModeSelected(mode);
        }
    }
}
