/*
 * A dialog button handler that removes the room open in RoomManagerActivity, but only when an
 * active network exists. It reads the active network's transports to decide. Without a network it
 * shows a not-connected toast instead. The dialog is dismissed in both cases.
 */
package app.location.select;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.quadeno.zalo.assistant.R;
import com.quadeno.zalo.assistant.smarthome.ui.activity.RoomManagerActivity;

import app.model.Room2;
import app.utils.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class NetworkCheckListener implements DialogInterface.OnClickListener {
    public final RoomManagerActivity activity;

    public NetworkCheckListener(RoomManagerActivity roomManagerActivity) {
        this.activity = roomManagerActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Context context = this.activity;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 0: no network, 1: cellular, 2: wifi, 3: vpn, -1: other transport
        int networkType;
        NetworkCapabilities networkCapabilities;
        if (connectivityManager != null
                && (networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork())) != null) {
            // Wi-Fi is tested first, so a network with both Wi-Fi and VPN counts as 2. Any of
            // these three counts as connected, while -1 and 0 do not.
            networkType = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? 2
                    : networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? 1
                    : networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ? 3 : -1;
        } else {
            networkType = 0;
        }
        boolean connected = networkType > 0;
        RoomManagerActivity roomManagerActivity = this.activity;
        if (!connected) {
            AppUtils.showToast(roomManagerActivity, R.string.network_not_connect);
        } else {
            Room2 room = roomManagerActivity.room;
            // room is a late-initialised field; reaching here before it is set throws instead of
            // removing anything, and the dialog is then not dismissed.
            if (room == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mRoom");
                throw null;
            }
            roomManagerActivity.getHomeManagerPresenter().removeRoom(0, room.roomId);
        }
        // Dismissed on both outcomes, so a failed connection check also closes the dialog.
        dialog.dismiss();
    }
}
