/*
 * Lets the user rename one zone, looked up by the id passed in the launching intent.
 * setupFromBundle must find the zone in sessionData.capabilityMap before the base screen asks for
 * the current name. submitName then sends the rename through homeManagerPresenter only when a
 * network is present. onEditRoomComplete decides from the returned code whether the screen closes.
 */
package com.quadeno.zalo.assistant.smarthome.ui.activity

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import alexa.smarthome.parser.AnalyticsLogger
import app.model.ZoneLocation
import app.location.select.EditNameActivity
import app.assistant.core.main.utils.AppUtils2
import com.quadeno.zalo.assistant.R

class EditZoneActivity : EditNameActivity() {

    /**
     * Assigned only on setupFromBundle's success path, and every reader below assumes that path
     * ran.
     */
    private lateinit var zone: ZoneLocation

    override fun getDialogTitle(): String {
        return getString(R.string.edit_name)
    }

    override fun getTitleText(): String {
        return getString(R.string.zone_name)
    }

    /**
     * Also the value submitName compares the entered text against, so an unchanged name can be
     * skipped.
     */
    override fun getCurrentName(): String {
        return zone.label
    }

    override fun getActionText(): String {
        return getString(R.string.done)
    }


    /**
     * Only a found zone keeps the screen open. A missing, empty or "-1" id, or an id absent from
     * capabilityMap, ends with RESULT_CANCELED, and only the absent case shows a toast. zone stays unset
     * on those paths, so getCurrentName would throw if it ran then.
     */
    override fun setupFromBundle(savedInstanceState: Bundle?) {
        val zoneId = intent.getStringExtra(ZONE_ID)
        if (zoneId.isNullOrEmpty() || zoneId == "-1") {
            // No zone to edit: the cancel path below closes the screen.
        } else {
            val data2 = sessionData.capabilityMap[zoneId]
            if (data2 != null) {
                zone = data2
                prefillName = true
                return
            }
            AppUtils2.showToast(this, R.string.room_not_exist)
        }
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun submitName() {
        val inputName = getEnteredName()
        // An unchanged name closes the screen without a request, so no network check or server
        // call happens.
        if (inputName == zone.label) {
            finish()
        } else {
            // Network type: 2 = wifi, 1 = cellular, 3 = VPN, -1 = other transport, 0 = no network
            val networkConnect: Int
            val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val capabilities = cm?.getNetworkCapabilities(cm.activeNetwork)
            networkConnect = if (capabilities != null) {
                when {
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 1
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> 3
                    else -> -1
                }
            } else 0
            // Wifi, cellular and VPN count as connected. An unknown transport (-1) or no network
            // (0) only shows a toast and leaves the screen open for another try.
            if (networkConnect > 0) {
                // The rename finishes asynchronously: its result comes back through
                // onEditRoomComplete, which closes the screen on success.
                homeManagerPresenter.editRoom(null, zone.zoneId, getEnteredName())
            } else {
                AppUtils2.showToast(this, R.string.network_not_connect)
            }
        }
    }

    override fun onEditRoomComplete(dialog: DialogInterface?, roomId: String, name: String, code: Int) {
        // Negative codes are failures. -1005 shows the name_is_exist toast but keeps the screen
        // open so another name can be tried. -1007 shows a toast and closes. Any other negative
        // code, say -42, is shown through error_msg_d with that number. Zero and positive codes
        // log the edit and close.
        if (code < 0) {
            when (code) {
                -1005 -> {
                    AppUtils2.showToast(this, R.string.name_is_exist)
                }

                -1007 -> {
                    AppUtils2.showToast(this, R.string.zone_not_exist)
                    finish()
                }

                else -> {
                    AppUtils2.showToastMessage(this, getString(R.string.error_msg_d, code))
                }
            }
        } else {
            AnalyticsLogger.logEditRoom(this)
            finish()
        }
    }

    companion object {

        private const val ZONE_ID = "zone_id"
    }

}
