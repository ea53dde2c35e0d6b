/*
 * Handles the unlink action in a manufacturer bottom sheet. With a Wi-Fi, cellular or VPN
 * transport on the active network, it opens the unlink screen and finishes the current activity;
 * otherwise it shows a not-connected toast. The sheet is dismissed in both cases.
 */
package app.location.select;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quadeno.zalo.assistant.R;
import com.quadeno.zalo.assistant.smarthome.ui.activity.ManufactureActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.UnlinkActivity;

import app.resources.AppUtils2;
import kotlin.jvm.internal.Intrinsics;

public final class ManufactureUnlinkClickListener implements View.OnClickListener {
    public final ManufactureActivity activity;
    public final BottomSheetDialog dialog;

    public ManufactureUnlinkClickListener(ManufactureActivity manufactureActivity, BottomSheetDialog bottomSheetDialog) {
        this.activity = manufactureActivity;
        this.dialog = bottomSheetDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ManufactureActivity manufactureActivity = this.activity;
        Intrinsics.checkNotNullParameter(manufactureActivity, "context");
        ConnectivityManager connectivityManager = (ConnectivityManager) manufactureActivity.getSystemService("connectivity");
        NetworkCapabilities networkCapabilities;
        int networkType;
        // The transport codes match the add listener: 0 when there is no service or no
        // capabilities, and -1 for unlisted transports. For example, a VPN-only network gives 3
        // and passes.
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
            // The unlink screen is started with a null second argument, and then this activity is
            // finished.
            UnlinkActivity.Companion.start(this.activity, null);
            this.activity.finish();
        }
        // The sheet is dismissed after either branch, including after finish has been requested.
        this.dialog.dismiss();
    }
}
