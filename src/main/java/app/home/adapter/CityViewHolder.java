/*
 * Holds the two views a city row binds: the selection tick, kept as a plain View because only its
 * visibility changes, and the city-name text, both looked up once per inflated row.
 */
package app.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadeno.zalo.assistant.R;

import kotlin.jvm.internal.Intrinsics;

public final class CityViewHolder extends RecyclerView.ViewHolder {
    public final View selectedIcon;
    public final TextView cityName;

    public CityViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
        this.selectedIcon = view.findViewById(R.id.iv_selected);
        this.cityName = (TextView) view.findViewById(R.id.tv_city_name);
    }
}
