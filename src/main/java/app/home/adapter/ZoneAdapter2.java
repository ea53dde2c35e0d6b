/*
 * Shows zones as rows of the item_manage layout, with a fixed zone icon and the zone label. Taps
 * reach OnZoneClickListener through ZoneClickListener. It follows the pattern of RoomListAdapter
 * but does not bind the sub-text view of that layout.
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

import java.util.List;

import app.model.ZoneLocation;

public final class ZoneAdapter2 extends RecyclerView.Adapter<ZoneAdapter2.ZoneViewHolder> {
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * May be null; ZoneClickListener checks it before each call.
     */
    public final OnZoneClickListener listener;
    /**
     * Public and not final, so callers can replace the list. getItemCount and onBindViewHolder
     * read it on every call.
     */
    public List<ZoneLocation> zones;

    public interface OnZoneClickListener {
        void onZoneClick(ZoneLocation zone);
    }

    public ZoneAdapter2(Context context, List<ZoneLocation> listZone, OnZoneClickListener listener) {
        this.context = context;
        this.zones = listZone;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ZoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_manage, parent, false);
        return new ZoneViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ZoneViewHolder holder, int position) {
        ZoneLocation zone = zones.get(position);
        holder.iconView.setImageResource(R.drawable.ic_zone);
        holder.nameText.setText(zone.label);
        // A listener is created on each bind so a recycled row reports the zone it now shows.
        holder.itemView.setOnClickListener(new ZoneClickListener(this, zone));
    }

    @Override
    public int getItemCount() {
        return zones.size();
    }

    /**
     * Binds only the name and icon views of item_manage.
     */
    public static final class ZoneViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView nameText;

        public ZoneViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.tv_manager_main);
            nameText = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.iv_manage_icon);
            iconView = (ImageView) findViewById2;
        }
    }
}
