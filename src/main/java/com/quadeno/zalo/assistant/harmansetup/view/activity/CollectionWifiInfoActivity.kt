/*
 * Collects the Wi-Fi network name and password used to set up a device, and gates this on location
 * permission and location services from API 26 onward. onCreate wires the click handlers, restores
 * the persisted "permanently denied" flag, observes the Wi-Fi switch live data and then starts the
 * permission check. Each Wi-Fi emission goes through wifiSwitchStatus, which updates the tip bar
 * and fills the read-only SSID field. Permission and location results come back through
 * onRequestPermissionsResult and onActivityResult and feed the callbacks created in onCreate. When
 * ApActivity returns OK, this activity also finishes with OK.
 */
package com.quadeno.zalo.assistant.harmansetup.view.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer

import com.quadeno.zalo.assistant.R
import com.quadeno.zalo.assistant.harmansetup.ext.checkBooleanSP
import com.quadeno.zalo.assistant.harmansetup.ext.updateBooleanSP
import com.quadeno.zalo.assistant.harmansetup.utils.AppUtils
import com.quadeno.zalo.assistant.harmansetup.utils.ToastUtil
import com.quadeno.zalo.assistant.harmansetup.utils.Utils
import com.quadeno.zalo.assistant.harmansetup.utils.WiFiUtils
import com.quadeno.zalo.assistant.harmansetup.utils.net.NetworkUtil
import com.quadeno.zalo.assistant.harmansetup.view.widget.dialog.CommonDialog
import com.quadeno.zalo.assistant.harmansetup.viewmodel.livedata.WiFiSwitchLiveData

import app.location.select.DeepLinkActivity

import kotlinx.android.synthetic.main.fragment_collection_wifi_info.*

import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.helper.PermissionHelper

