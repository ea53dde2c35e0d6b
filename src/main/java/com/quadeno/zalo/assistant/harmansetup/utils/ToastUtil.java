/*
 * Shows centered toasts through one shared Toast, so a new message replaces the one on screen
 * instead of queuing behind it. The class lock guards the shared field, and the application
 * instance supplies the context.
 */
package com.quadeno.zalo.assistant.harmansetup.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.quadeno.zalo.assistant.smarthome.KikiApplication;

public class ToastUtil {
    private static Toast sToast;

    public static void longMessage(CharSequence msg) {
        synchronized (ToastUtil.class) {
            // Cancelling first hides the previous message immediately.
            if (sToast != null) {
                sToast.cancel();
                sToast = null;
            }
            // Toast.makeText needs a Looper on the calling thread, so call these methods from the
            // main thread.
            sToast = Toast.makeText(KikiApplication.Companion.getInstance(), "", Toast.LENGTH_LONG);
            sToast.setGravity(Gravity.CENTER, 0, 0);
            sToast.setText(msg);
            sToast.show();
        }
    }

    public static void shortMessage(CharSequence msg) {
        synchronized (ToastUtil.class) {
            if (sToast != null) {
                sToast.cancel();
                sToast = null;
            }

            sToast = Toast.makeText(KikiApplication.Companion.getInstance(), "", Toast.LENGTH_SHORT);
            sToast.setGravity(Gravity.CENTER, 0, 0);
            sToast.setText(msg);
            sToast.show();
        }
    }
}
