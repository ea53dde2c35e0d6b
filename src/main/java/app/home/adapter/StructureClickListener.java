/*
 * Forwards a tap on a structure row to its adapter's index listener, using the row position fixed
 * at bind time; does nothing if no listener is set.
 */
package app.home.adapter;

import android.view.View;

public final class StructureClickListener implements View.OnClickListener {
    public final StructureAdapter adapter;
    public final int position;

    public StructureClickListener(StructureAdapter structureAdapter, int position) {
        this.adapter = structureAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        OnIndexSelectedListener listener = this.adapter.listener;
        if (listener != null) {
            listener.onIndexSelected(this.position);
        }
    }
}
