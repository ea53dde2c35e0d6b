/*
 * Moves a city adapter's selection to the tapped row, has the old and new rows rebound so their
 * tick and clickability update, then reports the row to the adapter's listener if one is set.
 */
package app.home.adapter;

import android.view.View;

public final class CityItemClickListener implements View.OnClickListener {
    public final CityLocationAdapter adapter;
    public final int position;

    public CityItemClickListener(CityLocationAdapter cityLocationAdapter, int position) {
        this.adapter = cityLocationAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int previousPosition = this.adapter.selectedPosition;
        this.adapter.selectedPosition = this.position;
        // -1 means no row was selected yet, so there is no old row to refresh.
        if (previousPosition > -1) {
            this.adapter.notifyItemChanged(previousPosition);
        }
        this.adapter.notifyItemChanged(this.position);
        OnItemSelectedListener onItemSelectedListener = this.adapter.listener;
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(this.position);
        }
    }
}
