/*
 * Handles the main action on a device shown in DeviceStatusDialog, taking one of two paths. For a
 * scene trigger it builds an Alexa.SceneController activate_scene message for the endpoint and
 * passes the string to the dialog's listener through showError, leaving the dialog open. For any
 * other device it dismisses the dialog and hands the device, the dialog's settings and its
 * roomInfo to the listener's onItemsLoaded.
 */
package app.smarthome.devicecontrol;

import android.view.View;

import org.json.JSONObject;

import app.helpers.Utils2;
import app.home.fragment.StructureListener;
import app.model.Endpoint;

public final class DeviceActionClickListener implements View.OnClickListener {
    public final DeviceStatusDialog dialog;
    public final Endpoint device;

    public DeviceActionClickListener(DeviceStatusDialog deviceStatusDialog, Endpoint endpoint) {
        this.dialog = deviceStatusDialog;
        this.device = endpoint;
    }

    @Override
    public final void onClick(View view) {
        try {
            if (this.device.isSceneTrigger()) {
                String endpointId = this.device.getEndpointId();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("namespace", "Alexa.SceneController");
                jsonObject.put("name", "activate_scene");
                jsonObject.put("endpoint", endpointId);
                JSONObject jsCtrl = new JSONObject();
                // The id given to the helper is assembled from ctrl-, the endpoint id, a dash and
                // the current time in milliseconds.
                JSONObject jsControl = Utils2.putTwoEntries(jsCtrl, "id", Utils2.concatWithCharLong("ctrl-", endpointId, '-', System.currentTimeMillis()), "type", "message");
                jsControl.put("smarthome_control", jsonObject);
                String jsRequest = Utils2.putAndToString(jsCtrl, "payload", jsControl, "jsRequest.toString()");
                StructureListener structureListener = this.dialog.listener;
                if (structureListener != null) {
                    structureListener.showError(jsRequest);
                }
            } else {
                // Dismiss runs before the listener call, and settings and roomInfo are read
                // afterwards from the same dialog object, so dismissing must leave them in place.
                this.dialog.dismiss();
                DeviceStatusDialog deviceStatusDialog = this.dialog;
                StructureListener structureListener = deviceStatusDialog.listener;
                if (structureListener != null) {
                    structureListener.onItemsLoaded(this.device, deviceStatusDialog.settings, deviceStatusDialog.roomInfo);
                }
            }
        } catch (Throwable thrown) {
            // Checked exceptions from JSONObject.put leave onClick unchanged through rethrow.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
