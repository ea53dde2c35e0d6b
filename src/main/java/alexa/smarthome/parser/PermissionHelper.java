/*
 * Sorts a runtime permission's state into one PermissionCallback call; the helper itself requests
 * nothing. A per-permission SharedPreferences flag, true until first consumed, tells a first ask
 * apart from a permanent denial.
 */
package alexa.smarthome.parser;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class PermissionHelper {
    public static final void checkPermission(Context context, String permission, PermissionCallback listener) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                // Precondition: when the permission is missing, context must be an Activity, or
                // this cast throws.
                Activity activity = (Activity) context;
                boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                if (shouldShowRequestPermissionRationale) {
                    listener.onShowRationale();
                } else if (context.getSharedPreferences(permission, Context.MODE_PRIVATE).getBoolean(permission, true)) {
                    context.getSharedPreferences(permission, Context.MODE_PRIVATE).edit().putBoolean(permission, false).apply();
                    listener.onFirstRequest();
                } else {
                    listener.onPermanentlyDenied();
                }
            } else {
                listener.onGranted();
            }
        }

    public static final void setLocationRequired(Context context, boolean z) {
        context.getSharedPreferences("location", Context.MODE_PRIVATE).edit().putBoolean("locationrequired", z).apply();
    }

    public interface PermissionCallback {
        void onFirstRequest();

        void onGranted();

        void onPermanentlyDenied();

        void onShowRationale();
    }
}
