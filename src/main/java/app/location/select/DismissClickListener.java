/*
 * A single shared, stateless dialog button handler whose only action is to dismiss the dialog that
 * was clicked.
 */
package app.location.select;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
