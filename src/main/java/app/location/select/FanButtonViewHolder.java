/*
 * Recycler row holder that looks up a fan button's background view and label once, when the row
 * view is created, so binding code can reuse them.
 */
package app.location.select;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadeno.zalo.assistant.R;

import kotlin.jvm.internal.Intrinsics;

public final class FanButtonViewHolder extends RecyclerView.ViewHolder {
    public final View background;
    public final TextView text;

    /**
     * Fails fast on a null check if the inflated layout lacks either child id, instead of leaving
     * the error for binding time.
     */
    public FanButtonViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
        View findViewById = view.findViewById(R.id.fan_btn_bg);
        Intrinsics.checkNotNull(findViewById);
        this.background = findViewById;
        View findViewById2 = view.findViewById(R.id.fan_btn_text);
        Intrinsics.checkNotNull(findViewById2);
        this.text = (TextView) findViewById2;
    }
}
