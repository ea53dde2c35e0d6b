/*
 * Dialog button handler that dismisses whichever dialog reports the click. Because it holds no
 * state, one shared instance can serve any dialog.
 */
package app.location.select;

import android.content.DialogInterface;

public final class DismissClickListener2 implements DialogInterface.OnClickListener {
    public static final DismissClickListener2 INSTANCE = new DismissClickListener2();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
