/*
 * Refreshes the manufacturer screen as a Runnable that holds the three lists it was built with.
 * The size of the full list decides between an empty-state panel and the scrolling list. The added
 * and available sections are each shown with a new ManufacturerAdapter or hidden. The first added
 * manufacturer is recorded in the activity's session data, and the loading overlay is hidden last.
 * Each section is decided on its own, so an empty full list can still leave the added or available
 * sections visible inside the hidden scroll view.
 */
package app.location.select;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadeno.zalo.assistant.R;
import com.quadeno.zalo.assistant.smarthome.ui.activity.ManufactureActivity;

import java.util.List;

import app.home.adapter.ManufacturerAdapter;
import app.model.ParcelableDevice;
import kotlin.jvm.internal.Intrinsics;

public final class ManufactureListUpdater implements Runnable {
    public final ManufactureActivity activity;
    /**
     * Full list; only its size is read, to choose between the empty state and the list.
     */
    public final List manufactures;
    /**
     * Manufacturers that are already added; the first element becomes the session's manufacture.
     */
    public final List addedManufactures;
    /**
     * Manufacturers that can still be added, shown in the second list.
     */
    public final List availableManufactures;

    public ManufactureListUpdater(ManufactureActivity manufactureActivity, List list, List list2, List list3) {
        this.activity = manufactureActivity;
        this.manufactures = list;
        this.addedManufactures = list2;
        this.availableManufactures = list3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // An empty full list shows the error panel, with the empty-manufacturer title and
        // description, in place of the list.
        if (this.manufactures.size() == 0) {
            LinearLayout linearLayout = (LinearLayout) this.activity.findViewById(R.id.error_manufacture);
            Intrinsics.checkNotNullExpressionValue(linearLayout, "error_manufacture");
            linearLayout.setVisibility(View.VISIBLE);
            ScrollView scrollView = (ScrollView) this.activity.findViewById(R.id.container_list_manufacture);
            Intrinsics.checkNotNullExpressionValue(scrollView, "container_list_manufacture");
            scrollView.setVisibility(View.GONE);
            ((TextView) this.activity.findViewById(R.id.manufacture_error_title)).setText(R.string.empty_manufacture_title);
            ((TextView) this.activity.findViewById(R.id.manufacture_error_description)).setText(R.string.empty_manufacture_description);
        } else {
            // When the list is not empty, the error panel is hidden and its texts are left as they
            // were.
            LinearLayout linearLayout2 = (LinearLayout) this.activity.findViewById(R.id.error_manufacture);
            Intrinsics.checkNotNullExpressionValue(linearLayout2, "error_manufacture");
            linearLayout2.setVisibility(View.GONE);
            ScrollView scrollView2 = (ScrollView) this.activity.findViewById(R.id.container_list_manufacture);
            Intrinsics.checkNotNullExpressionValue(scrollView2, "container_list_manufacture");
            scrollView2.setVisibility(View.VISIBLE);
        }
        // A new adapter is set on every run instead of updating the existing one.
        if (this.addedManufactures.size() > 0) {
            TextView textView = (TextView) this.activity.findViewById(R.id.added_manufacture);
            Intrinsics.checkNotNullExpressionValue(textView, "added_manufacture");
            textView.setVisibility(View.VISIBLE);
            RecyclerView recyclerView = (RecyclerView) this.activity.findViewById(R.id.list_added_manufacture);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "list_added_manufacture");
            recyclerView.setVisibility(View.VISIBLE);
            RecyclerView recyclerView2 = (RecyclerView) this.activity.findViewById(R.id.list_added_manufacture);
            Intrinsics.checkNotNullExpressionValue(recyclerView2, "list_added_manufacture");
            ManufactureActivity manufactureActivity = this.activity;
            recyclerView2.setAdapter(new ManufacturerAdapter(manufactureActivity, this.addedManufactures, manufactureActivity));
            // Only the first added manufacturer is stored; for example, with three added entries,
            // the one at index 0 becomes the session manufacture.
            this.activity.getSessionData().setManufacture((ParcelableDevice) this.addedManufactures.get(0));
        } else {
            // With nothing added, the session manufacture is cleared to null, so a value from an
            // earlier run is not kept.
            this.activity.getSessionData().setManufacture(null);
            TextView textView2 = (TextView) this.activity.findViewById(R.id.added_manufacture);
            Intrinsics.checkNotNullExpressionValue(textView2, "added_manufacture");
            textView2.setVisibility(View.GONE);
            RecyclerView recyclerView3 = (RecyclerView) this.activity.findViewById(R.id.list_added_manufacture);
            Intrinsics.checkNotNullExpressionValue(recyclerView3, "list_added_manufacture");
            recyclerView3.setVisibility(View.GONE);
        }
        // Follows the same pattern as the added section but does not touch session data.
        if (this.availableManufactures.size() > 0) {
            TextView textView3 = (TextView) this.activity.findViewById(R.id.add_manufacture);
            Intrinsics.checkNotNullExpressionValue(textView3, "add_manufacture");
            textView3.setVisibility(View.VISIBLE);
            RecyclerView recyclerView4 = (RecyclerView) this.activity.findViewById(R.id.list_manufacture);
            Intrinsics.checkNotNullExpressionValue(recyclerView4, "list_manufacture");
            recyclerView4.setVisibility(View.VISIBLE);
            RecyclerView recyclerView5 = (RecyclerView) this.activity.findViewById(R.id.list_manufacture);
            Intrinsics.checkNotNullExpressionValue(recyclerView5, "list_manufacture");
            ManufactureActivity manufactureActivity2 = this.activity;
            recyclerView5.setAdapter(new ManufacturerAdapter(manufactureActivity2, this.availableManufactures, manufactureActivity2));
        } else {
            TextView textView4 = (TextView) this.activity.findViewById(R.id.add_manufacture);
            Intrinsics.checkNotNullExpressionValue(textView4, "add_manufacture");
            textView4.setVisibility(View.GONE);
            RecyclerView recyclerView6 = (RecyclerView) this.activity.findViewById(R.id.list_manufacture);
            Intrinsics.checkNotNullExpressionValue(recyclerView6, "list_manufacture");
            recyclerView6.setVisibility(View.GONE);
        }
        // The loading overlay is hidden last, on every path through the method.
        RelativeLayout relativeLayout = (RelativeLayout) this.activity.findViewById(R.id.loading_manufacture);
        Intrinsics.checkNotNullExpressionValue(relativeLayout, "loading_manufacture");
        relativeLayout.setVisibility(View.GONE);
    }
}
