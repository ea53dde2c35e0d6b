/*
 * Lists a fixed row of five fan modes, numbered 0 to 4, and highlights the selected one. The
 * adapter inflates one row per position, labels it with the position number, and attaches a
 * FanModeClickListener that carries that position. That listener writes selectedMode back into
 * this adapter, redraws every row and then tells the FanModeListener. selectedMode is the only
 * mutable state, and the adapter shares it with its click listeners.
 */
package app.location.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadeno.zalo.assistant.R;
import com.quadeno.zalo.assistant.smarthome.ui.activity.ControlThermostatActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FanModeAdapter extends RecyclerView.Adapter {
    public final LayoutInflater inflater;
    public final Context context;
    public final FanModeListener listener;
    /**
     * Null until a row is clicked, so at first no row is drawn as selected.
     */
    public Integer selectedMode;

    public interface FanModeListener {
        /**
         * Receives the chosen position, which is also the mode number shown on the row.
         */
        void onFanModeSelected(int i);
    }

    public static final class FanModeViewHolder extends RecyclerView.ViewHolder {
        public final TextView modeTitle;
        public final View modeContainer;

        public FanModeViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            View findViewById = view.findViewById(R.id.tv_mode_title);
            Intrinsics.checkNotNull(findViewById);
            this.modeTitle = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.mode_container);
            Intrinsics.checkNotNull(findViewById2);
            this.modeContainer = findViewById2;
        }
    }

    public FanModeAdapter(Context context, FanModeListener fanModeListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(fanModeListener, "listener");
        this.context = context;
        this.listener = fanModeListener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // The count is fixed at five whatever the device is, and positions 0 to 4 are the mode
        // values.
        return 5;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = this.inflater.inflate(R.layout.item_fan_mode, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…_fan_mode, parent, false)");
        return new FanModeViewHolder(inflate);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FanModeViewHolder fanModeViewHolder = (FanModeViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(fanModeViewHolder, "holder");
        // The label is the position itself; for example, position 3 shows "3".
        fanModeViewHolder.modeTitle.setText(i + "");
        Integer num = this.selectedMode;
        // The comparison is by int value, and a null selection draws every row in the unselected
        // style.
        if (num == null || num.intValue() != i) {
            fanModeViewHolder.modeContainer.setBackgroundResource(R.drawable.bg_btn_item_air_selector);
            fanModeViewHolder.modeTitle.setTextColor(ControlThermostatActivity.defaultTextColor);
        } else {
            fanModeViewHolder.modeContainer.setBackgroundResource(R.drawable.bg_btn_item_air_selected);
            // -1 is opaque white as an ARGB int.
            fanModeViewHolder.modeTitle.setTextColor(-1);
        }
        // A new listener is created on each bind so that it captures this row's position.
        fanModeViewHolder.modeContainer.setOnClickListener(new FanModeClickListener(this, i));
    }
}
