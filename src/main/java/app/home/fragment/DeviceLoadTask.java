/*
 * Pushes a device list into DeviceFragment's session and decides, from the list and the current
 * network, whether to start a full reload.
 */
package app.home.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import java.util.ArrayList;
import java.util.List;

import alexa.smarthome.parser.SyncError;

import app.model.ParcelableDevice;

import app.util.AppUtils2;

/**
 * Applies a freshly loaded device list to DeviceFragment. Homes and devices are loaded (with the
 * loading view) only when reload is set and the list passes the checks below.
 */
public final class DeviceLoadTask implements Runnable {
    public final DeviceFragment fragment;
    public final List devices;
    public final boolean reload;

    public DeviceLoadTask(DeviceFragment deviceFragment, List list, boolean z) {
        fragment = deviceFragment;
        devices = list;
        reload = z;
    }

    @Override
    public final void run() {
        // With a non-empty list, its first entry becomes the session's manufacture device before
        // the network is checked.
        if (devices.size() > 0) {
            fragment.getSessionData().setManufacture((ParcelableDevice) devices.get(0));
            Context requireContext = fragment.requireContext();
            ConnectivityManager connectivityManager = (ConnectivityManager) requireContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities capabilities;
            // 2 = Wi-Fi, 1 = cellular, 3 = VPN, -1 = other transport, 0 = no active network
            int networkType;
            if (connectivityManager != null
                    && (capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork())) != null) {
                networkType = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? 2
                        : capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? 1
                        : capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ? 3 : -1;
            } else {
                networkType = 0;
            }
            // Only Wi-Fi, cellular or VPN count as online. Types -1 and 0 both show
            // ERROR_RESYNC_STRUCTURE and skip the reload even when reload is set. Example: an
            // Ethernet-only network yields -1, so the error appears.
            if (networkType > 0) {
                if (!reload) {
                    return;
                }
            } else {
                fragment.showConnectionError(SyncError.ERROR_RESYNC_STRUCTURE);
                return;
            }
        } else {
            // With an empty list, the manufacture device is cleared and the structure list
            // emptied. No network check is made, so the reload runs even offline.
            fragment.getSessionData().setManufacture(null);
            fragment.updateStructureList(new ArrayList());
            if (!reload) {
                return;
            }
        }
        // The reload runs only when reload is set and the checks above passed.
        app.AppUtils2.loadDeviceAndStructure(fragment.getSmartHomePresenter(), true);
    }
}
