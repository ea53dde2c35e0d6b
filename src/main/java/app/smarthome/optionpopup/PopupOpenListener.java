/*
 * Opens a dropdown of an OptionTextView's options on tap, but only when there are at least two
 * options. The popup holds a vertical list fed by StructureAdapter, and each pick goes through
 * OptionPopupSelectListener. Once the popup is shown, the screen behind it is dimmed.
 */
package app.smarthome.optionpopup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.adapter.StructureAdapter;

import com.quadeno.zalo.assistant.R;
import com.quadeno.zalo.assistant.smarthome.ui.custom.OptionTextView;

import kotlin.jvm.internal.Intrinsics;

public final class PopupOpenListener implements View.OnClickListener {
    public final OptionTextView optionView;

    @Override
    public final void onClick(View v) {
        if (this.optionView.options.size() > 1) {
            View popupView = TextView.inflate(this.optionView.getContext(), R.layout.layout_option_popup, null);
            // -2 is WRAP_CONTENT, so the popup sizes itself to the list.
            PopupWindow popup = new PopupWindow(popupView, -2, -2, /* focusable= */true);
            popup.setFocusable(true);

            View findViewById = popupView.findViewById(R.id.rv_list_structure);
            Intrinsics.checkNotNull(findViewById);
            RecyclerView rv = (RecyclerView) findViewById;
            OptionPopupSelectListener listener = new OptionPopupSelectListener(this.optionView, popup);
            rv.setLayoutManager(new LinearLayoutManager(this.optionView.getContext(), RecyclerView.VERTICAL, false));
            Context context = this.optionView.getContext();
            rv.setAdapter(new StructureAdapter(context, this.optionView.options, listener));

            // A y offset of minus the view's measured height draws the popup over the view instead
            // of below it.
            popup.showAsDropDown(this.optionView, 0, -this.optionView.getMeasuredHeight());
            // Dim the window behind the popup.
            View container = popup.getContentView();
            // The dimming acts on the popup's own window, reached through the root of its content
            // view, so it runs after showAsDropDown has created that window.
            View view = container.getRootView();
            if (view != null) {
                Context context2 = view.getContext();
                Object systemService = context2.getSystemService("window");
                WindowManager windowManager = (WindowManager) systemService;
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams != null) {
                    // The cast holds because a root view added through the WindowManager carries
                    // WindowManager.LayoutParams.
                    WindowManager.LayoutParams lp = (WindowManager.LayoutParams) layoutParams;
                    // FLAG_DIM_BEHIND is added to the popup window's own flags.
                    lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                    // 0.3 darkens what lies behind to 30 percent; 0 would mean no dim and 1 fully
                    // black.
                    lp.dimAmount = 0.3f;
                    if (windowManager != null) {
                        windowManager.updateViewLayout(view, lp);
                    }
                }
            }
        }
    }

    public PopupOpenListener(OptionTextView optionTextView) {
        this.optionView = optionTextView;
    }
}
