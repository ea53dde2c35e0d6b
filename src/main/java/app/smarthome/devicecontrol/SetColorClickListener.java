/*
 * Turns a tap on a color swatch into an Alexa.ColorController set_color request that carries the
 * swatch's hex string. The analytics event is logged on every tap. The request is built and handed
 * to the adapter's listener through showError only when that listener is set, using the endpoint
 * id of the adapter's device, read at tap time.
 */
package app.smarthome.devicecontrol;

import android.view.View;

import org.json.JSONObject;

import alexa.smarthome.parser.AnalyticsLogger;
import app.helpers.Utils2;
import app.home.fragment.StructureListener;

public final class SetColorClickListener implements View.OnClickListener {
    public final ColorAdapter adapter;
    public final ColorInfo colorInfo;

    public SetColorClickListener(ColorAdapter colorAdapter, ColorInfo colorInfo) {
        this.adapter = colorAdapter;
        this.colorInfo = colorInfo;
    }

    @Override
    public final void onClick(View v) {
        try {
            AnalyticsLogger.logCtrlLight(this.adapter.context);
            ColorAdapter colorAdapter = this.adapter;
            StructureListener structureListener = colorAdapter.listener;
            if (structureListener != null) {
                String endpointId = colorAdapter.device.getEndpointId();
                // The ColorInfo was fixed when the holder was bound, so a tap sends that color
                // even if the adapter's list has changed since then.
                String value = this.colorInfo.colorHex;
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("namespace", "Alexa.ColorController");
                jsonObject.put("name", "set_color");
                JSONObject paramObject = new JSONObject();
                paramObject.put("hexValue", value);
                jsonObject.put("params", paramObject);
                jsonObject.put("endpoint", endpointId);
                JSONObject jsCtrl = new JSONObject();
                // The id is assembled by Utils2.concatWithCharLong from ctrl-, the endpoint id, a
                // dash and the current time in milliseconds.
                JSONObject jsControl = Utils2.putTwoEntries(jsCtrl, "id", Utils2.concatWithCharLong("ctrl-", endpointId, '-', System.currentTimeMillis()), "type", "message");
                jsControl.put("smarthome_control", jsonObject);
                jsCtrl.put("payload", jsControl);
                String jsRequest = jsCtrl.toString();
                structureListener.showError(jsRequest);
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as JSONException from put leave onClick unchanged through
            // rethrow, which never returns.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
