/*
 * Confirms a structure removal from StructureManagerActivity. It reads the transports of the
 * active network, and only when Wi-Fi, cellular or VPN is present does it ask the home manager
 * presenter to remove the current structure and dismiss the dialog. Otherwise it shows the
 * "network not connected" message and leaves the dialog open.
 */
package app.location.select;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.quadeno.zalo.assistant.R;
import com.quadeno.zalo.assistant.smarthome.ui.activity.StructureManagerActivity;

import app.AppUtils2;
import app.model.DeviceStructure;

public final class NetworkCheckClickListener implements DialogInterface.OnClickListener {
    public final StructureManagerActivity activity;

    public NetworkCheckClickListener(StructureManagerActivity structureManagerActivity) {
        this.activity = structureManagerActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        boolean isNetWorkAvaible;
        Context context = activity;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");

        // 2 = Wi-Fi, 1 = cellular, 3 = VPN, -1 = other transport, 0 = no active network
        int network = 0;
        boolean z = true;
        // A missing ConnectivityManager, or no capabilities for the active network, leaves the
        // value at 0, which counts as offline.
        if (connectivityManager != null) {
            NetworkCapabilities currentNetwork = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (currentNetwork != null) {
                if (currentNetwork.hasTransport(1)) {
                    network = 2;
                } else if (currentNetwork.hasTransport(0)) {
                    network = 1;
                } else if (currentNetwork.hasTransport(4)) {
                    network = 3;
                } else {
                    network = -1;
                }
            }
        }
        // Only positive values count as connected, so an active network with none of the three
        // checked transports (-1) is treated the same as having no network.
        if (network <= 0) z = false;
        isNetWorkAvaible = z;
        if (!isNetWorkAvaible) {
            AppUtils2.showMessage(activity, R.string.network_not_connect);
            return;
        }
        StructureManagerActivity owner = activity;
        DeviceStructure mStructure = owner.mStructure;
        owner.getHomeManagerPresenter().removeStructure(0, mStructure.structureId);
        dialog.dismiss();
    }
}
