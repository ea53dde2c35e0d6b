/*
 * View click handler that dismisses the Dialog held in target. Ids 0 and 1 behave the same, and
 * any other id throws.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
   public final Object target;
   public final int id;

   public DialogDismissClickListener(int id, Object target) {
      super();
      this.id = id;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch (this.id) {
         case 0:
         case 1:
            ((Dialog)this.target).dismiss();
            break;
         default:
            throw null;
      }
   }
}
