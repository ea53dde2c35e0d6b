/*
 * Handles a tap on a fan power-level button by building a control command for the activity's
 * current device and sending it through the activity. Level 0 on a device with a power capability
 * becomes a turn-off request; every other case goes through the power-level directive. Checked
 * exceptions raised while building the JSON are rethrown unchecked.
 */
package app.location.select;

import android.view.View;

import com.quadeno.zalo.assistant.smarthome.ui.activity.FanControlActivity;

import org.json.JSONObject;

import alexa.smarthome.parser.SmartHomeCommands;
import app.helpers.Utils2;
import kotlin.jvm.internal.Intrinsics;

public final class FanPowerOffClickListener implements View.OnClickListener {
    public final FanControlActivity.FanButtonAdapter adapter;
    /**
     * Power level carried by the tapped button; 0 selects the turn-off path when the device
     * supports it.
     */
    public final int level;

    public FanPowerOffClickListener(FanControlActivity.FanButtonAdapter fanButtonAdapter, int i) {
        this.adapter = fanButtonAdapter;
        this.level = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        try {
            // A level-0 tap on a device without power capability falls through to the power-level
            // directive, sent with level 0.
            if (this.level == 0 && FanControlActivity.getDevice(this.adapter.activity).hasPowerCapability()) {
                FanControlActivity fanControlActivity = this.adapter.activity;
                String endpointId = FanControlActivity.getDevice(fanControlActivity).getEndpointId();
                Intrinsics.checkNotNullParameter(endpointId, "endpointId");
                JSONObject buildJsonPair2 = Utils2.buildJsonPair("namespace", "Alexa.PowerController", "name", "turn_off_device");
                buildJsonPair2.put("endpoint", endpointId);
                JSONObject jSONObject = new JSONObject();
                // The id is built by concatWithCharLong from the "ctrl-" prefix, the endpoint id,
                // a dash character and the current time in milliseconds. The smarthome_control
                // object is then put into the returned id/type object, which becomes the request's
                // payload.
                JSONObject buildJsonPair = Utils2.buildJsonPairFor(jSONObject, "id",
                        Utils2.concatWithCharLong("ctrl-", endpointId, '-', System.currentTimeMillis()), "type", "message");
                buildJsonPair.put("smarthome_control", buildJsonPair2);
                jSONObject.put("payload", buildJsonPair);
                String jSONObject2 = jSONObject.toString();
                Intrinsics.checkNotNullExpressionValue(jSONObject2, "jsRequest.toString()");
                fanControlActivity.sendControlCommand(jSONObject2, true);
                // Returning here keeps the power-level directive below from also being sent.
                return;
            }
            FanControlActivity fanControlActivity2 = this.adapter.activity;
            fanControlActivity2.sendControlCommand(SmartHomeCommands.buildPowerLevelDirective(FanControlActivity.getDevice(fanControlActivity2).getEndpointId(), this.level), true);
        } catch (Throwable thrown) {
            // Checked exceptions such as JSONException leave onClick unwrapped, even though
            // onClick cannot declare them.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked and erased, so the original throwable is
        // thrown as it is. The declared return type only lets callers write throw.
        throw (T) thrown;
    }
}
