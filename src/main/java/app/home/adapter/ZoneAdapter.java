/*
 * Shows zones as a room checklist. The shared selectedZoneIds set decides at bind time whether a
 * row draws the checked box or the plain zone icon. Each row gets a FavoriteToggleListener built
 * with a mode, the position, this adapter and the zone, so tap handling lives in that listener.
 * Both the zones list and the id set are replaceable fields.
 */
package app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadeno.zalo.assistant.R;

import java.util.HashSet;
import java.util.List;

import app.model.ZoneLocation;
import unnamed.FavoriteToggleListener;
import kotlin.jvm.internal.Intrinsics;

public final class ZoneAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Membership in this set, not list order, decides which rows draw as checked; a zone id that
     * appears in two rows checks both.
     */
    public HashSet<String> selectedZoneIds;
    public List<ZoneLocation> zones;

    public static final class ZoneViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public ZoneViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View findViewById = view.findViewById(R.id.iv_room_icon);
            Intrinsics.checkNotNull(findViewById);
            this.icon = (ImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.tv_room_name);
            Intrinsics.checkNotNull(findViewById2);
            this.name = (TextView) findViewById2;
        }
    }

    public ZoneAdapter(Context context, List<ZoneLocation> list) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(list, "listZone");
        this.context = context;
        this.zones = list;
        // The inflater is created once here rather than on every row creation.
        this.inflater = LayoutInflater.from(context);
        this.selectedZoneIds = new HashSet<>();
    }

    @Override
    public int getItemCount() {
        return this.zones.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View itemView = this.inflater.inflate(R.layout.item_select_room, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "inflater.inflate(R.layou…lect_room, parent, false)");
        return new ZoneViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ZoneViewHolder zoneViewHolder = (ZoneViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(zoneViewHolder, "holder");
        ZoneLocation zoneLocation = this.zones.get(position);
        zoneViewHolder.name.setText(zoneLocation.label);
        View view;
        FavoriteToggleListener listener;
        // Example: with selectedZoneIds holding only zone a, and zones a then b, row 0 draws the
        // checkbox and gets mode 0, while row 1 draws the zone icon and gets mode 1.
        if (this.selectedZoneIds.contains(zoneLocation.zoneId)) {
            zoneViewHolder.icon.setBackgroundResource(R.drawable.ic_cb_checked);
            // The checked look comes from the background, so the foreground image is cleared to
            // transparent. The unchecked branch sets both back, which a recycled row needs.
            zoneViewHolder.icon.setImageResource(android.R.color.transparent);
            view = zoneViewHolder.itemView;
            listener = new FavoriteToggleListener(0, position, this, zoneLocation);
        } else {
            zoneViewHolder.icon.setBackgroundResource(R.drawable.bg_icon_select_room);
            zoneViewHolder.icon.setImageResource(R.drawable.ic_zone);
            view = zoneViewHolder.itemView;
            listener = new FavoriteToggleListener(1, position, this, zoneLocation);
        }
        view.setOnClickListener(listener);
    }
}
