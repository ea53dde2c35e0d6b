/*
 * Handles a tap on a device's power switch by sending an on or off request as JSON text and
 * putting the row into a loading state. It first checks for a usable network and stops with a
 * toast if there is none. It then reads the device's last known power state from the adapter's
 * session data to pick the opposite command. The request goes out through the adapter's
 * DeviceListener. The row's switch, icon and status text are then hidden and its progress bar is
 * shown.
 */
package app.home.adapter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;

import app.helpers.Utils2;
import app.model.Endpoint;
import app.model.EndpointState;
import app.model.OnOffState;
import app.resources.AppUtils2;

import com.quadeno.zalo.assistant.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class PowerToggleClickListener
        implements View.OnClickListener {
    public final DeviceAdapter controller;
    public final Endpoint device;
    public final DeviceAdapter.DeviceViewHolder panel;

    public PowerToggleClickListener(DeviceAdapter deviceAdapter, Endpoint endpoint, DeviceAdapter.DeviceViewHolder viewHolder) {
        this.controller = deviceAdapter;
        this.device = endpoint;
        this.panel = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        boolean isOn;
        Context context = controller.context;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkCapabilities capabilities;
        // 2 = wifi, 1 = cellular, 3 = vpn, -1 = other transport, 0 = no active network
        int networkType;
        if (connectivityManager != null
                && (capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork()))
                != null) {
            networkType = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? 2
                    : capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? 1
                    : capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ? 3 : -1;
        } else {
            networkType = 0;
        }
        // Both no active network (0) and a network with none of the three checked transports (-1)
        // end here, leaving the row unchanged.
        if (networkType <= 0) {
            AppUtils2.showToast(controller.context, R.string.network_not_connect);
            return;
        }
        EndpointState endpointState = controller.sessionData.getEndpointMap().get(device.getEndpointId());
        // A device with no stored state counts as off, so the tap asks to turn it on.
        if (endpointState != null && endpointState.getPowerState() == OnOffState.ON) {
            isOn = true;
        } else {
            isOn = false;
        }
        DeviceAdapter.DeviceListener deviceListener = controller.listener;
        if (deviceListener != null) {
            String endpointId = device.getEndpointId();
            try {
                JSONObject controlObject = new JSONObject();
                controlObject.put("namespace", "Alexa.PowerController");
                // The command is the opposite of the current state: on gives turn_off_device,
                // while off or unknown gives turn_on_device.
                JSONObject request = Utils2.putTwoEntries(
                        controlObject,
                        "name",
                        !isOn ? "turn_on_device" : "turn_off_device",
                        "endpoint",
                        endpointId
                );
                // The id combines a ctrl- prefix, the endpoint id and the current time in
                // milliseconds.
                JSONObject payloadObject = Utils2.putTwoEntries(
                        request,
                        "id",
                        Utils2.concatWithCharLong(
                                "ctrl-",
                                endpointId,
                                '-',
                                System.currentTimeMillis()
                        ),
                        "type",
                        "message"
                );
                payloadObject.put("smarthome_control", controlObject);
                request.put("payload", payloadObject);
                deviceListener.onTextClick(request.toString());
            } catch (JSONException e) {
                // sneakyThrow throws the JSONException unchanged, so this outer throw is never
                // reached; it only ends the path for the method's flow rules.
                throw sneakyThrow(e);
            }
        }
        // This runs even when no listener took the request.
        panel.switchStatus.setVisibility(View.GONE);
        panel.statusIcon.setVisibility(View.GONE);
        panel.progressBar.setVisibility(View.VISIBLE);
        panel.statusText.setVisibility(View.GONE);
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
