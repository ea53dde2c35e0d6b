/*
 * Lists device structures by their label3 text and reports taps by index. Each bind attaches a
 * StructureClickListener that carries the row's position and forwards it to the optional
 * OnIndexSelectedListener held here. The adapter keeps no selection state of its own.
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
import app.model.DeviceStructure;
import kotlin.jvm.internal.Intrinsics;

public final class StructureAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * May be null; the click listener checks for that before calling it, so rows stay tappable but
     * report nothing.
     */
    public final OnIndexSelectedListener listener;
    public final List<DeviceStructure> structures;

    public static final class StructureViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;

        public StructureViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            View findViewById = view.findViewById(R.id.tv_structure_label);
            Intrinsics.checkNotNull(findViewById);
            this.label = (TextView) findViewById;
        }
    }

    /**
     * Only context and list are null-checked; the listener is optional.
     */
    public StructureAdapter(Context context, List<DeviceStructure> list, OnIndexSelectedListener onIndexSelectedListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(list, "listStructure");
        this.context = context;
        this.structures = list;
        this.listener = onIndexSelectedListener;
    }

    @Override
    public int getItemCount() {
        return this.structures.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Reuses the generic option-text row layout, whose single label is tv_structure_label.
        return new StructureViewHolder(Utils.inflateView(this.context, R.layout.item_option_text, parent, false, "LayoutInflater.from(cont…tion_text, parent, false)"));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        StructureViewHolder structureViewHolder = (StructureViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(structureViewHolder, "holder");
        DeviceStructure deviceStructure = this.structures.get(position);
        structureViewHolder.label.setText(deviceStructure.label3);
        // A new listener on every bind, so a recycled holder reports the position it now shows,
        // not the one it was first bound to.
        structureViewHolder.itemView.setOnClickListener(new StructureClickListener(this, position));
    }
}
