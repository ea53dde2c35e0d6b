/*
 * Opens system settings screens (app details, Wi-Fi, location sources), builds an endless rotation
 * animator, copies plain text to the clipboard and reports whether a location provider is on.
 * Every helper is static and keeps no state. The two navigation helpers that return boolean first
 * check that some activity can handle the intent, and return false instead of launching when none
 * can.
 */
package com.quadeno.zalo.assistant.harmansetup.utils;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class AppUtils {

    /**
     * Opens this app's own details page so the user can grant permissions. It is launched for
     * result, so the caller's onActivityResult receives requestCode when the user comes back.
     */
    public static boolean goToPermissionSettings(Activity act, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", act.getPackageName(), null));
        if (intent.resolveActivity(act.getPackageManager()) != null) {
            act.startActivityForResult(intent, requestCode);
            return true;
        } else {
            return false;
        }
    }

    public static boolean goToWiFiSetting(Activity act) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // NEW_TASK starts the Wi-Fi screen in its own task. As with goToPermissionSettings, the
        // method returns false when nothing resolves the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(act.getPackageManager()) != null) {
            act.startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true unconditionally; no input or state affects the result.
     */
    public static boolean isLoaKiKi() {
        return true;
    }

    /**
     * time is the length of one revolution in milliseconds, so 1000 gives one turn per second. The
     * view turns linearly from 0 to 359 degrees and restarts from 0 forever, so the caller must
     * start the animator and cancel it to stop.
     */
    public static ObjectAnimator createRotationAmimator(View view, long time) {
        ObjectAnimator rotate = ObjectAnimator.ofFloat(view, "rotation", 0f, 359.0f)
                .setDuration(time);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(ObjectAnimator.INFINITE);
        rotate.setRepeatMode(ObjectAnimator.RESTART);
        return rotate;
    }

    /**
     * Any failure is caught, logged and turned into a false return, including a
     * NullPointerException from a missing clipboard service.
     */
    public static boolean copyText(Context context, String label, String text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService
                    (Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(label, text);
            clipboard.setPrimaryClip(clip);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true when either the network or the GPS provider is enabled. A null LocationManager
     * yields false.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            return lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    || lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        return false;
    }

    /**
     * Mở cấu hình GPS
     */
    public static void openGpsSettings(Context context) {
        // NEW_TASK lets a non-activity context start this screen. Unlike the navigation helpers
        // above, there is no resolveActivity check, so a missing screen reaches the caller as
        // ActivityNotFoundException.
        Intent gpsOptionsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        gpsOptionsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(gpsOptionsIntent);
    }
}
