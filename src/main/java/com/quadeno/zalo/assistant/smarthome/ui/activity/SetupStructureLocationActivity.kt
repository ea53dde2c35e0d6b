/*
 * Sets a structure's address through the inherited location picker, then opens the resync result
 * screen. setupData rebuilds the structure from its raw JSON, taken from saved state or the
 * intent. onSaveInstanceState writes that JSON back under the same key, so the structure survives
 * recreation. editAddress sends the structure id and chosen location to the presenter, and
 * onEditStructureAddress either shows the error code or logs the event, opens ResyncResultActivity
 * and finishes.
 */
package com.quadeno.zalo.assistant.smarthome.ui.activity

import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.google.firebase.analytics.FirebaseAnalytics
import com.quadeno.zalo.assistant.R
import app.location.select.LocationSelectActivity
import app.model.DeviceStructure
import app.model.LocationInfo
import app.core.main.shared.util.AppUtils2
import alexa.smarthome.parser.ActionLogStore
import alexa.smarthome.parser.DeviceJsonParser

class SetupStructureLocationActivity : LocationSelectActivity() {
    /**
     * Assigned only in setupData, so onSaveInstanceState and editAddress depend on setupData
     * having returned true first.
     */
    lateinit var mStructure: DeviceStructure
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("raw_structure", mStructure.rawString)
    }
    override fun setupData(savedInstanceState: Bundle?): Boolean {
        // Saved state is preferred, so a recreated activity uses the copy from onSaveInstanceState
        // rather than the original extra.
        val deviceStructure: DeviceStructure? = if (savedInstanceState != null) {
            DeviceJsonParser.parseStructureText(savedInstanceState.getString("raw_structure"))
        } else {
           DeviceJsonParser.parseStructureText(intent.getStringExtra("raw_structure"))
        }
        deviceStructure?.run {
            isEdit = false
            mStructure = this
            initCityLocation = this.ownerDevice
            return true
        }
        // Reached only when the raw text could not be parsed into a structure.
        return false
    }
    override fun onItemSelected(position: Int) {
        // Hides iv_selected for every position, whichever item was picked.
        findViewById<ImageView>(R.id.iv_selected).visibility = View.INVISIBLE
    }

    override fun editAddress(locationInfo: LocationInfo) {
        homeManagerPresenter.editStructureAddress(mStructure.structureId, locationInfo)
    }
    override fun onEditStructureAddress(code: Int) {
        // A negative result shows the code in the text, e.g. -3 is appended to the message; the
        // activity then stays open.
        if (code<0) {
            AppUtils2.showMessageText(this, "Đã có lỗi xảy ra: "+code)
        } else {
            try {
                val bundle = Bundle()
                FirebaseAnalytics.getInstance(this).logEvent("lnk_lumi_home_loc", bundle)
            } catch (e: Throwable) {
            }
            if (ActionLogStore.instance == null) {
                ActionLogStore.instance = ActionLogStore(this)
            }
            val logStore = ActionLogStore.instance!!
            try {
                val values = ContentValues()
                values.put("action", "lnk_lumi_home_loc")
                values.put("count", 1)
                // A -1 row id means the insert failed; a null database gives null, and nothing is
                // counted.
                val rowId = logStore.database?.insert("logTbl", null, values)
                // row already exists -> increase its count instead
                if (rowId != null && rowId.toInt() == -1) {
                    val sql = logStore.buildUpdateSql("lnk_lumi_home_loc")
                    logStore.database?.execSQL(sql)
                }
            } catch (e: Exception) {
            }

            // Without a session discovery no result screen opens, but the activity still finishes.
            sessionData.discovery?.let { discovery ->
                Intent(this, ResyncResultActivity::class.java).run {
                    this.putExtra("raw_session_discovery", discovery.rawString)
                    startActivity(this)
                }
            }
            finish()
        }
    }
}
