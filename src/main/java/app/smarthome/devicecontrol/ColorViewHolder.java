/*
 * Looks up the four child views of an item_color row once, so both color adapters can reuse them
 * on every bind.
 */
package app.smarthome.devicecontrol;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadeno.zalo.assistant.R;

import kotlin.jvm.internal.Intrinsics;

public final class ColorViewHolder extends RecyclerView.ViewHolder {
    public final ImageView colorView;
    public final View colorContainer;
    public final View root;
    public final View selectedIcon;
    public final View strokeView;

    public ColorViewHolder(View view) {
        super(view);
        this.root = view;
        View ivColor = view.findViewById(R.id.iv_color);
        // Each checkNotNull throws NullPointerException when the inflated layout lacks that id, so
        // any layout passed here must contain iv_color, stroke_view, color_container and
        // iv_selected.
        Intrinsics.checkNotNull(ivColor);
        this.colorView = (ImageView) ivColor;
        View stroke = view.findViewById(R.id.stroke_view);
        Intrinsics.checkNotNull(stroke);
        this.strokeView = stroke;
        View container = view.findViewById(R.id.color_container);
        Intrinsics.checkNotNull(container);
        this.colorContainer = container;
        View ivSelected = view.findViewById(R.id.iv_selected);
        Intrinsics.checkNotNull(ivSelected);
        this.selectedIcon = ivSelected;
    }
}
