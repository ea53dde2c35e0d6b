/*
 * Colors the buttons of an AlertDialog once it is shown: the negative button red, and the positive
 * button with the app's tab-selected color, both resolved through the Lumi activity.
 */
package app.location.select;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.quadeno.zalo.assistant.R;
import com.quadeno.zalo.assistant.smarthome.ui.activity.LumiActivity;

public final class LumiDialogShowListener implements DialogInterface.OnShowListener {
    public final LumiActivity activity;
    public final AlertDialog dialog;

    public LumiDialogShowListener(LumiActivity lumiActivity, AlertDialog alertDialog) {
        this.activity = lumiActivity;
        this.dialog = alertDialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        // getButton returns buttons only after the dialog is shown, so this runs in onShow. -2 and
        // -1 are the negative and positive button ids.
        this.dialog.getButton(-2).setTextColor(this.activity.getColor(android.R.color.holo_red_light));
        this.dialog.getButton(-1).setTextColor(this.activity.getColor(R.color.tab_selected_color));
    }
}
