/*
 * Click handler for one fan-mode row. If the clicked mode differs from the adapter's current
 * selection, it stores the mode, redraws all rows and notifies the adapter's listener.
 */
package app.location.select;

import android.view.View;

public final class FanModeClickListener implements View.OnClickListener {
    public final FanModeAdapter adapter;
    public final int mode;

    public FanModeClickListener(FanModeAdapter fanModeAdapter, int i) {
        this.adapter = fanModeAdapter;
        this.mode = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Integer num = this.adapter.selectedMode;
        // A click on the mode that is already selected is ignored, so the listener is not called
        // again for it.
        if (num == null || num.intValue() != this.mode) {
            FanModeAdapter fanModeAdapter = this.adapter;
            fanModeAdapter.selectedMode = Integer.valueOf(this.mode);
            fanModeAdapter.notifyDataSetChanged();
            this.adapter.listener.onFanModeSelected(this.mode);
        }
    }
}
