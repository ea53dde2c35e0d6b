/*
 * Turns a tap on a color temperature swatch into a set_color_temperature request for the adapter's
 * device. It logs the light-control analytics event on every tap. Only when the adapter has a
 * listener does it build a JSON message from the Kelvin value at the stored position and the
 * device's endpoint id, then pass the message's string form to the listener's showError.
 */
package app.smarthome.devicecontrol;

import android.view.View;

import org.json.JSONObject;

import alexa.smarthome.parser.AnalyticsLogger;
import app.helpers.Utils2;
import app.home.fragment.StructureListener;

public final class ColorTemperatureClickListener implements View.OnClickListener {
    public final ColorTemperatureAdapter adapter;
    public final int position;

    public ColorTemperatureClickListener(ColorTemperatureAdapter colorTemperatureAdapter, int position) {
        this.adapter = colorTemperatureAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        try {
            // Logged before the listener check, so a tap is counted even when no request is built.
            AnalyticsLogger.logCtrlLight(this.adapter.context);
            ColorTemperatureAdapter colorTemperatureAdapter = this.adapter;
            StructureListener structureListener = colorTemperatureAdapter.listener;
            if (structureListener != null) {
                String endpointId = colorTemperatureAdapter.device.getEndpointId();
                // The value is read from the adapter's list at click time; a position past the end
                // of the list throws IndexOutOfBoundsException, which the catch rethrows.
                int intValue = ((Number) this.adapter.temperatures.get(this.position)).intValue();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("namespace", "Alexa.ColorTemperatureController");
                jsonObject.put("name", "set_color_temperature");
                JSONObject paramObject = new JSONObject();
                paramObject.put("colorTemperatureInKelvin", intValue);
                jsonObject.put("params", paramObject);
                jsonObject.put("endpoint", endpointId);
                JSONObject jsCtrl = new JSONObject();
                // The id given to the helper is assembled by Utils2.concatWithCharLong from ctrl-,
                // the endpoint id, a dash and the current time in milliseconds.
                JSONObject jsControl = Utils2.putTwoEntries(jsCtrl, "id", Utils2.concatWithCharLong("ctrl-", endpointId, '-', System.currentTimeMillis()), "type", "message");
                jsControl.put("smarthome_control", jsonObject);
                jsCtrl.put("payload", jsControl);
                String jsRequest = jsCtrl.toString();
                structureListener.showError(jsRequest);
            }
        } catch (Throwable thrown) {
            // Every Throwable, including a checked JSONException from put, leaves onClick
            // unchanged; rethrow never returns, so this throw never runs itself.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
