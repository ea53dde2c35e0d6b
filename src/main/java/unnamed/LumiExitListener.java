/*
 * Dialog button handler for LumiActivity. Id 0 dismisses the dialog and finishes the activity. Id
 * 1 dismisses it and opens the system app-details settings screen for the activity's own package,
 * leaving the activity running underneath.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.quadeno.zalo.assistant.smarthome.ui.activity.LumiActivity;

public final class LumiExitListener implements DialogInterface.OnClickListener {
   public final Object target;
   public final int id;

   public LumiExitListener(int id, Object target) {
      super();
      this.id = id;
      this.target = target;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch (this.id) {
         case 0:
            // The dialog is dismissed before finish, so it is closed while the activity is still
            // alive.
            dialog.dismiss();
            ((LumiActivity)this.target).finish();
            break;
         case 1:
            dialog.dismiss();
            Intent intent = new Intent(
               "android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", ((LumiActivity)this.target).getPackageName(), (String)null)
            );
            // This value equals Intent.FLAG_ACTIVITY_NEW_TASK, so settings opens as its own task.
            intent.addFlags(268435456);
            ((LumiActivity)this.target).startActivity(intent);
            break;
         default:
            throw null;
      }

   }
}
