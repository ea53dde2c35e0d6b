/*
 * Answers PermissionHelper callbacks for the given permissions on MainActivity. When they are
 * granted, control returns to the activity. A first request and a rationale both go straight to
 * the system request with code 1002. A permanent denial shows a dialog that offers to open this
 * app's settings page.
 */
package app.location.select

import alexa.smarthome.parser.AlertDialogColorListener
import alexa.smarthome.parser.PermissionHelper
import android.content.Intent
import android.content.Intent.CATEGORY_DEFAULT
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.net.toUri
import com.quadeno.zalo.assistant.BuildConfig
import com.quadeno.zalo.assistant.R
import com.quadeno.zalo.assistant.smarthome.ui.activity.MainActivity

class PermissionDialogHelper(
    private val activity: MainActivity,
    private val permissions: List<String>
) : PermissionHelper.PermissionCallback {

    /**
     * Once permissions are granted, control passes back to the activity; what follows depends on
     * requestRecordAudioPermission.
     */
    override fun onGranted() {
        activity.requestRecordAudioPermission()
    }

    override fun onFirstRequest() {
        ActivityCompat.requestPermissions(
            activity,
            permissions.toTypedArray(),
            1002
        )
    }

    /**
     * No rationale text is shown; the request repeats onFirstRequest, so the result reaches the
     * activity under the same request code.
     */
    override fun onShowRationale() {
        ActivityCompat.requestPermissions(
            activity,
            permissions.toTypedArray(),
            1002
        )
    }

    override fun onPermanentlyDenied() {
        val dialog = AlertDialog.Builder(
            activity,
            R.style.Theme_MaterialComponents_Light_Dialog_Alert
        ).setMessage(R.string.permission_micro_disable_msg)
            .setCancelable(true)
            .setTitle(R.string.permission_micro_disable_title)
            .setNegativeButton(R.string.permission_micro_disable_cancel) { dialog, which ->
                dialog.dismiss()
            }.setPositiveButton(R.string.permission_micro_disable_accept)
                { dialog, _ ->
                    dialog.dismiss()
                    val intent =
                        Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
                    // The package URI points the app details screen at this app, where the user
                    // can turn the permission back on.
                    val uri =
                        ("package:" + BuildConfig.APPLICATION_ID).toUri()
                    intent.data = uri
                    intent.addCategory(CATEGORY_DEFAULT)
                    // NEW_TASK opens the settings page in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(intent)
                }.create()
        // The listener is attached before show, so it is in place when the dialog first appears.
        dialog.setOnShowListener(
            AlertDialogColorListener(dialog, activity)
        )
        dialog.show()
    }

}
