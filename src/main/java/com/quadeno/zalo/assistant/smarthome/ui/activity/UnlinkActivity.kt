/*
 * Shows an unlink warning for one smart-home device or speaker and carries out the unlink. The
 * device arrives as raw text with an is_speaker flag, from start or from saved state. onCreate
 * parses it back into an Endpoint and sets the lumiSession and lumiSpeaker flags, which choose the
 * layout and later the analytics. The unlink button runs onUnlink, which needs an active network
 * and then hands off to a presenter. The presenter's results come back through onUnlinkSuccess,
 * onUnlinkFail, onRemoveDevice and onRevokeSmartSpeaker, and each either finishes the activity or
 * shows a toast.
 */
package com.quadeno.zalo.assistant.smarthome.ui.activity

import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.google.firebase.analytics.FirebaseAnalytics
import com.quadeno.zalo.assistant.R

import java.util.Locale

import app.assistant.client.core.common.AppUtils
import app.jalretra.action.ServiceResult
import app.model.Endpoint
import app.model.DeviceEndpoint
import app.location.select.SmartHomeActivity
import alexa.smarthome.parser.ActionLogStore
import alexa.smarthome.parser.AnalyticsLogger
import alexa.smarthome.parser.DeviceJsonParser

class UnlinkActivity : SmartHomeActivity(), View.OnClickListener {

    /**
     * Set in onCreate from the session manufacturer's name and read only in onUnlinkSuccess to
     * decide whether the unlink is logged.
     */
    private var lumiSession = false
    private var device: Endpoint? = null
    /**
     * True only when the parsed device is a DeviceEndpoint whose friendlyName2 contains the
     * substring. It picks the speaker layout, keeps onUnlink away from the authorization flow and
     * adds speaker analytics on success.
     */
    private var lumiSpeaker = false

    companion object {
        /**
         * Writes the same two keys that onSaveInstanceState writes, so onCreate reads either
         * source the same way. A null device sends no raw_device and a false flag.
         */
        fun start(context: Context, device: Endpoint?) {
            val intent = Intent(context, UnlinkActivity::class.java)
            if (device != null) {
                intent.putExtra("raw_device", device.rawString)
            }
            intent.putExtra("is_speaker", device is DeviceEndpoint)
            context.startActivity(intent)
        }
    }

