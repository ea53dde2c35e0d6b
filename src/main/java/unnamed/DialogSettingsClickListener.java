/*
 * Dialog button handler whose target changes type with the id. With id 0, the Function0 callback
 * runs and then the dialog closes. With id 1, the dialog closes and the system app-details
 * settings screen opens for the package of the Context target.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import kotlin.jvm.functions.Function0;

public final class DialogSettingsClickListener implements DialogInterface.OnClickListener {
   public final Object target;
   public final int id;

   public DialogSettingsClickListener(int id, Object target) {
      super();
      this.id = id;
      this.target = target;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch (this.id) {
         case 0:
            ((Function0)this.target).invoke();
            dialog.dismiss();
            break;
         case 1:
            dialog.dismiss();
            Intent intent = new Intent(
               "android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", ((Context)this.target).getPackageName(), (String)null)
            );
            // This value equals Intent.FLAG_ACTIVITY_NEW_TASK, so the launch works from a
            // non-Activity context.
            intent.addFlags(268435456);
            ((Context)this.target).startActivity(intent);
            break;
         default:
            throw null;
      }
   }
}
