/*
 * Lets a tap anywhere on a room row flip its checkbox, which then fires that row's
 * CheckChangeListener.
 */
package app.home.adapter;

import android.view.View;

public final class CheckRowClickListener implements View.OnClickListener {
    public final RoomCheckAdapter.RoomCheckViewHolder holder;

    public CheckRowClickListener(RoomCheckAdapter.RoomCheckViewHolder roomCheckViewHolder) {
        this.holder = roomCheckViewHolder;
    }

    @Override
    public final void onClick(View v) {
        this.holder.checkBox.setChecked(!this.holder.checkBox.isChecked());
    }
}
