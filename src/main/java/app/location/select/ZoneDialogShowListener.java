/*
 * After a framework AlertDialog is shown, recolors its negative button red and its positive button
 * with the tab-selected color, using the zone manager activity to resolve the colors.
 */
package app.location.select;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.core.content.ContextCompat;

import com.quadeno.zalo.assistant.R;
import com.quadeno.zalo.assistant.smarthome.ui.activity.ZoneManagerActivity;

public final class ZoneDialogShowListener implements DialogInterface.OnShowListener {
    public final ZoneManagerActivity activity;
    public final AlertDialog dialog;

    public ZoneDialogShowListener(ZoneManagerActivity zoneManagerActivity, AlertDialog alertDialog) {
        this.activity = zoneManagerActivity;
        this.dialog = alertDialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        // getButton returns buttons only after the dialog is shown, which onShow ensures. -2 is
        // the negative button id and -1 the positive one.
        this.dialog.getButton(-2).setTextColor(ContextCompat.getColor(this.activity, android.R.color.holo_red_light));
        this.dialog.getButton(-1).setTextColor(ContextCompat.getColor(this.activity, R.color.tab_selected_color));
    }
}
