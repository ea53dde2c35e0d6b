/*
 * Changes a structure's location through the LocationSelectActivity base. The structure travels as
 * raw JSON under "raw_structure": setupData parses it, and onSaveInstanceState writes it back for
 * recreation. The owner device's location seeds the picker. editAddress sends the structure id and
 * the chosen location. On success, onEditStructureAddress logs an "edit_home_loc" analytics event
 * and action-log row, then closes the screen.
 */
package com.quadeno.zalo.assistant.smarthome.ui.activity

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.assistant.home.core.common.AppUtils2
import app.model.DeviceStructure
import app.model.LocationInfo
import app.location.select.LocationSelectActivity
import alexa.smarthome.parser.ActionLogStore
import alexa.smarthome.parser.DeviceJsonParser
import com.google.firebase.analytics.FirebaseAnalytics
import com.quadeno.zalo.assistant.R

class EditStructureLocationActivity : LocationSelectActivity() {
    lateinit var mStructure: DeviceStructure
    override fun setupData(savedInstanceState: Bundle?): Boolean {
        // The elvis return leaves setupData with false before isEdit is set, leaving mStructure
        // unassigned.
        mStructure = if (savedInstanceState != null) {
            DeviceJsonParser
                .parseStructureText(savedInstanceState.getString("raw_structure")) ?: return false
        } else {
            DeviceJsonParser
                .parseStructureText(intent.getStringExtra("raw_structure")) ?: return false
        }
        isEdit = true
        // The initial location comes from the structure's ownerDevice.
        initCityLocation = mStructure.ownerDevice
        return true
    }

    override fun editAddress(locationInfo: LocationInfo) {
        homeManagerPresenter.editStructureAddress(mStructure.structureId, locationInfo)
    }

    override fun onEditStructureAddress(code: Int) {
        // The numeric code is appended to the error text, and the screen stays open.
        if (code < 0) {
            AppUtils2.showMessageText(this, "Đã có lỗi xảy ra: $code")
        } else {
            // setupData sets isEdit to true, so logging runs after any successful setup.
            if (isEdit) {
                try {
                    val bundle = Bundle()
                    FirebaseAnalytics.getInstance(this).logEvent("edit_home_loc", bundle)
                } catch (e: Throwable) {
                }
                if (ActionLogStore.instance == null) {
                    ActionLogStore.instance = ActionLogStore(this)
                }
                val logStore = ActionLogStore.instance!!
                // Exceptions here are ignored so finish below always runs. A -1 from insert
                // triggers the update fallback.
                try {
                    val values = ContentValues()
                    values.put("action", "edit_home_loc")
                    values.put("count", 1)
                    val database: SQLiteDatabase? = logStore.database
                    var rowId: Long? = null
                    if (database != null) {
                        rowId = database.insert("logTbl", null, values)
                    }
                    // on a failed insert, fall back to the update statement for this action
                    if (rowId != null && rowId.toInt() == -1) {
                        val sql = logStore.buildUpdateSql("edit_home_loc")
                        logStore.database?.execSQL(sql)
                    }
                } catch (e: Exception) {
                }
            }
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the same raw text that setupData parses on recreation.
        outState.putString("raw_structure", mStructure.rawString)
    }

    /**
     * Each selection hides the view found under iv_selected. position is not used.
     */
    override fun onItemSelected(position: Int) {
        val radio = findViewById<ImageView>(R.id.iv_selected)
        radio.visibility = View.INVISIBLE
    }
}
