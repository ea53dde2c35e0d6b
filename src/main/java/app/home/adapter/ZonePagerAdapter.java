/*
 * Builds a tab-like strip where position 0 stands for the whole home structure and position n for
 * entry n-1 of structure.zones, so the count is the zone count plus one. Each item gets a click
 * listener that moves selectedIndex and calls back ZoneStructureListener. Only the item at
 * selectedIndex shows the selected line. Example: with two zones, positions 0, 1 and 2 show the
 * home title, zone 0 and zone 1.
 */
package app.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadeno.zalo.assistant.R;

import app.helpers.Utils2;
import app.model.DeviceStructure;
import app.model.ZoneLocation;

public final class ZonePagerAdapter extends RecyclerView.Adapter<ZonePagerAdapter.ZonePagerViewHolder> {
    public final Context context;
    /**
     * Must not be null, because both click listeners call it without a check.
     */
    public final ZoneStructureListener listener;
    /**
     * Starts at 0, the home item, through the int field default. The click listeners update it and
     * redraw the old and new items.
     */
    public int selectedIndex;
    public final DeviceStructure structure;

    public ZonePagerAdapter(Context context, DeviceStructure structure, ZoneStructureListener listener) {
        this.context = context;
        this.structure = structure;
        this.listener = listener;
    }

    @Override
    public ZonePagerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflateView = Utils2.inflateView(context, R.layout.item_zone_pager, parent, false, "LayoutInflater.from(cont…one_pager, parent, false)");
        return new ZonePagerViewHolder(inflateView);
    }

    @Override
    public void onBindViewHolder(ZonePagerViewHolder holder, int position) {
        // Position 0 is the whole home, the rest map to zones
        if (position == 0) {
            holder.titleText.setText(R.string.home_title);
            holder.zoneView.setOnClickListener(new ZonePagerHomeClickListener(this, position));
        } else {
            // Subtracts 1 because position 0 is taken by the home item.
            ZoneLocation zone = structure.zones.get(position - 1);
            holder.titleText.setText(zone.label);
            holder.zoneView.setOnClickListener(new ZonePagerItemClickListener(this, position, zone));
        }
        // Visibility is set on every bind because holders are recycled and may still show the line
        // from another position.
        holder.selectedLine.setVisibility(position == selectedIndex ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return structure.zones.size() + 1;
    }

    public static final class ZonePagerViewHolder extends RecyclerView.ViewHolder {
        public final View selectedLine;
        public final TextView titleText;
        public final View zoneView;

        public ZonePagerViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.item_pager_zone);
            zoneView = findViewById;
            View findViewById2 = view.findViewById(R.id.tv_title);
            titleText = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.line_selected);
            selectedLine = findViewById3;
        }
    }
}
