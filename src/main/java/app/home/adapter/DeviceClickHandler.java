/*
 * Click listener for one device row that passes the row's endpoint to the owning adapter's select
 * listener, read at click time.
 */
package app.home.adapter;

import android.view.View;

import app.model.Endpoint;

public final class DeviceClickHandler implements View.OnClickListener {
    public final DeviceListAdapter2 adapter;
    public final Endpoint device;

    public DeviceClickHandler(DeviceListAdapter2 adapter, Endpoint device) {
        super();
        this.adapter = adapter;
        this.device = device;
    }

    @Override
    public final void onClick(View v) {
        DeviceListAdapter2.OnDeviceSelectListener listener = adapter.listener;
        // The adapter's listener may be null, and then a click does nothing.
        if(listener != null) {
            listener.onDeviceSelected(device);
        }
    }
}
