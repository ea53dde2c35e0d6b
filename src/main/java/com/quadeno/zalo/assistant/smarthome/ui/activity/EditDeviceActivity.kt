/*
 * Renames one smart-home device. setupFromBundle resolves the device from the shared session map.
 * submitName sends the new name to the presenter only when it differs from the current one and the
 * active network has a Wi-Fi, cellular or VPN transport. onEditDeviceNameComplete handles the
 * reply: when it succeeds for this endpoint, it logs an analytics event, records an "edit_dev" row
 * in the action log store and closes the screen. The other overrides supply the current name and
 * the texts shown by the EditNameActivity base.
 */
package com.quadeno.zalo.assistant.smarthome.ui.activity

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.text.TextUtils
import app.assistant.home.core.common.AppUtils2
import app.model.Endpoint
import app.location.select.EditNameActivity
import alexa.smarthome.parser.ActionLogStore
import com.google.firebase.analytics.FirebaseAnalytics
import com.quadeno.zalo.assistant.R

/**
 * Renames one device. The id comes from the "device_id" extra and must be a key of
 * sessionData.deviceMap.
 */
class EditDeviceActivity : EditNameActivity() {
    lateinit var mDevice: Endpoint

    override fun setupFromBundle(savedInstanceState: Bundle?) {
        val id = intent.getStringExtra("device_id")
        // TextUtils.isEmpty returns true for null, so the !! is only reached with a non-empty id.
        if (!TextUtils.isEmpty(id) && sessionData.deviceMap.containsKey(id!!)) {
            mDevice = sessionData.deviceMap[id]!!
            // Set only when a device was found, so the base prefills from getCurrentName, which
            // reads mDevice.
            prefillName = true
        } else {
            // For an empty or unknown id the screen is closed at once. mDevice stays unassigned,
            // so nothing may read it on this path.
            finish()
        }
    }

    @SuppressLint("MissingPermission")
    override fun submitName() {
        // An unchanged name closes the screen without sending any request.
        if (getEnteredName() == mDevice.getFriendlyName()) {
            finish()
        } else {
            // Stays 0 when there is no ConnectivityManager or no capabilities for the active
            // network. Other transports give -1, so both cases count as offline below.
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
            // Only values 1 to 3 allow the request. For example, an Ethernet-only network maps to
            // -1 and only shows the not-connected message.
            if (netCapTyp <= 0) {
                AppUtils2.showMessage(this, R.string.network_not_connect)
            } else {
                // The reply comes back through onEditDeviceNameComplete. The screen stays open
                // until then.
                homeManagerPresenter.editDeviceName(0, mDevice.getEndpointId(), getEnteredName())
            }
        }
    }

    override fun getDialogTitle(): String {
        return getString(R.string.edit_name)
    }

    override fun getActionText(): String {
        return getString(R.string.done)
    }

    override fun getCurrentName(): String =
        mDevice.getFriendlyName()

    override fun getTitleText(): String {
        return getString(R.string.device_name)
    }

    override fun onEditDeviceNameComplete(
        dialogId: Int,
        endpointId: String, name: String,
        code: Int
    ) {
        // Any negative code is a failure. The screen stays open, so the user can submit again.
        if (code < 0) {
            AppUtils2.showMessage(this, R.string.error_msg)
        } else {
            // A reply for a different endpoint is ignored and does not close this screen.
            if (endpointId == mDevice.getEndpointId()) {
                // Analytics errors are swallowed so they cannot stop the log write and finish
                // below.
                try {
                    val bundle = Bundle()
                    FirebaseAnalytics.getInstance(this).logEvent("edit_dev", bundle)
                } catch (e: Throwable) {
                }
                // Creates the shared log store lazily, on the first logged action.
                if (ActionLogStore.instance == null) {
                    ActionLogStore.instance = ActionLogStore(this)
                }
                val logStore = ActionLogStore.instance!!
                // Any exception from the log write is ignored, so finish still runs.
                // SQLiteDatabase.insert returns -1 on failure rather than throwing.
                try {
                    val values = ContentValues()
                    values.put("action", "edit_dev")
                    values.put("count", 1)
                    val database: SQLiteDatabase? = logStore.database
                    var rowId: Long? = null
                    if (database != null) {
                        rowId = database.insert("logTbl", null, values)
                    }
                    // on a failed insert, fall back to the update statement for this action
                    if (rowId != null && rowId.toInt() == -1) {
                        val sql = logStore.buildUpdateSql("edit_dev")
                        logStore.database?.execSQL(sql)
                    }
                } catch (e: Exception) {
                }
                finish()
            }
        }
    }
}
