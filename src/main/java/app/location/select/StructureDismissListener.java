/*
 * A stateless dialog click handler, shared through one static instance, that only dismisses the
 * dialog it was clicked in.
 */
package app.location.select;

import android.content.DialogInterface;

public final class StructureDismissListener implements DialogInterface.OnClickListener {
    public static final StructureDismissListener INSTANCE = new StructureDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
