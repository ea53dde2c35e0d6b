/*
 * Closes the given popup window when the view it is attached to is clicked.
 */
package app.home.fragment;

import android.view.View;
import android.widget.PopupWindow;

public final class DismissClickListener implements View.OnClickListener {
    public final PopupWindow window;

    public DismissClickListener(PopupWindow popupWindow) {
        window = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        window.dismiss();
    }
}
