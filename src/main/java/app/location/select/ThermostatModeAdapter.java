/*
 * Shows every ThermostatMode value as a tile in enum order. Each tile is styled by two checks:
 * whether the mode is in the supported list, and whether it equals selectedMode. The selected tile
 * gets the filled icon, background and white text; other supported tiles get the selector assets;
 * unsupported tiles get the disabled assets. Clicks go to ModeItemClickListener, which updates
 * selectedMode, redraws all items and forwards the choice to the listener. selectedMode starts
 * null, so no tile looks selected until a click or an outside assignment.
 */
package app.location.select;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quadeno.zalo.assistant.R;
import com.quadeno.zalo.assistant.smarthome.ui.activity.ControlThermostatActivity;

import java.util.ArrayList;
import java.util.Objects;

import app.model.ThermostatMode;

/**
 * ThermostatModeAdapter
 *
 * Shows every thermostat mode; only the supported ones can be selected.
 */
public final class ThermostatModeAdapter extends RecyclerView.Adapter<ThermostatModeAdapter.ModeViewHolder> {

    public final Context context;
    /**
     * Holds the supported modes. Only membership matters, through contains, so the list's order,
     * size and any duplicates change which tiles are enabled but never which tiles appear.
     */
    public final ArrayList<ThermostatMode> modes;
    public final OnModeSelectedListener listener;
    public final LayoutInflater inflater;
    /**
     * The highlighted mode, possibly null. ModeItemClickListener sets it, and also reads it to
     * ignore repeated taps on the same mode.
     */
    public ThermostatMode selectedMode;


    public ThermostatModeAdapter(@NonNull Context context,
                           @NonNull ArrayList<ThermostatMode> listSupportedMode,
                           @NonNull OnModeSelectedListener listener) {
        this.context = context;
        this.modes = listSupportedMode;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ModeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_thermostat_mode, parent, false);
        return new ModeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ModeViewHolder holder, int position) {
        // Each position maps straight to an enum ordinal, so position 2 shows the third declared
        // constant whether or not it is supported.
        ThermostatMode mode = ThermostatMode.values()[position];

        // Set title
        String title;
        switch (mode) {
            case AUTO:
                title = context.getString(R.string.thermostat_modes_auto);
                break;
            case COOL:
                title = context.getString(R.string.thermostat_modes_cool);
                break;
            case HEAT:
                title = context.getString(R.string.thermostat_modes_heat);
                break;
            case DRY:
                title = context.getString(R.string.thermostat_modes_dry);
                break;
            case ONLY_FAN:
                title = context.getString(R.string.thermostat_modes_only_fan);
                break;
            // The default branches are reached only by a constant outside the five listed cases,
            // and they reuse the fan-only text and icons.
            default:
                title = context.getString(R.string.thermostat_modes_only_fan);
                break;
        }
        holder.title.setText(title);

        // Check if mode is supported
        boolean isSupported = modes.contains(mode);

        // Unsupported modes still get a tile and a click listener, styled as disabled; the
        // listener ignores them because it checks the same list.
        if (isSupported) {
            // Supported mode
            if (selectedMode == mode) {
                // Selected state
                int iconRes;
                switch (mode) {
                    case AUTO: iconRes = R.drawable.ic_air_mode_auto_selected; break;
                    case COOL: iconRes = R.drawable.ic_air_mode_cool_selected; break;
                    case HEAT: iconRes = R.drawable.ic_air_mode_heat_selected; break;
                    case DRY: iconRes = R.drawable.ic_air_mode_dry_selected; break;
                    case ONLY_FAN: iconRes = R.drawable.ic_air_mode_only_fan_selected; break;
                    default: iconRes = R.drawable.ic_air_mode_only_fan_selected; break;
                }
                holder.icon.setImageResource(iconRes);
                holder.container.setBackgroundResource(R.drawable.bg_btn_item_air_selected);
                holder.title.setTextColor(Color.WHITE);
            } else {
                // Selector state
                int iconRes;
                switch (mode) {
                    case AUTO: iconRes = R.drawable.ic_air_mode_auto_selector; break;
                    case COOL: iconRes = R.drawable.ic_air_mode_cool_selector; break;
                    case HEAT: iconRes = R.drawable.ic_air_mode_heat_selector; break;
                    case DRY: iconRes = R.drawable.ic_air_mode_dry_selector; break;
                    case ONLY_FAN: iconRes = R.drawable.ic_air_mode_only_fan_selector; break;
                    default: iconRes = R.drawable.ic_air_mode_only_fan_selector; break;
                }
                holder.icon.setImageResource(iconRes);
                // Besides the selector background, this branch takes its text color from a color
                // state list in a static field of ControlThermostatActivity, not from this
                // adapter's context.
                holder.container.setBackgroundResource(R.drawable.bg_btn_item_air_selector);

                // Shared text colors for selectable modes
                holder.title.setTextColor(ControlThermostatActivity.colorStates);
            }
        } else {
            // Disabled state
            int iconRes;
            switch (mode) {
                case AUTO: iconRes = R.drawable.ic_air_mode_auto_disable; break;
                case COOL: iconRes = R.drawable.ic_air_mode_cool_disable; break;
                case HEAT: iconRes = R.drawable.ic_air_mode_heat_disable; break;
                case DRY: iconRes = R.drawable.ic_air_mode_dry_disable; break;
                case ONLY_FAN: iconRes = R.drawable.ic_air_mode_only_fan_disable; break;
                default: iconRes = R.drawable.ic_air_mode_only_fan_disable; break;
            }
            holder.icon.setImageResource(iconRes);
            holder.container.setBackgroundResource(R.drawable.bg_btn_item_air_disable);
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.item_air_disable_color));
        }

        // Set click listener
        holder.container.setOnClickListener(new ModeItemClickListener(this, mode));
    }

    @Override
    public int getItemCount() {
        // The count is the number of enum constants, not the supported list's size, which keeps it
        // in step with the ordinal lookup in onBindViewHolder.
        return ThermostatMode.values().length;
    }

    /**
     * Receives a mode once it has become the new selection, after the list has been asked to
     * redraw.
     */
    public interface OnModeSelectedListener {
        void onModeSelected(ThermostatMode mode);
    }

    public static final class ModeViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;
        public final View container;

        public ModeViewHolder(@NonNull View itemView) {
            super(itemView);
            // requireNonNull makes a layout that lacks any of the three ids fail with a
            // NullPointerException when the holder is created, rather than later during binding.
            this.icon = Objects.requireNonNull(itemView.<ImageView>findViewById(R.id.iv_mode));
            this.title = Objects.requireNonNull(itemView.<TextView>findViewById(R.id.tv_mode_title));
            this.container = Objects.requireNonNull(itemView.findViewById(R.id.mode_container));
        }
    }


}
