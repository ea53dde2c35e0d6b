/*
 * Makes a tap anywhere on a device row toggle that row's checkbox, which in turn fires the
 * checkbox's own change listener.
 */
package app.home.adapter;

import android.view.View;
import android.widget.CheckBox;

public final class DeviceItemClickListener implements View.OnClickListener {
    public final DeviceSelectAdapter.DeviceViewHolder holder;

    public DeviceItemClickListener(DeviceSelectAdapter.DeviceViewHolder deviceViewHolder) {
        this.holder = deviceViewHolder;
    }

    public final void onClick(View view) {
        CheckBox checkBox = holder.checkBox;
        checkBox.setChecked(!checkBox.isChecked());
    }
}
