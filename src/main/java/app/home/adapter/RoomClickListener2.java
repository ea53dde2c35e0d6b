/*
 * Moves a single-choice adapter's selection to the tapped row and redraws the old and new rows.
 */
package app.home.adapter;

import android.view.View;

public final class RoomClickListener2 implements View.OnClickListener {
    public final RoomSelectAdapter adapter;
    public final int position;

    public RoomClickListener2(RoomSelectAdapter adapter2, int i) {
        this.adapter = adapter2;
        this.position = i;
    }

    @Override
    public final void onClick(View v) {
        int current = this.adapter.selectedIndex;
        if (current != this.position) {
            this.adapter.selectedIndex = this.position;
            // -1 means no row was selected, so there is no old row to redraw.
            if (current > -1) {
                this.adapter.notifyItemChanged(current);
            }
        }
        this.adapter.notifyItemChanged(this.position);
    }
}
