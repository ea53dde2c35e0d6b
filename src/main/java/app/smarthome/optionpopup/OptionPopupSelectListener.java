/*
 * Carries a pick in the option popup back to its OptionTextView. It marks the index selected,
 * closes the popup, then passes the index on to the view's own listener if one is set.
 */
package app.smarthome.optionpopup;

import android.widget.PopupWindow;

import app.home.adapter.OnIndexSelectedListener;

import com.quadeno.zalo.assistant.smarthome.ui.custom.OptionTextView;

public final class OptionPopupSelectListener implements OnIndexSelectedListener {
    public final OptionTextView optionView;
    public final PopupWindow popup;

    public OptionPopupSelectListener(OptionTextView optionTextView, PopupWindow popupWindow) {
        this.optionView = optionTextView;
        this.popup = popupWindow;
    }

    @Override
    public void onIndexSelected(int index) {
        this.optionView.setSelected(index);
        this.popup.dismiss();
        OnIndexSelectedListener listener = this.optionView.getListener();
        if (listener != null) {
            listener.onIndexSelected(index);
        }
    }
}
