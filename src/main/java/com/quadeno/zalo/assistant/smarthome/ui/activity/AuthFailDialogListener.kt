/*
 * Handles the two buttons of the linking-failure dialog from onAuthorizationFail. Type 0 dismisses
 * it and closes the activity, type 1 dismisses it and retries startLinking, and any other type
 * does nothing.
 */
package com.quadeno.zalo.assistant.smarthome.ui.activity

import android.content.DialogInterface

class AuthFailDialogListener(private val type: Int, private val activity: SetupLumiSpeakerActivity) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, _id: Int) {
        when (type) {
            0 -> {
                dialog.dismiss()
                activity.finish()
            }
            1 -> {
                dialog.dismiss()
                activity.startLinking()
            }
        }
    }
}
