/*
 * Click handler for one thermostat mode row. For a supported mode that is not already selected, it
 * sets the adapter's selection, redraws all rows and reports the mode to the adapter's listener.
 */
package app.location.select;

import android.view.View;

import app.model.AutoOrNo;

public final class ThermostatModeClickListener implements View.OnClickListener {
    public final ThermostatModeAdapter2 adapter;
    public final AutoOrNo mode;

    public ThermostatModeClickListener(ThermostatModeAdapter2 thermostatModeAdapter, AutoOrNo autoOrNo) {
        this.adapter = thermostatModeAdapter;
        this.mode = autoOrNo;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Clicks on unsupported modes, or on the mode already selected, are ignored, so the
        // listener fires only when the selection actually changes.
        if (this.adapter.listSupportedMode.contains(this.mode)) {
            ThermostatModeAdapter2 thermostatModeAdapter = this.adapter;
            if (thermostatModeAdapter.selectedMode != this.mode) {
                thermostatModeAdapter.selectedMode = this.mode;
                thermostatModeAdapter.notifyDataSetChanged();
                this.adapter.listener.onModeSelected(this.mode);
            }
        }
    }
}
