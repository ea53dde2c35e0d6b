/*
 * Dialog button handler for SettingActivity's history setting. Id 0 calls enableUserHistory with
 * false, passing the activity twice and true as the last argument. Id 1 only sets the history
 * switch to checked. Neither branch dismisses the dialog here.
 */
package unnamed;

import android.content.DialogInterface;

import com.quadeno.zalo.assistant.smarthome.ui.activity.SettingActivity;

public final class SettingsClickListener implements DialogInterface.OnClickListener {
   public final Object target;
   public final int id;

   public SettingsClickListener(int id, Object target) {
      super();
      this.id = id;
      this.target = target;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch (this.id) {
         case 0:
            SettingActivity activity = (SettingActivity)this.target;
            SettingActivity.enableUserHistory(activity, false, activity, true);
            break;
         case 1:
            ((SettingActivity)this.target).setHistorySwitchChecked(true);
            break;
         default:
            throw null;
      }

   }
}
