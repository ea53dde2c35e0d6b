/*
 * Final step of a speaker's location setup. It reuses the location picker but saves the chosen
 * address for the device identified by the intent's serial number. On a successful save it logs an
 * analytics event and increments a local action count. It then closes and opens
 * SetupSpeakerFinishActivity.
 */
package com.quadeno.zalo.assistant.smarthome.ui.activity

import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import app.location.select.LocationSelectActivity
import app.model.DeviceEndpoint
import app.model.LocationInfo
import com.google.firebase.analytics.FirebaseAnalytics
import com.quadeno.zalo.assistant.R
import alexa.smarthome.parser.ActionLogStore
import app.assistant.client.core.common.AppUtils2

class SetupHCLocationActivity : LocationSelectActivity() {
    lateinit var mHC: DeviceEndpoint

    /**
     * Sends the address keyed by serial number. The result comes back through
     * onEditSmartSpeakerAddress.
     */
    override fun editAddress(locationInfo: LocationInfo) {
        homeManagerPresenter.editSmartSpeakerAddress(mHC.serialNumber, locationInfo)
    }

    /**
     * A negative code shows the error with the code, and the screen stays open. Any other code
     * goes on to logging and the finish screen.
     */
    override fun onEditSmartSpeakerAddress(code: Int) {
        if (code < 0) {
            AppUtils2.showToast(this, getString(R.string.error_msg_d, code))
        } else {
            // Analytics failures are caught and ignored, so they cannot stop the flow.
            try {
                val bundle = Bundle()
                FirebaseAnalytics.getInstance(this).logEvent("setup_lumi_spk_loc", bundle)
            } catch (e: Throwable) {
            }
            // Creates the shared ActionLogStore on first use.
            if (ActionLogStore.instance == null) {
                ActionLogStore.instance = ActionLogStore(this)
            }
            val logStore = ActionLogStore.instance!!
            try {
                val values = ContentValues()
                values.put("action", "setup_lumi_spk_loc")
                values.put("count", 1)
                // If database is null, rowId is null and nothing is recorded.
                val rowId = logStore.database?.insert("logTbl", null, values)
                // The insert fails when the action is already logged, so update its count instead
                if (rowId != null && rowId.toInt() == -1) {
                    val query = logStore.buildUpdateSql("setup_lumi_spk_loc")
                    logStore.database?.execSQL(query)
                }
            } catch (e: Exception) {
            }
            finish()
            startActivity(Intent(this, SetupSpeakerFinishActivity::class.java))
        }
    }

    /**
     * Returns false when either extra is missing or empty, after showing an error toast. The
     * endpoint is built only from the id and serial number, with empty remaining fields.
     */
    override fun setupData(savedInstanceState: Bundle?): Boolean {
        val id1 = intent.getStringExtra("endpoint_id")
        val id2 = intent.getStringExtra("serial_number")
        if (id1.isNullOrEmpty() || id2.isNullOrEmpty()) {
            AppUtils2.showToastResource(this, R.string.error_msg)
            return false
        }
        mHC = DeviceEndpoint(id1, id2, "", arrayListOf(), arrayListOf())
        isEdit = false
        initCityLocation = mHC.locationInfo
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tv_done).setText(R.string.update)
    }
}
