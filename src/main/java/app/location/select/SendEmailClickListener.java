/*
 * Opens an email composer for a fixed address when a SettingActivity dialog button is pressed,
 * dismissing the dialog first.
 */
package app.location.select;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.quadeno.zalo.assistant.smarthome.ui.activity.SettingActivity;

import app.helpers.Utils2;

public final class SendEmailClickListener implements DialogInterface.OnClickListener {
    public final SettingActivity activity;
    public final String email;

    public SendEmailClickListener(SettingActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public final void onClick(DialogInterface dialog, int btnNum) {
        dialog.dismiss();
        Context context = activity;
        String email = this.email;
        Context context2 = context;
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        String str = "mailto:";
        // Add the mailto scheme unless the address already starts with it
        intent.setData(Uri.parse(kotlin.text.StringsKt.startsWith(email, "mailto", false) ? email : Utils2.concatStrings(str, email)));
        // The intent is started only if some app can handle ACTION_SENDTO, so with no mail app the
        // tap just closes the dialog.
        if (intent.resolveActivity(context2.getPackageManager()) != null) {
            context2.startActivity(intent);
        }
    }
}
