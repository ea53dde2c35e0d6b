package app.smarthome.devicecontrol;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;

import com.quadeno.zalo.assistant.R;

import app.home.adapter.ZoneAdapter;
import app.resources.CoroutineUtils.AppUtils2;

/**
 * Done button of the zone list. It hands the selected zones to the listener only when some network
 * is usable, otherwise it shows a toast.
 */
public final class NetworkCheckClickListener implements View.OnClickListener {
    public final ZoneSelectDialog container;
    public final ZoneAdapter presenter;

    public NetworkCheckClickListener(ZoneAdapter zoneAdapter, ZoneSelectDialog zoneListView) {
        this.presenter = zoneAdapter;
        this.container = zoneListView;
    }

    @Override
    public final void onClick(View v) {
        Context context = this.container.getContext();
        // A null service is treated like no active network.
        ConnectivityManager service = (ConnectivityManager) context.getSystemService("connectivity");
        // -1 stays for an active network with none of the three checked transports, and that case
        // also shows the toast.
        int i = -1;
        NetworkCapabilities activeNetwork = service != null ? service.getNetworkCapabilities(service.getActiveNetwork()) : null;
        // Transport 1 = Wi-Fi, 0 = cellular, 4 = VPN; 0 means no active network
        if (activeNetwork != null) {
            if (activeNetwork.hasTransport(1)) {
                i = 2;
            } else if (activeNetwork.hasTransport(0)) {
                i = 1;
            } else if (activeNetwork.hasTransport(4)) {
                i = 3;
            }
        } else {
            i = 0;
        }
        // Only Wi-Fi (2), cellular (1) or VPN (3) lead to loading the zone.
        if (i > 0) {
            this.container.getListener().onZonesSelected(this.presenter.selectedZoneIds);
        } else {
            AppUtils2.showToast(this.container.getContext(), R.string.network_not_connect);
        }
    }
}
