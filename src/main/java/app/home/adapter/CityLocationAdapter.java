/*
 * Lists city names in a RecyclerView with one selectable row. The shared selectedPosition field
 * decides at bind time which row shows the tick and ignores taps. Every other row gets a
 * CityItemClickListener, which updates selectedPosition and asks for both affected rows to be
 * rebound. The optional listener is told the newly chosen position.
 */
package app.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadeno.zalo.assistant.R;

import java.util.List;

import app.helpers.Utils;
import app.model.CityLocationInfo;
import kotlin.jvm.internal.Intrinsics;

public final class CityLocationAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<CityLocationInfo> cities;
    public OnItemSelectedListener listener;
    /**
     * Index of the ticked row, or -1 for none; CityItemClickListener writes it as well as the
     * constructor.
     */
    public int selectedPosition;

    /**
     * With defaultsMask bit 4 the selection starts at -1, so no row is ticked; with bit 8 no
     * listener is attached. Example: mask 12 gives selectedPosition -1 and a null listener,
     * whatever values were passed.
     */
    public CityLocationAdapter(Context context, List<CityLocationInfo> list, int selectedPosition, OnItemSelectedListener onItemSelectedListener, int defaultsMask) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(list, "listCityLocation");
        // bits of defaultsMask mark arguments left at their default values
        if ((defaultsMask & 4) != 0) {
            selectedPosition = -1;
        }
        if ((defaultsMask & 8) != 0) {
            onItemSelectedListener = null;
        }
        this.context = context;
        this.cities = list;
        this.selectedPosition = selectedPosition;
        this.listener = onItemSelectedListener;
    }

    @Override
    public int getItemCount() {
        return this.cities.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return new CityViewHolder(Utils.inflateView(this.context, R.layout.item_city_location, parent, false, "LayoutInflater.from(cont…_location, parent, false)"));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CityViewHolder cityViewHolder = (CityViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(cityViewHolder, "holder");
        CityLocationInfo cityLocationInfo = this.cities.get(position);
        View selectedIcon = cityViewHolder.selectedIcon;
        Intrinsics.checkNotNullExpressionValue(selectedIcon, "holder.ivSelected");
        int visibility;
        // The selected row drops its click listener, so tapping it again neither re-notifies nor
        // re-reports the same position.
        if (position == this.selectedPosition) {
            cityViewHolder.itemView.setOnClickListener(null);
            View view = cityViewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
            view.setClickable(false);
            // Unselected rows hide the tick as INVISIBLE, so it keeps its space and the city names
            // stay aligned.
            visibility = View.VISIBLE;
        } else {
            // A fresh listener is attached on every bind because a recycled holder may have been
            // the selected row and had its listener cleared.
            cityViewHolder.itemView.setOnClickListener(new CityItemClickListener(this, position));
            View view2 = cityViewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(view2, "holder.itemView");
            view2.setClickable(true);
            visibility = View.INVISIBLE;
        }
        selectedIcon.setVisibility(visibility);
        TextView cityName = cityViewHolder.cityName;
        Intrinsics.checkNotNullExpressionValue(cityName, "holder.tvCityName");
        cityName.setText(cityLocationInfo.provinceName);
    }
}
