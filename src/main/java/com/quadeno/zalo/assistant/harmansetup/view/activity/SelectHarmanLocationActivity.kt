/*
 * Lets the user pick a location for a speaker and saves it as that device's address. start() puts
 * the endpoint id and serial number into the intent. setupData() reads them back and builds
 * setupInfo, which every later call depends on. editAddress() sends the chosen location to the
 * presenter, keyed by serial number. The presenter answers through onEditSmartSpeakerAddress(),
 * which either shows an error toast or opens the success screen and closes this one.
 */
package com.quadeno.zalo.assistant.harmansetup.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.quadeno.zalo.assistant.R
import app.model.DeviceEndpoint
import app.model.LocationInfo
import app.location.select.LocationSelectActivity
import app.resources.AppUtils2

class SelectHarmanLocationActivity : LocationSelectActivity() {
    /**
     * Assigned only when setupData() returns true; touching it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var setupInfo: DeviceEndpoint

    override fun editAddress(locationInfo: LocationInfo) {
        val presenter = homeManagerPresenter
        presenter.editSmartSpeakerAddress(setupInfo.serialNumber, locationInfo)
    }


    override fun onEditSmartSpeakerAddress(code: Int) {
        // A negative code is treated as failure and formatted into the message, e.g. -3 fills
        // error_msg_d; zero or any positive code counts as success.
        if (code < 0) {
            AppUtils2.showToast(this, getString(R.string.error_msg_d, code))
        } else {
            ApSuccessActivity.start(this, setupInfo.endpointId2)
            finish()
        }

    }

    override fun setupData(savedInstanceState: Bundle?): Boolean {
        val endpointId = intent.getStringExtra(ENDPOINT_ID)
        val serialNumber = intent.getStringExtra(SERIAL_NUMBER)
        // isEmpty also rejects null, which is what makes the !! on the next line safe.
        if (TextUtils.isEmpty(endpointId) || TextUtils.isEmpty(serialNumber)) {
            AppUtils2.showToastRes(this, R.string.error_msg)
            return false
        }
        // The endpoint starts with an empty string and empty lists, so initCityLocation is
        // whatever DeviceEndpoint derives from those values.
        setupInfo = DeviceEndpoint(endpointId!!, serialNumber!!, "", ArrayList(), ArrayList())
        isEdit = false
        initCityLocation = setupInfo.locationInfo
        return true
    }


    companion object {
        const val ENDPOINT_ID = "endpoint_id"
        const val SERIAL_NUMBER = "serial_number"

        fun start(context: Context, endpointId: String, serialNumber: String) {
            val intent = Intent(context, SelectHarmanLocationActivity::class.java)
            intent.putExtra(ENDPOINT_ID, endpointId)
            intent.putExtra(SERIAL_NUMBER, serialNumber)
            context.startActivity(intent)
        }
    }
}
