/*
 * Shows one row per AutoOrNo value, labeled auto or off, and styles each row as disabled,
 * unselected or selected. Rows for values missing from listSupportedMode get disabled icons and
 * colors. Supported rows use selector drawables, unless they match selectedMode, which gets
 * selected drawables and white text. Each bind attaches a ThermostatModeClickListener that changes
 * selectedMode, redraws all rows and calls the ThermostatModeListener, but only for supported
 * modes. selectedMode is the state the adapter shares with those listeners.
 */
package app.location.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quadeno.zalo.assistant.R;
import com.quadeno.zalo.assistant.smarthome.ui.activity.ControlThermostatActivity;

import java.util.ArrayList;

import app.model.AutoOrNo;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class ThermostatModeAdapter2 extends RecyclerView.Adapter {
    public final LayoutInflater inflater;
    public final Context context;
    /**
     * Modes the device supports. Membership decides whether a row is drawn enabled and whether a
     * click on it does anything.
     */
    public final ArrayList<AutoOrNo> listSupportedMode;
    public final ThermostatModeListener listener;
    /**
     * Null at the start, so no row is drawn as selected until a supported one is clicked.
     */
    public AutoOrNo selectedMode;

    public interface ThermostatModeListener {
        void onModeSelected(AutoOrNo autoOrNo);
    }

    public static final class ThermostatModeViewHolder extends RecyclerView.ViewHolder {
        public final ImageView modeIcon;
        public final TextView modeTitle;
        public final View modeContainer;

        public ThermostatModeViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            View findViewById = view.findViewById(R.id.iv_mode);
            Intrinsics.checkNotNull(findViewById);
            this.modeIcon = (ImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.tv_mode_title);
            Intrinsics.checkNotNull(findViewById2);
            this.modeTitle = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.mode_container);
            Intrinsics.checkNotNull(findViewById3);
            this.modeContainer = findViewById3;
        }
    }

    public ThermostatModeAdapter2(Context context, ArrayList<AutoOrNo> arrayList, ThermostatModeListener thermostatModeListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(arrayList, "listSupportedMode");
        Intrinsics.checkNotNullParameter(thermostatModeListener, "listener");
        this.context = context;
        this.listSupportedMode = arrayList;
        this.listener = thermostatModeListener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // The count comes from the enum, not from the supported list, so unsupported modes still
        // appear as disabled rows.
        return AutoOrNo.values().length;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = this.inflater.inflate(R.layout.item_thermostat_mode, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…stat_mode, parent, false)");
        return new ThermostatModeViewHolder(inflate);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        String str;
        ThermostatModeViewHolder thermostatModeViewHolder = (ThermostatModeViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(thermostatModeViewHolder, "holder");
        // The position maps directly to an enum constant; for example, position 1 is the second
        // AutoOrNo value.
        AutoOrNo autoOrNo = AutoOrNo.values()[i];
        TextView textView = thermostatModeViewHolder.modeTitle;
        int ordinal = autoOrNo.ordinal();
        // Only ordinals 0 and 1 have a label. Any further enum value throws
        // NoWhenBranchMatchedException, so a new constant needs a branch here and in each icon
        // switch below.
        if (ordinal == 0) {
            String string = this.context.getString(R.string.thermostat_swing_auto);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.thermostat_swing_auto)");
            str = string;
        } else if (ordinal == 1) {
            String string2 = this.context.getString(R.string.thermostat_swing_off);
            Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.string.thermostat_swing_off)");
            str = string2;
        } else {
            throw new NoWhenBranchMatchedException();
        }
        textView.setText(str);
        // Starts at 0, but each branch below either assigns an icon or throws before the value is
        // used.
        int i2 = 0;
        if (this.listSupportedMode.contains(autoOrNo)) {
            // Identity comparison is enough for enum constants, and a null selectedMode never
            // matches, so the row takes the unselected style.
            if (this.selectedMode != autoOrNo) {
                ImageView imageView = thermostatModeViewHolder.modeIcon;
                int ordinal2 = autoOrNo.ordinal();
                if (ordinal2 == 0) {
                    i2 = R.drawable.ic_air_mode_auto_selector;
                } else if (ordinal2 == 1) {
                    i2 = R.drawable.ic_air_swing_no_selector;
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                imageView.setImageResource(i2);
                thermostatModeViewHolder.modeContainer.setBackgroundResource(R.drawable.bg_btn_item_air_selector);
                // Unselected rows use the shared default text color from the thermostat screen.
                thermostatModeViewHolder.modeTitle.setTextColor(ControlThermostatActivity.defaultTextColor);
            } else {
                ImageView imageView2 = thermostatModeViewHolder.modeIcon;
                int ordinal3 = autoOrNo.ordinal();
                if (ordinal3 == 0) {
                    i2 = R.drawable.ic_air_mode_auto_selected;
                } else if (ordinal3 == 1) {
                    i2 = R.drawable.ic_air_swing_no_selected;
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                imageView2.setImageResource(i2);
                thermostatModeViewHolder.modeContainer.setBackgroundResource(R.drawable.bg_btn_item_air_selected);
                // -1 is white as an ARGB int, drawn on the selected background.
                thermostatModeViewHolder.modeTitle.setTextColor(-1);
            }
        } else {
            // Unsupported modes get the disabled icon and background and the
            // item_air_disable_color text color, whatever the selection is.
            ImageView imageView3 = thermostatModeViewHolder.modeIcon;
            int ordinal4 = autoOrNo.ordinal();
            if (ordinal4 == 0) {
                i2 = R.drawable.ic_air_mode_auto_disable;
            } else if (ordinal4 == 1) {
                i2 = R.drawable.ic_air_swing_no_disable;
            } else {
                throw new NoWhenBranchMatchedException();
            }
            imageView3.setImageResource(i2);
            thermostatModeViewHolder.modeContainer.setBackgroundResource(R.drawable.bg_btn_item_air_disable);
            thermostatModeViewHolder.modeTitle.setTextColor(ContextCompat.getColor(this.context, R.color.item_air_disable_color));
        }
        // The listener is attached even to disabled rows. It checks support itself, so a click on
        // a disabled row does nothing.
        thermostatModeViewHolder.modeContainer.setOnClickListener(new ThermostatModeClickListener(this, autoOrNo));
    }
}
