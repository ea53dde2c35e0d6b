/*
 * Sends an Alexa.PowerController on or off request for one endpoint each time the dialog's power
 * switch changes state, passing the JSON string to the dialog's listener through showError when a
 * listener is set.
 */
package app.smarthome.devicecontrol;

import android.widget.CompoundButton;

import org.json.JSONObject;

import app.helpers.Utils2;
import app.home.fragment.StructureListener;
import app.model.EndpointState;

public final class PowerSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final EndpointState state;
    public final DeviceStatusDialog dialog;

    public PowerSwitchListener(EndpointState endpointState, DeviceStatusDialog deviceStatusDialog) {
        this.state = endpointState;
        this.dialog = deviceStatusDialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        try {
            String endpointId = this.state.endpointId;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("namespace", "Alexa.PowerController");
            // A true isChecked gives turn_on_device and false gives turn_off_device; the endpoint
            // id comes from the EndpointState captured at construction, not from the dialog's
            // current device.
            JSONObject json = Utils2.putTwoEntries(jsonObject, "name", isChecked ? "turn_on_device" : "turn_off_device", "endpoint", endpointId);
            JSONObject jsControl = Utils2.putTwoEntries(json, "id", Utils2.concatWithCharLong("ctrl-", endpointId, '-', System.currentTimeMillis()), "type", "message");
            jsControl.put("smarthome_control", jsonObject);
            String jsRequest = Utils2.putAndToString(json, "payload", jsControl, "jsRequest.toString()");
            StructureListener structureListener = this.dialog.listener;
            if (structureListener != null) {
                structureListener.showError(jsRequest);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
