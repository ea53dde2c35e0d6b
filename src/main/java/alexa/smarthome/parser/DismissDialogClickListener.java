/*
 * Dismisses the dialog on any button click; one stateless shared instance serves every dialog.
 */
package alexa.smarthome.parser;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public static final DismissDialogClickListener instance = new DismissDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
