/*
 * Colors the buttons of a SettingActivity alert dialog when it is shown: the negative button in
 * light holo red, the positive one in the app's tab-selected color.
 */
package app.location.select;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.quadeno.zalo.assistant.R;
import com.quadeno.zalo.assistant.smarthome.ui.activity.SettingActivity;

/**
 * SettingButtonColorListener — đổi màu chữ của nút negative và positive khi dialog hiện lên.
 */
public final class SettingButtonColorListener implements DialogInterface.OnShowListener {

    public final SettingActivity activity;
    public final AlertDialog dialog;

    public SettingButtonColorListener(SettingActivity settingActivity, AlertDialog alertDialog) {
        this.activity = settingActivity;
        this.dialog = alertDialog;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // The buttons are read from the dialog stored at construction, not from the dialog passed
        // to onShow.
        this.dialog.getButton(-2).setTextColor(activity.getColor(android.R.color.holo_red_light));
        this.dialog.getButton(-1).setTextColor(activity.getColor(R.color.tab_selected_color));
    }
}
