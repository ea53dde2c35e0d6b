/*
 * Renames a structure found in the shared session's endpointDevices map by the "structure_id"
 * extra. setupFromBundle closes the screen with RESULT_CANCELED when no structure is found.
 * submitName skips unchanged names, requires a Wi-Fi, cellular or VPN network, and sends the
 * rename to the presenter. onEditStructureComplete maps failures to messages. On success it logs
 * an "edit_home" analytics event and action-log row, then closes the screen.
 */
package com.quadeno.zalo.assistant.smarthome.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.text.TextUtils
import app.assistant.home.core.common.AppUtils2
import app.model.DeviceStructure
import app.location.select.EditNameActivity
import alexa.smarthome.parser.ActionLogStore
import com.google.firebase.analytics.FirebaseAnalytics
import com.quadeno.zalo.assistant.R

/**
 * Renames a structure looked up in sessionData.endpointDevices by the "structure_id" extra.
 */
class EditStructureActivity : EditNameActivity() {
    lateinit var mStructure: DeviceStructure

    override fun setupFromBundle(savedInstanceState: Bundle?) {
        val id = intent.getStringExtra("structure_id")
        val structure = if (!TextUtils.isEmpty(id)
            || id != "-1"
        ) {
            // An id with no entry in the map yields null, which takes the cancel branch below.
            sessionData.endpointDevices[id]
        } else {
            null
        }
        if (structure != null) {
            prefillName = true
            mStructure = structure
        } else {
            // mStructure stays unassigned on this path, so nothing may read it after finish.
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    @SuppressLint("MissingPermission")
    override fun submitName() {
        // Compares against the current label, so resubmitting the same name sends no request.
        if (getEnteredName() == mStructure.label) {
            finish()
        } else {
            // Stays 0 without capabilities and becomes -1 for other transports. Only 1 to 3 let
            // the request through.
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
                // The result comes back through onEditStructureComplete.
                homeManagerPresenter.editStructure(null, mStructure.structureId, getEnteredName())
            }
        }
    }

    override fun getCurrentName(): String =
        mStructure.label

    override fun getActionText(): String {
        return getString(R.string.done)
    }

    override fun getDialogTitle(): String {
        return getString(R.string.edit_name)
    }

    override fun getTitleText(): String {
        return getString(R.string.structure_name)
    }

    override fun onEditStructureComplete(
        dialog: DialogInterface?,
        structureId: String,
        name: String,
        code: Int
    ) {
        // -1005 means the structure name is taken, and any other negative code gets the generic
        // error. In both cases the screen stays open for another try.
        if (code < 0) {
            AppUtils2.showMessage(this,
                when (code) {
                    -1005 -> R.string.structure_is_exist
                    else -> R.string.error_msg
                }
            )
        } else {
            // Analytics failures are swallowed so the log write and finish still happen.
            try {
                val bundle = Bundle()
                FirebaseAnalytics.getInstance(this).logEvent("edit_home", bundle)
            } catch (e: Throwable) {
            }
            // Lazily creates the log store instance shared by all the edit screens.
            if (ActionLogStore.instance == null) {
                ActionLogStore.instance = ActionLogStore(this)
            }
            val logStore = ActionLogStore.instance!!
            // SQLiteDatabase.insert returns -1 rather than throwing. Other exceptions are caught
            // here so the screen still closes.
            try {
                val values = ContentValues()
                values.put("action", "edit_home")
                values.put("count", 1)
                val database: SQLiteDatabase? = logStore.database
                var rowId: Long? = null
                if (database != null) {
                    rowId = database.insert("logTbl", null, values)
                }
                // on a failed insert, fall back to the update statement for this action
                if (rowId != null && rowId.toInt() == -1) {
                    val sql = logStore.buildUpdateSql("edit_home")
                    logStore.database?.execSQL(sql)
                }
            } catch (e: Exception) {
            }
            // Reached on every success, whether or not logging worked.
            finish()
        }
    }
}
