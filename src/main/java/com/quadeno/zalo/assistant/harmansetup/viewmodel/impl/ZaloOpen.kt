/*
 * Opens the app whose package is ZALO_PKG. When it is installed, a VIEW intent limited to that
 * package opens a web link, and goZalo adds the device mac as a query parameter to that link. When
 * it is not installed, the intent opens the package's app store listing instead. Both methods
 * choose a branch by whether the package manager returns a launch intent for the package.
 */
package com.quadeno.zalo.assistant.harmansetup.viewmodel.impl

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

object ZaloOpen {
    val ZALO_PKG = "com.zing.zalo"
    
    /**
     * FLAG_ACTIVITY_NEW_TASK is set in both branches, so this can be called with a non-Activity
     * context.
     */
    fun goZalo(context: Context, mac: String) {
        val manager = context.packageManager
        val intent: Intent
        val uri: Uri
        val packageName: String
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity.
        if (manager.getLaunchIntentForPackage(ZALO_PKG) != null) {
            intent = Intent(Intent.ACTION_VIEW)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.setPackage(ZALO_PKG)
            // The mac is inserted into the query string as given, without URL encoding.
            uri = Uri.parse("https://zalo.me/qr/jp/YOUR_QR_ID?mac=${mac}")
            intent.data = uri
            context.startActivity(intent)
        } else {
            packageName = "com.zing.zalo"
            uri = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            intent = Intent("android.intent.action.VIEW", uri)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    fun goZaloSupport(context: Context) {
        val packageManager: PackageManager = context.packageManager
        // Unlike goZalo, no FLAG_ACTIVITY_NEW_TASK is set here, so the context passed in should be
        // able to start an activity without one, such as an Activity.
        val intent = if (packageManager.getLaunchIntentForPackage(ZALO_PKG) != null) {
            Intent(Intent.ACTION_VIEW).apply {
                `package` = ZALO_PKG
                data = Uri.parse("https://zalo.me/YOUR_OA_ID")
            }
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$ZALO_PKG"))
        }
        context.startActivity(intent)
    }
}
