/*
 * Changes a home controller's location through the LocationSelectActivity base. The controller
 * travels as raw JSON: start puts it in the intent, setupData parses it, and onSaveInstanceState
 * writes it back so a recreated screen reparses the same text. editAddress sends the serial number
 * with the chosen location. onEditSmartSpeakerAddress shows the error code or closes.
 */
package com.quadeno.zalo.assistant.smarthome.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.assistant.home.core.common.AppUtils2
import app.model.HomeController
import app.model.LocationInfo
import app.location.select.LocationSelectActivity
import alexa.smarthome.parser.DeviceJsonParser

/**
 * Edits a home controller's location. The controller travels as its raw JSON string under
 * "raw_hc".
 */
class EditSpeakerLocationActivity : LocationSelectActivity() {
    lateinit var mHC: HomeController

    override fun setupData(savedInstanceState: Bundle?): Boolean {
        // After recreation, the saved state takes precedence over the launching intent.
        val hc = if (savedInstanceState != null) {
            DeviceJsonParser.parseHomeControllerText(savedInstanceState.getString(
                "raw_hc"))
        } else {
            val intent = intent
            DeviceJsonParser.parseHomeControllerText(intent.getStringExtra("raw_hc"))
        }
        if (hc != null) {
            mHC = hc
            // Marks the base as editing, and seeds it with the controller's stored location.
            isEdit = true
            initCityLocation = mHC.locationInfo
            return true
        }
        // Returned when the JSON cannot be parsed into a controller. mHC then stays unassigned.
        return false
    }

    override fun editAddress(locationInfo: LocationInfo) {
        homeManagerPresenter.editSmartSpeakerAddress(mHC.serialNumber, locationInfo)
    }

    override fun onEditSmartSpeakerAddress(code: Int) {
        if (code < 0) {
            // The numeric code is appended to the message. For example, code -3 is shown at the
            // end of the text.
            AppUtils2.showMessageText(this, "Đã có lỗi xảy ra: $code")
        } else {
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("raw_hc", mHC.rawString)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, homeController: HomeController) {
            val intent = Intent(context, EditSpeakerLocationActivity::class.java)
            intent.putExtra("raw_hc", homeController.rawString)
            context.startActivity(intent)
        }
    }
}