    override val layout: Int
        get() = R.layout.layout_unlink_warning

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so a recreated activity reparses the device with the same parser instead of
        // relying on the launch intent.
        outState.putBoolean("is_speaker", device is DeviceEndpoint)
        device?.let { outState.putString("raw_device", it.rawString) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes priority over the intent. The is_speaker flag chooses between the
        // home-controller parser and the plain device parser for the same raw text.
        device = if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean("is_speaker")) {
                DeviceJsonParser.parseHomeControllerText(savedInstanceState.getString("raw_device"))
            } else {
                DeviceJsonParser.parseDeviceText(savedInstanceState.getString("raw_device"))
            }
        } else {
            if (intent.getBooleanExtra("is_speaker", false)) {
                DeviceJsonParser.parseHomeControllerText(intent.getStringExtra("raw_device"))
            } else {
                DeviceJsonParser.parseDeviceText(intent.getStringExtra("raw_device"))
            }
        }
        findViewById<TextView>(R.id.btn_unlink).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_cancel).setOnClickListener(this)
        sessionData.manufacture?.let {
            // This is a case-insensitive match under the root locale. lumiSession stays false
            // when no device is linked.
            lumiSession = it.friendlyName.toLowerCase(Locale.ROOT).contains("lumi")
        }
        lumiSpeaker = if (device is DeviceEndpoint) {
            (device as DeviceEndpoint).friendlyName2.toLowerCase(Locale.ROOT).contains("lumi")
        } else {
            false
        }
        if (lumiSpeaker) {
            findViewById<LinearLayout>(R.id.container_unlink_lumi_speaker).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.container_unlink_lumi).visibility = View.GONE
            val msg = findViewById<TextView>(R.id.msg_speaker_1)
            val textStatus = getString(R.string.unlink_speaker_msg_1)
            val redCaption = "đang được kết nối mạng"
            val spanColor = SpannableString(textStatus)
            // indexOf gives -1 when the resource text lacks the caption, and then the message is
            // shown uncoloured. If instead the caption starts at index 10 and has n characters,
            // red covers 10 up to 10 + n.
            val startIndex = textStatus.indexOf(redCaption)
            if (startIndex > -1) {
                spanColor.setSpan(ForegroundColorSpan(Color.RED), startIndex, startIndex + redCaption.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            msg.text = spanColor
        } else {
            findViewById<LinearLayout>(R.id.container_unlink_lumi_speaker).visibility = View.GONE
            findViewById<LinearLayout>(R.id.container_unlink_lumi).visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_unlink -> onUnlink()
            R.id.btn_cancel -> finish()
        }
    }

    private fun onUnlink() {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        var subState = 0
        if (cm != null) {
            val activeNetwork = cm.activeNetwork
            val networkInfo: NetworkCapabilities? = cm.getNetworkCapabilities(activeNetwork)
            // Wifi gives 2, cellular 1, VPN 3 and any other transport -1. A network with both wifi
            // and cellular reports 2 because wifi is checked first. Only values above zero let the
            // unlink go on, so -1 is refused like 0.
            subState = if (networkInfo != null) {
                if (networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) 2
                else if (networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) 1
                else if (networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) 3
                else -1 // unknown
            } else {
                0 // not connected
            }
        }
        if (subState > 0) {
            // With a manufacturer session and no matched speaker, the unlink starts from the
            // manufacturer's authorization URL. Otherwise the parsed device is revoked as a
            // speaker or removed as a device by its endpointId.
            if (sessionData.manufacture != null && !lumiSpeaker) {
                smarthomePresenter.fetchAuthorizationUrl(sessionData.manufacture!!)
            } else {
                val current = device
                if (current != null) {
                    if (current is DeviceEndpoint) {
                        homeManagerPresenter.revokeSmartSpeaker(current.endpointId)
                    } else {
                        homeManagerPresenter.removeDevice(null, current.endpointId)
                    }
                } else {
                    AppUtils.showToastMessage(this, "Đã có lỗi xảy ra")
                }
            }
        } else {
            AppUtils.showToastRes(this, R.string.network_not_connect)
        }
    }

    override fun onUnlinkSuccess() {
        if (lumiSession) {
            // Analytics errors are swallowed so they cannot stop the activity from finishing.
            try {
                val params = Bundle()
                FirebaseAnalytics.getInstance(this).logEvent("unlnk_lumi_home", params)
            } catch (e: Throwable) {
            }
            // Creates the shared log store lazily on first use, bound to this activity.
            if (ActionLogStore.instance == null) {
                ActionLogStore.instance = ActionLogStore(this)
            }
            val actionStore = ActionLogStore.instance!!
            try {
                val values = ContentValues()
                values.put("action", "unlnk_lumi_home")
                values.put("count", 1)
                // insert returns -1 when the row is not inserted. A null database yields null
                // here, and nothing is written.
                val rowId = actionStore.database?.insert("logTbl", null, values)
                // Insert failed: fall back to the store's update statement for this action
                if (rowId != null && rowId.toInt() == -1) {
                    val sql = actionStore.buildUpdateSql("unlnk_lumi_home")
                    actionStore.database?.execSQL(sql)
                }
            } catch (e: Exception) {
            }
        }
        // Runs whether or not lumiSession was set, after any logging, and then the screen closes.
        smarthomePresenter.setLoading(true)
        finish()
    }

    /**
     * Only shows a generic error, and the activity stays open so the user can retry or cancel.
     */
    override fun onUnlinkFail(error: ServiceResult.Failure) {
        AppUtils.showToastRes(this, R.string.error_msg)
    }

    override fun onRemoveDevice(dialog: DialogInterface?, endpointId: String, code: Int) {
        // A code of zero or more counts as success. A negative code is formatted into the error
        // message, and the activity stays open.
        if (code >= 0) {
            if (lumiSpeaker) {
                AnalyticsLogger.logUnlnkLumiSpk(this)
            }
            finish()
        } else {
            AppUtils.showToastMessage(this, getString(R.string.error_msg_d, code))
        }
    }

    override fun onRevokeSmartSpeaker(code: Int) {
        // Same rule as onRemoveDevice: a non-negative code finishes the activity, with speaker
        // analytics only when lumiSpeaker is set.
        if (code >= 0) {
            if (lumiSpeaker) {
                AnalyticsLogger.logUnlnkLumiSpk(this)
            }
            finish()
        } else {
            AppUtils.showToastMessage(this, getString(R.string.error_msg_d, code))
        }
    }
}
