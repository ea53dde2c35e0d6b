package com.quadeno.zalo.assistant.smarthome.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

import app.home.adapter.OnIndexSelectedListener;
import app.model.DeviceStructure;
import app.smarthome.optionpopup.PopupOpenListener;

/**
 * Text view showing the selected home (structure); a tap opens a drop-down of all homes
 * (PopupOpenListener), and a pick there comes back through setSelected and the listener.
 */
public class OptionTextView extends AppCompatTextView {
    public List<DeviceStructure> options = new ArrayList<>();
    public int selectedIndex = 0;
    public OnIndexSelectedListener listener;

    public OptionTextView(Context context) {
        this(context, null);
    }

    public OptionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new PopupOpenListener(this));
    }

    public List<DeviceStructure> getListItem() {
        return options;
    }

    /**
     * Keeps the current selection when it is still in range, otherwise selects the first item.
     */
    public void setListItem(List<DeviceStructure> listItem) {
        options = listItem != null ? listItem : new ArrayList<>();
        if (selectedIndex >= options.size()) {
            selectedIndex = 0;
        }
        showSelected();
    }

    public DeviceStructure getCurrentItem() {
        if (selectedIndex >= 0 && selectedIndex < options.size()) {
            return options.get(selectedIndex);
        }
        return null;
    }

    public void setSelected(int index) {
        selectedIndex = index;
        showSelected();
    }

    public void reset() {
        setSelected(0);
    }

    public OnIndexSelectedListener getListener() {
        return listener;
    }

    public void setListener(OnIndexSelectedListener listener) {
        this.listener = listener;
    }

    private void showSelected() {
        DeviceStructure item = getCurrentItem();
        setText(item != null ? item.label3 : "");
    }
}
