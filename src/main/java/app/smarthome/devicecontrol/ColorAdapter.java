/*
 * Shows a fixed list of color swatches for one device endpoint in a RecyclerView. Each bind paints
 * a ColorViewHolder from a ColorInfo, attaches a SetColorClickListener that carries this adapter
 * and that color, and shows the check mark only on the item whose hex string equals selectedHex.
 * The click listener reads context, device and listener from this adapter at tap time, and a null
 * listener means a tap only logs analytics.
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
import kotlin.jvm.internal.Intrinsics;

public final class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Compared with each item's colorHex by null-safe equality, and read only during binding, so a
     * new value shows only on items bound again afterwards.
     */
    public String selectedHex;
    public final List<ColorInfo> colors;
    public final Context context;
    public final Endpoint device;
    public StructureListener listener;

    public ColorAdapter(Context context, List<ColorInfo> list, Endpoint endpoint, StructureListener listener) {
        super();
        this.context = context;
        this.colors = list;
        this.device = endpoint;
        this.listener = listener;
        this.selectedHex = "";
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ColorInfo color = this.colors.get(i);
        ColorViewHolder holder = (ColorViewHolder) viewHolder;
        holder.colorView.setImageDrawable(new ColorDrawable(color.colorInt));
        int colorInt = color.colorInt;
        if (AppUtils2.isLightColor(colorInt)) {
            holder.strokeView.setVisibility(View.VISIBLE);
        } else {
            holder.strokeView.setVisibility(View.GONE);
        }
        // A new listener on every bind ties the click to this position's color and replaces
        // whatever a recycled holder carried.
        holder.colorContainer.setOnClickListener(new SetColorClickListener(this, color));
        // Visibility is written on both branches of every bind because holders are recycled and
        // would otherwise keep an earlier item's check mark.
        int visibility = View.VISIBLE;
        if (Intrinsics.areEqual(color.colorHex, this.selectedHex)) {
            // Dark check mark on light colors, light check mark on dark colors
            if (AppUtils2.isLightColor(color.colorInt)) {
                holder.selectedIcon.setBackgroundResource(R.drawable.ic_selected_dark);
            } else {
                holder.selectedIcon.setBackgroundResource(R.drawable.ic_selected_light);
            }
        } else {
            visibility = View.GONE;
        }
        holder.selectedIcon.setVisibility(visibility);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every view type gets the same item_color layout, which ColorTemperatureAdapter also
        // uses; the view type argument is ignored.
        return new ColorViewHolder(Utils2.inflateView(this.context, R.layout.item_color, viewGroup, false, "LayoutInflater.from(cont\u2026tem_color, parent, false)"));
    }

    @Override
    public int getItemCount() {
        return this.colors.size();
    }
}
