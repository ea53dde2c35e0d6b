/*
 * Handles the add action in a manufacturer bottom sheet. It checks the transport of the active
 * network and shows a not-connected toast when none qualifies. Otherwise it asks the activity's
 * presenter to fetch details for the chosen manufacturer. The sheet is closed either way.
 */
package app.location.select;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quadeno.zalo.assistant.R;
import com.quadeno.zalo.assistant.smarthome.ui.activity.ManufactureActivity;

import app.model.ParcelableDevice;
import app.resources.AppUtils2;
import kotlin.jvm.internal.Intrinsics;

public final class ManufactureAddClickListener implements View.OnClickListener {
    public final ManufactureActivity activity;
    public final ParcelableDevice manufacture;
    public final BottomSheetDialog dialog;

    public ManufactureAddClickListener(ManufactureActivity manufactureActivity, ParcelableDevice parcelableDevice, BottomSheetDialog bottomSheetDialog) {
        this.activity = manufactureActivity;
        this.manufacture = parcelableDevice;
        this.dialog = bottomSheetDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ManufactureActivity manufactureActivity = this.activity;
        Intrinsics.checkNotNullParameter(manufactureActivity, "context");
        ConnectivityManager connectivityManager = (ConnectivityManager) manufactureActivity.getSystemService("connectivity");
        NetworkCapabilities networkCapabilities;
        int networkType;
        // A missing connectivity service, or no capabilities for the active network, gives 0. For
        // example, a Wi-Fi network gives 2 and an unlisted transport gives -1.
        if (connectivityManager != null
                && (networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork())) != null) {
            // 2 = wifi, 1 = cellular, 3 = vpn, -1 = any other transport
            networkType = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? 2
                    : networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? 1
                    : networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ? 3 : -1;
        } else {
            networkType = 0;
        }
        // Both 0 and -1 count as offline, so the fetch happens only over Wi-Fi, cellular or VPN.
        if (networkType <= 0) {
            AppUtils2.showToast(this.activity, R.string.network_not_connect);
        } else {
            this.activity.getSmarthomePresenter().fetchManufacturerDetails(this.manufacture);
        }
        // The sheet is dismissed on both branches, after the toast or after the request.
        this.dialog.dismiss();
    }
}
