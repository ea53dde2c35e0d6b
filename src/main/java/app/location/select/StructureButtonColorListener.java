/*
 * Colors the buttons of a StructureManagerActivity alert dialog when it is shown: the negative
 * button in light holo red, the positive one in the app's tab-selected color. Both colors are
 * resolved through ContextCompat.
 */
package app.location.select;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.quadeno.zalo.assistant.R;
import com.quadeno.zalo.assistant.smarthome.ui.activity.StructureManagerActivity;

/**
 * StructureButtonColorListener — đổi màu chữ của nút negative và positive khi dialog hiện lên.
 */
public final class StructureButtonColorListener implements DialogInterface.OnShowListener {

    public final StructureManagerActivity activity;
    public final AlertDialog dialog;

    public StructureButtonColorListener(@NonNull StructureManagerActivity structureManagerActivity, @NonNull AlertDialog alertDialog) {
        this.activity = structureManagerActivity;
        this.dialog = alertDialog;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // Button lookup goes through the dialog captured in the constructor and ignores the onShow
        // argument, so the listener belongs on that same dialog.
        this.dialog.getButton(-2).setTextColor(ContextCompat.getColor(activity, android.R.color.holo_red_light));
        this.dialog.getButton(-1).setTextColor(ContextCompat.getColor(activity, R.color.tab_selected_color));
    }
}
