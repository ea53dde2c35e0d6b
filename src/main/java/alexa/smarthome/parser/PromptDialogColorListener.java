package alexa.smarthome.parser;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.quadeno.zalo.assistant.R;

/**
 * Colors the dialog's buttons: negative in light red, positive in the tab selected color.
 */
public final class PromptDialogColorListener implements DialogInterface.OnShowListener {

    public final AlertDialog dialog;

    public final Context context;


    public PromptDialogColorListener(AlertDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    /**
     * This runs on show because AlertDialog creates its buttons only when the dialog is shown.
     */
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, android.R.color.holo_red_light));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.tab_selected_color));
    }
}
