/*
 * Dialog button handler that removes the zone currently shown by the zone manager activity, but
 * only when the active network has a Wi-Fi, cellular or VPN transport. Otherwise it shows a
 * not-connected toast. The dialog is dismissed either way.
 */
package app.location.select;

import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.quadeno.zalo.assistant.R;
import com.quadeno.zalo.assistant.smarthome.ui.activity.ZoneManagerActivity;

import app.resources.AppUtils2;
import kotlin.jvm.internal.Intrinsics;

public final class NetworkCheckClickListener2 implements DialogInterface.OnClickListener {
    public final ZoneManagerActivity activity;

    public NetworkCheckClickListener2(ZoneManagerActivity zoneManagerActivity) {
        this.activity = zoneManagerActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The clicked button index is ignored, so any button wired to this listener triggers the
        // same check.
        ZoneManagerActivity zoneManagerActivity = this.activity;
        Intrinsics.checkNotNullParameter(zoneManagerActivity, "context");
        ConnectivityManager connectivityManager = (ConnectivityManager) zoneManagerActivity.getSystemService("connectivity");
        NetworkCapabilities networkCapabilities;
        int networkType;
        // A missing connectivity service, or missing capabilities for the active network, yields
        // 0. Any unlisted transport yields -1. Both are treated as offline.
        if (connectivityManager != null
                && (networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork())) != null) {
            // 2 = wifi, 1 = cellular, 3 = vpn, -1 = any other transport
            networkType = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? 2
                    : networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? 1
                    : networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ? 3 : -1;
        } else {
            networkType = 0;
        }
        if (networkType <= 0) {
            AppUtils2.showToast(this.activity, R.string.network_not_connect);
        } else {
            // Passes 0 and the zone id, read from the activity's zone info, to the presenter's
            // removeRoom.
            this.activity.getHomeManagerPresenter().removeRoom(0, ZoneManagerActivity.getZoneInfo(this.activity).mZone.zoneId);
        }
        dialogInterface.dismiss();
    }
}
