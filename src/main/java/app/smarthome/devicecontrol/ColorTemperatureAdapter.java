/*
 * Shows a list of Kelvin values as swatches and turns each value into an approximate RGB color at
 * bind time instead of storing colors. Each bound holder gets a ColorTemperatureClickListener that
 * holds this adapter and the position, and it reads the Kelvin value back from the same list when
 * tapped. An item shows the check mark when selectedKelvin lies less than 5 Kelvin from its value.
 */
package app.smarthome.devicecontrol;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quadeno.zalo.assistant.R;

import java.util.List;

import app.helpers.Utils2;
import app.home.fragment.StructureListener;
import app.model.Endpoint;
import app.resources.CoroutineUtils.AppUtils2;

public final class ColorTemperatureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final Endpoint device;
    public StructureListener listener;
    public int selectedKelvin;
    public final List<Integer> temperatures;

    public ColorTemperatureAdapter(Context context, List<Integer> list, Endpoint endpoint, StructureListener listener) {
        super();
        this.context = context;
        this.temperatures = list;
        this.device = endpoint;
        this.listener = listener;
        // Starting at -10 means no item with a positive Kelvin value is selected until this field
        // changes, because the match window is only 5 either side.
        this.selectedKelvin = -10;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        double red;
        double green;
        ColorViewHolder holder = (ColorViewHolder) viewHolder;
        double kelvin = ((Number) this.temperatures.get(i)).intValue();
        // Approximate RGB of the color temperature; Kelvin is kept within 1000..40000 and scaled by 1/100
        double temperature = (kelvin < 1000.0d ? 1000.0d : Math.min(kelvin, 40000.0d)) / 100.0d;
        // Worked example: 2700 K gives temperature 27, so red is 255, green is truncated from
        // about 166.7 to 166 and blue from about 87.4 to 87.
        if (temperature <= 66.0d) {
            red = 255.0d;
        } else {
            red = 329.698727446d * Math.pow(temperature - 60.0d, -0.1332047592d);
        }
        // The int cast truncates toward zero before clamping, so a positive channel value is
        // rounded down.
        int redValue = AppUtils2.clamp((int) red, 0, 255);
        if (temperature <= 66.0d) {
            green = 99.4708025861d * Math.log(temperature) - 161.1195681661d;
        } else {
            green = 288.1221695283d * Math.pow(temperature - 60.0d, -0.0755148492d);
        }
        int greenValue = AppUtils2.clamp((int) green, 0, 255);
        // Blue is 255 from 6600 K up and 0 at 1900 K and below; the lower cutoff also keeps
        // Math.log from reaching zero, which it would at the 1000 K floor, where temperature minus
        // 10 is 0.
        int blueValue = temperature >= 66.0d ? 255 : temperature <= 19.0d ? 0 : AppUtils2.clamp((int) ((138.5177312231d * Math.log(temperature - 10.0d)) - 305.0447927307d), 0, 255);
        int[] rgb = {redValue, greenValue, blueValue};
        int redByte = rgb[0];
        int greenByte = rgb[1];
        // Packs an opaque ARGB int with red in bits 16 to 23, green in bits 8 to 15 and blue in
        // bits 0 to 7; the 2700 K example becomes 0xFFFFA657.
        int color = (rgb[2] & 255) | -16777216 | ((redByte << 16) & 16711680) | ((greenByte << 8) & 65280);
        holder.colorView.setImageDrawable(new ColorDrawable(color));
        if (AppUtils2.isLightColor(color)) {
            holder.strokeView.setVisibility(View.VISIBLE);
        } else {
            holder.strokeView.setVisibility(View.GONE);
        }
        // The listener stores the position, not the value, so the list must still hold that index
        // when the swatch is tapped.
        holder.colorContainer.setOnClickListener(new ColorTemperatureClickListener(this, i));
        // Selected when the chosen temperature is within 5 Kelvin of this item
        boolean selected = true;
        // For an item of 2700, selectedKelvin values 2696 through 2704 select it, while 2695 and
        // 2705 do not.
        if (this.selectedKelvin <= ((Number) this.temperatures.get(i)).intValue() - 5 || this.selectedKelvin >= ((Number) this.temperatures.get(i)).intValue() + 5) {
            selected = false;
        }
        // The check mark icon contrasts with the swatch's lightness.
        int visibility = View.GONE;
        View view = holder.selectedIcon;
        if (selected) {
            visibility = View.VISIBLE;
            if (AppUtils2.isLightColor(color)) {
                holder.selectedIcon.setBackgroundResource(R.drawable.ic_selected_dark);
            } else {
                holder.selectedIcon.setBackgroundResource(R.drawable.ic_selected_light);
            }
        }
        // Written on every bind so a recycled holder cannot keep an earlier item's check mark.
        view.setVisibility(visibility);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ColorViewHolder(Utils2.inflateView(this.context, R.layout.item_color, viewGroup, false, "LayoutInflater.from(cont\u2026tem_color, parent, false)"));
    }

    @Override
    public int getItemCount() {
        return this.temperatures.size();
    }
}