class CollectionWifiInfoActivity : DeepLinkActivity(), View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Last value passed to wifiSwitchStatus; the Next button refuses to continue while it is
     * false.
     */
    private var mWiFiSwitchStatus: Boolean = false
    /**
     * Invoked from onActivityResult with whether the location prompt (request code 5002) returned
     * RESULT_OK; cleared in onDestroy.
     */
    private var locationEnableCallback: ((Boolean) -> Unit)? = null
    /**
     * Invoked from onRequestPermissionsResult for REQUEST_LOCATION_PERMISSION_CODE with whether
     * the first result was granted; cleared in onDestroy.
     */
    private var locationPermissionCallback: ((Boolean) -> Unit)? = null
    private var needPermission: Boolean = false
    private var needLocationEnable: Boolean = false
    private var isPasswordHidden: Boolean = true
    /**
     * Persisted under PERMISSION_BAN_KEY; while true, confirming the tip dialog opens the
     * permission settings instead of asking again.
     */
    private var mPermisionPermanently = false
    private lateinit var mWiFiSwitchLiveData :WiFiSwitchLiveData

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.pwdVisibleIv -> {
                if (isPasswordHidden) {
                    pwdEt.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    pwdVisibleIv.setImageResource(R.drawable.ic_pwd_visible)
                } else {
                    pwdEt.transformationMethod = PasswordTransformationMethod.getInstance()
                    pwdVisibleIv.setImageResource(R.drawable.ic_pwd_invisible)
                }
                // Keeps the cursor at the end of the text after the transformation method is
                // swapped.
                pwdEt.setSelection(pwdEt.text!!.length)
                isPasswordHidden = !isPasswordHidden
            }
            R.id.ssidSetting -> {
                AppUtils.goToWiFiSetting(this@CollectionWifiInfoActivity)
            }
            R.id.nextBtn -> {
                val wifiSSID = ssidEt.text.toString()
                val password = pwdEt.text.toString()
                // Checks run in order: an empty SSID or Wi-Fi off shows a tip; an "unknown ssid"
                // value or missing permission on API 26+ reruns the permission flow; the "<invalid
                // ssid>" marker set by wifiSwitchStatus shows a failure toast; otherwise
                // ApActivity starts. For example, with Wi-Fi on, permission granted and SSID
                // "Home", setup proceeds.
                if (TextUtils.isEmpty(wifiSSID) || !mWiFiSwitchStatus) {
                    ToastUtil.shortMessage(getString(R.string.ap_wifi_incorrect_tip))
                } else if (wifiSSID.contains("unknown ssid") ||
                    (needPermission && !EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION))) {
                    permissionCheckAndRequest()
                } else if (wifiSSID.contains("invalid ssid") || wifiSSID.isEmpty()) {
                    Toast.makeText(this, getString(R.string.wifi_get_failed), Toast.LENGTH_SHORT).show()
                } else {
                    // Started through launchActivity, so an OK result from ApActivity finishes
                    // this screen with OK.
                    ApActivity.start(this, launchActivity, wifiSSID, password)
                }
            }
            R.id.iv_back -> {
                onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_collection_wifi_info)
        pwdVisibleIv.setOnClickListener(this)
        ssidSetting.setOnClickListener(this)
        nextBtn.setOnClickListener(this)
        iv_back.setOnClickListener(this)

        // Restoring the flag sends a user who chose "don't ask again" straight to settings on a
        // later visit.
        mPermisionPermanently = this@CollectionWifiInfoActivity.applicationContext.checkBooleanSP(
            PERMISSION_BAN_KEY, false
        )

        // Both gates are set only on API 26 and above; below that, permissionCheckAndRequest does
        // nothing.
        needPermission = Build.VERSION.SDK_INT >= 26
        needLocationEnable = Build.VERSION.SDK_INT >= 26

        mWiFiSwitchLiveData = WiFiSwitchLiveData(this)
        // Each emission refreshes the tip bar and the SSID field.
        mWiFiSwitchLiveData.observe(this, Observer<Boolean> {
            wifiSwitchStatus(it)
        })


        // If location was turned on, the Wi-Fi state is fetched again so the SSID can be read;
        // otherwise the prompt is raised again with the same request code.
        locationEnableCallback = {
            if (it) {
                mWiFiSwitchLiveData.manualFetch()
            } else
                Utils.locationRequest(this, 5002)
        }

        // Converts the raw grant result into the EasyPermissions-style callbacks, because
        // onRequestPermissionsResult does not forward this request code to EasyPermissions.
        locationPermissionCallback = {
            if (it) {
                onPermissionsGranted(REQUEST_LOCATION_PERMISSION_CODE, listOf(Manifest.permission.ACCESS_FINE_LOCATION))
            } else {
                onPermissionsDenied(REQUEST_LOCATION_PERMISSION_CODE, listOf(Manifest.permission.ACCESS_FINE_LOCATION))
            }
        }
        permissionCheckAndRequest()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        when (requestCode) {
            REQUEST_LOCATION_PERMISSION_CODE -> {
                // A granted permission is not enough while location services are off; otherwise
                // the current status is replayed so the SSID is read again now that access exists.
                if (needLocationEnable && !AppUtils.isLocationEnabled(this)) {
                    Utils.locationRequest(this, 5002)
                } else {
                    wifiSwitchStatus(mWiFiSwitchStatus)
                }
            }
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        when (requestCode) {
            REQUEST_LOCATION_PERMISSION_CODE -> {
                // A permission without rationale was denied with "don't ask again"; remember it for the settings route
                mPermisionPermanently = perms.any {
                    !PermissionHelper.newInstance(this@CollectionWifiInfoActivity).shouldShowRequestPermissionRationale(it)
                }
                // Stored so the next onCreate can restore it.
                applicationContext.updateBooleanSP(PERMISSION_BAN_KEY, mPermisionPermanently)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_LOCATION_PERMISSION_CODE -> {
                // An empty result array is ignored and leaves the state as it was.
                if (grantResults.isNotEmpty()) {
                    locationPermissionCallback?.invoke(grantResults.get(0) == PackageManager.PERMISSION_GRANTED)
                }
            }
            else -> EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
        }
    }

    /**
     * Permission is checked before location services; a missing permission shows the explanatory
     * dialog rather than the system request.
     */
    private fun permissionCheckAndRequest() {
        if (needPermission) {
            if (!EasyPermissions.hasPermissions(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                mPermissionTipDialog.show()
            } else if(needLocationEnable && !AppUtils.isLocationEnabled(this@CollectionWifiInfoActivity)) {
                Utils.locationRequest(this, 5002)
            }
        }
    }

    private fun showTopTip(tip: String) {
        operationStatusBar.visibility = View.VISIBLE
        operationTv.text = tip
    }

    private fun hideTopTip() {
        operationStatusBar.visibility = View.GONE
    }

    /**
     * Records the status and sets the SSID field, which is disabled after every call so it can
     * only be filled from here.
     */
    private fun wifiSwitchStatus(wifiEnable: Boolean) {
        if (wifiEnable) {
            hideTopTip()
        } else {
            showTopTip(getString(R.string.please_connect_to_wifi))
        }
        mWiFiSwitchStatus = wifiEnable
        if (!wifiEnable) {
            ssidEt.setText("")
        } else {
            var currentSSID = NetworkUtil.getCurrentWifiSSIDForQ(applicationContext)
            // The device's own access point must not be used as the target network
            if (WiFiUtils.isApWiFi(currentSSID)) {
                // This marker is caught by the "invalid ssid" branch of the Next button.
                currentSSID = "<invalid ssid>"
            }
            ssidEt.setText(currentSSID)
        }
        ssidEt.isEnabled = false
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as the
     * Activity Result API requires.
     */
    private val launchActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When the user returns from permission settings with the permission now granted, the
        // persisted ban flag is cleared.
        if (requestCode == REQUEST_LOCATION_PERMISSION_CODE &&
            EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            mPermisionPermanently = false
            applicationContext.updateBooleanSP(PERMISSION_BAN_KEY, mPermisionPermanently)
        }
        // Returning from the location prompt reports whether location was enabled.
        if (requestCode == 5002){
            locationEnableCallback?.invoke( resultCode == RESULT_OK)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        locationEnableCallback = null
        locationPermissionCallback = null
    }

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard left open from the password field when the screen pauses.
        val imm = pwdEt.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(pwdEt.windowToken, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    /**
     * Built lazily on its first show from permissionCheckAndRequest.
     */
    private val mPermissionTipDialog: CommonDialog by lazy {
        val permissionTipDialog: CommonDialog = CommonDialog.Builder(this)
            .build()
        permissionTipDialog.setCancelable(true)
        permissionTipDialog.mDesc = getString(R.string.ap_get_wifi_location)
        permissionTipDialog.mTitle = getString(R.string.permission_request)
        permissionTipDialog.mConfirmContent = getString(R.string.confirm)
        permissionTipDialog.mCancelContent = getString(R.string.close)
        permissionTipDialog.mCommOnClickListener = object :
            CommonDialog.CommonOnClickListener {
            override fun confirmClick(dialog: Dialog, view: View) {
                if (mPermisionPermanently) {
                    // The system no longer shows the request, so the settings screen is opened;
                    // its return is handled in onActivityResult.
                    AppUtils.goToPermissionSettings(this@CollectionWifiInfoActivity, REQUEST_LOCATION_PERMISSION_CODE)
                } else {
                    // Both branches use REQUEST_LOCATION_PERMISSION_CODE, so either result is
                    // handled by that branch of onRequestPermissionsResult.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        EasyPermissions.requestPermissions(
                            this@CollectionWifiInfoActivity, getString(R.string.rationale_ask),
                            REQUEST_LOCATION_PERMISSION_CODE, Manifest.permission.ACCESS_FINE_LOCATION)
                    } else {
                        requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_LOCATION_PERMISSION_CODE)
                    }
                }
            }

            // Declining changes nothing; the Next button calls permissionCheckAndRequest again
            // while permission is missing.
            override fun cancelClick(dialog: Dialog, view: View) {
            }
        }
        permissionTipDialog
    }



    companion object {
        /**
         * Boolean shared-preferences key that holds the "permanently denied" flag across launches.
         */
        const val PERMISSION_BAN_KEY = "permission_ban_key"
        /**
         * Shared by the permission request, the settings route and the onActivityResult check.
         */
        const val REQUEST_LOCATION_PERMISSION_CODE = 136
    }
}
