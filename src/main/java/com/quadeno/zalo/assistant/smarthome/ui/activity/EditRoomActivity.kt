/*
 * Renames a room taken from the shared session's room map. setupFromBundle closes the screen with
 * RESULT_CANCELED when the id is empty, is "-1" or is unknown; only the unknown case shows a
 * message. submitName applies the same unchanged-name and network checks as the other rename
 * screens before calling the presenter. onEditRoomComplete turns negative codes into messages and
 * closes the screen on success after logging it.
 */
package com.quadeno.zalo.assistant.smarthome.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.text.TextUtils
import app.assistant.home.core.common.AppUtils2
import app.model.Room2
import app.location.select.EditNameActivity
import alexa.smarthome.parser.AnalyticsLogger
import com.quadeno.zalo.assistant.R

/**
 * Renames a room looked up in sessionData.roomMap by the "room_id" extra.
 */
class EditRoomActivity : EditNameActivity() {
    lateinit var mRoom: Room2

    override fun setupFromBundle(savedInstanceState: Bundle?) {
        val id = intent.getStringExtra("room_id")
        // "-1" is treated the same as a missing id.
        if (TextUtils.isEmpty(id) || id == "-1") {
            // No room to edit: the cancel path below closes the screen.
        } else {
            val found = sessionData.roomMap[id]
            if (found != null) {
                mRoom = found
                prefillName = true
                // Returning here skips the cancel-and-finish below. That code runs for all three
                // failure cases, and mRoom is never assigned on them.
                return
            } else {
                AppUtils2.showMessage(this, R.string.room_not_exist)
            }
        }
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    @SuppressLint("MissingPermission")
    override fun submitName() {
        if (getEnteredName() == mRoom.label) {
            finish()
        } else {
            // 0 means no manager or capabilities and -1 means another transport. Either one blocks
            // the request.
            var netCapTyp = 0
            val connectivityManager = getSystemService(
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager?
            val `object` =
                connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
            if (connectivityManager != null && `object` != null) {
                netCapTyp = if (`object`.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    2 // wifi
                } else if (`object`.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    1 //gprs, 3g
                } else if (`object`.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    3 //vpn
                } else {
                    -1 //Other
                }
            }
            if (netCapTyp <= 0) {
                AppUtils2.showMessage(this, R.string.network_not_connect)
            } else {
                // The reply arrives in onEditRoomComplete.
                homeManagerPresenter.editRoom(null, mRoom.roomId, getEnteredName())
            }
        }
    }

    override fun getCurrentName(): String =
        mRoom.label

    override fun getActionText(): String {
        return getString(R.string.done)
    }

    override fun getDialogTitle(): String {
        return getString(R.string.edit_name)
    }

    override fun getTitleText(): String {
        return getString(R.string.room_name)
    }

    override fun onEditRoomComplete(dialog: DialogInterface?, roomId: String, name: String, code: Int) {
        // -1005 shows the name-exists message and keeps the screen open. -1007 is handled inside
        // the when. Any other negative code shows the generic error.
        if (code < 0) {
            AppUtils2.showMessage(
                this,
                when (code) {
                    -1005 -> { // name already exist
                        R.string.name_is_exist
                    }
                    -1007 -> { // room not exist
                        // The return leaves the method before the outer showMessage runs, so only
                        // the room-not-exist message appears and the screen closes.
                        AppUtils2.showMessage(this, R.string.room_not_exist)
                        finish()
                        return
                    }
                    else -> {
                        R.string.error_msg
                    }
                }
            )
        } else {
            // Success logs the edit and closes the screen.
            AnalyticsLogger.logEditRoom(this)
            finish()
        }
    }
}
