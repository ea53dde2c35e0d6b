/*
 * Selects the home item. It stores the item's position in the adapter's selectedIndex and redraws
 * the previously selected item and this one so the selected line moves. It then reports the whole
 * structure to the listener.
 */
package app.home.adapter;

import android.view.View;

public final class ZonePagerHomeClickListener implements View.OnClickListener {
    public final ZonePagerAdapter adapter;
    public final int position;

    public ZonePagerHomeClickListener(ZonePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(View view) {
        int previousIndex = adapter.selectedIndex;
        adapter.selectedIndex = position;
        adapter.notifyItemChanged(previousIndex);
        adapter.notifyItemChanged(adapter.selectedIndex);
        adapter.listener.onStructureSelected(adapter.structure);
    }
}
