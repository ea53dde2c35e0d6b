/*
 * Runs a device's access-point setup. The activity takes the home Wi-Fi SSID and password, sends
 * them to the device once the phone joins the device's own network, and asks the device for its
 * result once the phone is back on the home network. It then finds the device's MAC address
 * through local discovery, or through a server lookup, and passes it to the authorization
 * controller. Wi-Fi change events drive the steps through wifiSwitchStatus, and the view-model
 * observers set up in initData move them on. The authorization callbacks open a success, location
 * or failure screen, and each of those paths finishes this activity.
 */
package com.quadeno.zalo.assistant.harmansetup.view.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import m.a.a.a.c.auth.session.AuthorizationController
import m.a.a.a.c.auth.session.AuthorizationListener
import app.model.SpeakerSetupInfo
import app.location.select.SmartHomeActivity
import com.quadeno.zalo.assistant.R
import com.quadeno.zalo.assistant.harmansetup.db.entity.SugrDevice
import com.quadeno.zalo.assistant.harmansetup.utils.AppUtils
import com.quadeno.zalo.assistant.harmansetup.utils.JsonManager
import com.quadeno.zalo.assistant.harmansetup.utils.SimpleHttp
import com.quadeno.zalo.assistant.harmansetup.utils.ToastUtil
import com.quadeno.zalo.assistant.harmansetup.utils.WiFiUtils
import com.quadeno.zalo.assistant.harmansetup.utils.net.NetworkUtil
import com.quadeno.zalo.assistant.harmansetup.view.widget.dialog.BallDialog
import com.quadeno.zalo.assistant.harmansetup.view.widget.dialog.CommonDialog
import com.quadeno.zalo.assistant.harmansetup.viewmodel.ApViewModel
import com.quadeno.zalo.assistant.harmansetup.viewmodel.DevicesListViewModel
import com.quadeno.zalo.assistant.harmansetup.viewmodel.impl.ApViewModelImpl
import com.quadeno.zalo.assistant.harmansetup.viewmodel.impl.DevicesListViewModeImpl
import com.quadeno.zalo.assistant.harmansetup.viewmodel.livedata.WiFiSwitchLiveData
import com.quadeno.zalo.assistant.smarthome.KikiApplication
import java.io.File
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_ap.*
import org.koin.android.ext.android.inject

class ApActivity : SmartHomeActivity(), View.OnClickListener, AuthorizationListener {

    companion object {
        /**
         * Extra keys used by start. An absent or empty SSID makes onCreate finish at once.
         */
        private const val SSID = "ap_ssid_argument"
        private const val PWD = "ap_pwd_argument"

        /**
         * Launches through the caller's launcher so the caller gets a result back; the success and
         * failure paths both set RESULT_OK before finishing.
         */
        fun start(
            context: Context,
            launcher: ActivityResultLauncher<Intent>,
            ssid: String,
            pwd: String
        ) {
            val starter = Intent(context, ApActivity::class.java)
            starter.putExtra(SSID, ssid)
            starter.putExtra(PWD, pwd)
            launcher.launch(starter)
        }

        /**
         * Path appended to the base URL kept in default preferences under "kiki_app_url";
         * serverCheck builds the full request URL this way.
         */
        private const val AP_SERVER_CHECK_URL = "dev/get_recently_connected_device"
    }

    /**
     * Set once a non-empty endpoint key reaches goToResultFragment, after which wifiSwitchStatus
     * ignores all further Wi-Fi changes.
     */
    private var isInited = false

    private lateinit var mWiFiTipDialog: CommonDialog
    private lateinit var mBallDialog: BallDialog
    private lateinit var mApViewModel: ApViewModel
    lateinit var mDeviceViewModel: DevicesListViewModel

    /**
     * True after the device acknowledges the credentials and reset to false on every resend;
     * wifiSwitchStatus only asks for the setup result while it is true.
     */
    private var mSendSsidResult = false

    private lateinit var mWiFiSSID: String
    private var mWiFiPwd: String = ""

    private lateinit var mWiFiSwitchLiveData: WiFiSwitchLiveData

    /**
     * Recorded while the phone is on the device's network: the name filters discovered devices,
     * and the MAC feeds the server lookup.
     */
    private var lastPickSoundName = ""
    private var lastPickSoundMacAddress = ""

    /**
     * Guards against a second openAuthorizationUrl call while one is pending;
     * onAuthorizationSuccess clears it.
     */
    private var isLoginZalo = false
    /**
     * MAC parsed from the server lookup, used only when discovery gave none.
     */
    private var backupMacAddress = ""
    private val simpleHttp: SimpleHttp = SimpleHttp()

    private val harmanSetupPresenter: AuthorizationController by inject()
    private var successSerialNumber = ""

    override val layout: Int
        get() = R.layout.fragment_ap

    /**
     * An empty key counts as failure. Otherwise the success screen opens if the session's
     * discovery data has at least one structure; with no discovery data or no structures, location
     * selection opens and receives the key as both arguments.
     */
    private fun goToResultFragment(endpoint_key: String) {
        hideProgress()
        if (!TextUtils.isEmpty(endpoint_key)) {
            isInited = true
            if (sessionData.discovery != null) {
                if (sessionData.discovery!!.structure.size != 0) {
                    ApSuccessActivity.start(this, endpoint_key)
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    SelectHarmanLocationActivity.start(this, endpoint_key, endpoint_key)
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            } else {
                SelectHarmanLocationActivity.start(this, endpoint_key, endpoint_key)
                setResult(Activity.RESULT_OK)
                finish()
            }
        } else {
            goToFailFragment()
        }
    }

    /**
     * The endpoint id of the authorized device becomes the key that decides the next screen.
     */
    override fun onAuthorizationSuccess(speakerSetupInfo: SpeakerSetupInfo) {
        hideProgress()
        isLoginZalo = false
        successSerialNumber = speakerSetupInfo.endpointId
        goToResultFragment(successSerialNumber)
    }

    override fun onAuthorizationFail(code: Int) {
        goToFailFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val wiFiSSID = intent.getStringExtra(SSID)
        val wiFiPwd = intent.getStringExtra(PWD)

        // Returning here also skips all observer and dialog setup.
        if (wiFiSSID.isNullOrEmpty()) {
            finish()
            return
        }
        // LiveData delivers values only once the activity is started, so initData and initDialog
        // have run before wifiSwitchStatus first uses the view model and dialogs.
        mWiFiSwitchLiveData = WiFiSwitchLiveData(this)
        mWiFiSwitchLiveData.observe(this) {
            wifiSwitchStatus(it)
        }

        initData(wiFiSSID, wiFiPwd)
        // onDestroy clears this same controller.
        harmanSetupPresenter.requestAuthorization(this)
        apNextBtn.setOnClickListener(this)
        iv_back.setOnClickListener(this)

        val tvTip = findViewById<TextView>(R.id.apTipTv)

        val tipText = getString(R.string.wifi_welcome_des)
        val color = ContextCompat.getColor(this, R.color.tab_selected_color)
        val spannableString = SpannableString(tipText)

        // Colours the placeholder if the localized text contains it. 18 is its length: two curly
        // quotes, plus 10 for "PickSound-", plus 6 for "XXXXXX".
        val ssidKeyStartIndex = tipText.indexOf("“PickSound-XXXXXX”")
        if (ssidKeyStartIndex > -1) {
            spannableString.setSpan(
                ForegroundColorSpan(color),
                ssidKeyStartIndex,
                ssidKeyStartIndex + 18,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        tvTip.text = spannableString
        initDialog()
    }

    /**
     * Prefers the MAC from discovery, then the server-derived backup, and fails only when both are
     * empty.
     */
    internal fun authorizedHarmanSpeaker(mdnsMac: String) {
        if (isLoginZalo) {
            return
        }
        if (!TextUtils.isEmpty(mdnsMac)) {
            isLoginZalo = true
            harmanSetupPresenter.openAuthorizationUrl(mdnsMac)
        } else if (!TextUtils.isEmpty(backupMacAddress)) {
            isLoginZalo = true
            harmanSetupPresenter.openAuthorizationUrl(backupMacAddress)
        } else {
            goToFailFragment()
        }

    }

    /**
     * Uses RESULT_OK like the success paths, so the caller learns the outcome from the screen
     * shown, not from the result code.
     */
    private fun goToFailFragment() {
        hideProgress()
        val starter = Intent(this, ApFailedActivity::class.java)
        startActivity(starter)
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun hideProgress() {
        mBallDialog.dismiss()
    }

    private fun initData(
        wiFiSSID: String,
        wiFiPwd: String?,
    ) {
        // must not empty start side
        mWiFiSSID = wiFiSSID
        // A null password becomes empty, so the credentials JSON always has a string.
        mWiFiPwd = wiFiPwd ?: ""

        mApViewModel = ViewModelProvider(this)[ApViewModelImpl::class.java]

        // send ssid and pwd to device
        mApViewModel.sendWiFiInfoLiveData.observe(this) {
            // A positive acknowledgement only changes the progress text; the next step waits for
            // the phone to rejoin the home network.
            if (it) {
                mSendSsidResult = true
                showProgress(
                    getString(R.string.ap_send_wifi_to_device_success),
                    false,
                    title = getString(R.string.wifi_connection)
                )
            } else {
                // error
                goToFailFragment()
            }
        }

        // get setup device result from device
        mApViewModel.apAskResultLiveData.observe(this) {
            // The device reported success, so the code looks for it on the local network to learn
            // its MAC.
            if (it) {
                mDeviceViewModel =
                    ViewModelProvider(this)[DevicesListViewModeImpl::class.java]
                var mdnsMacAddress = ""
                mDeviceViewModel.devicesLiveData.observe(this) {
                    // Each emission that contains a device named like the last device network
                    // overwrites the MAC with the first such match. Emissions without a match keep
                    // the earlier value.
                    if (it.size > 0) {
                        val list = ArrayList<SugrDevice>()
                        it.forEach { device ->
                            if (device.name == lastPickSoundName) {
                                list.add(device)
                            }
                        }
                        if (list.isNotEmpty()) {
                            mdnsMacAddress = list.first().mac
                        }
                    }
                }
                mDeviceViewModel.startDeviceDiscover(
                    KikiApplication.appConfig!!.mdnsReadyType,
                    10
                )
                // Status events in the first 2000 ms are ignored. A false status after that ends
                // the search and triggers authorization or the server fallback.
                var searchStartTime = System.currentTimeMillis()

                mDeviceViewModel.searchStatusLiveData.observe(this) {
                    if (System.currentTimeMillis() - searchStartTime > 2000) {
                        if (!it) { 
                            if (mdnsMacAddress.isNotEmpty()) {
                                authorizedHarmanSpeaker(mdnsMacAddress)
                            } else {
                                serverCheck()
                            }
                        }
                    }
                }
            } else {
                // error
                serverCheck()
            }
        }
    }

    /**
     * Example: MAC "AA:BB:CC:DD:EE:FF" is sent as second_mac "PickSound-aabbccddeeff". A reply
     * with error 0 and found_mac "PickSound-aabbccddeeff" gives backup "aa:bb:cc:dd:ee:ff", taken
     * from the text after the first dash and split into pairs. With no dash, indexOf gives -1 and
     * the whole string is split.
     */
    internal fun serverCheck() {
        val appUrl = "${PreferenceManager.getDefaultSharedPreferences(this).getString("kiki_app_url", "")}$AP_SERVER_CHECK_URL"
        if (!TextUtils.isEmpty(lastPickSoundMacAddress)) {
            val macPickSoundText = "PickSound-${
                lastPickSoundMacAddress.replace(
                    ":",
                    ""
                ).lowercase(Locale.getDefault())
            }"
            simpleHttp.sendRequest(
                appUrl,
                mapOf("second_mac" to macPickSoundText)
            ) { success, jsonObject ->
                if (success) {
                    if (jsonObject!!.has("error") && jsonObject.getInt("error") == 0) {
                        if (jsonObject.has("found_mac")) {
                            try {
                                backupMacAddress = jsonObject.getString("found_mac")
                                backupMacAddress = backupMacAddress.substring(backupMacAddress.indexOf("-") + 1).chunked(2).joinToString(":")
                            } catch (e: Exception) {
                                backupMacAddress = ""
                            }
                        }
                    }
                }
                // Runs whatever the response was, so the decision falls to the backup MAC or to
                // failure.
                authorizedHarmanSpeaker("")
            }
        } else {
            authorizedHarmanSpeaker("")
        }
    }

    /**
     * The tip dialog has only a confirm button, and confirm opens the system Wi-Fi settings.
     */
    private fun initDialog() {
        mWiFiTipDialog = CommonDialog.Builder(this)
            .build()
        mWiFiTipDialog.setCancelable(true)

        mWiFiTipDialog.mTitle = getString(R.string.wifi_connection)
        mWiFiTipDialog.mDesc = getString(R.string.ap_config_connect_device_msg)
        mWiFiTipDialog.mConfirmContent = "OK"
        mWiFiTipDialog.hideCancel()
        mWiFiTipDialog.mCommOnClickListener = object : CommonDialog.CommonOnClickListener {
            override fun cancelClick(dialog: Dialog, view: View) {

            }

            override fun confirmClick(dialog: Dialog, view: View) {
                AppUtils.goToWiFiSetting(this@ApActivity)
            }
        }

        mBallDialog = BallDialog.Builder(this)
            .build()
    }

    /**
     * Skips the header line, then takes the first MAC-shaped token after the address on each line.
     * A later matching line overwrites an earlier one, and any read error yields an empty string.
     */
    private fun readArp(ipAddress: String): String {
        var returnValue = ""
        try {
            File("/proc/net/arp").bufferedReader().use { bufferedReader ->
                bufferedReader.readLine() // skip
                bufferedReader.lines().forEach { line ->
                    val regex = Regex("$ipAddress.*?((?:[a-z0-9]{2}:){5}[a-z0-9]{2})")
                    val matchResult = regex.find(line)
                    matchResult?.let {
                        if (it.groups.size == 2) {
                            try {
                                returnValue = it.groups[1]!!.value
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }

        return returnValue
    }

    /**
     * One dialog is reused, so repeated calls update its text in place instead of stacking
     * dialogs.
     */
    private fun showProgress(content: String, cancelable: Boolean, stretch: Boolean = false, title: String = "") {
        mBallDialog.setContent(content, stretch)
        mBallDialog.setTitle(title)
        mBallDialog.setCancelable(cancelable)
        if (!mBallDialog.isShowing) {
            mBallDialog.show()
        }
    }

    /**
     * With Wi-Fi off the next button is disabled. With Wi-Fi on, two stages can run. While the
     * phone is on the device's network, it records the name and MAC and sends the credentials.
     * Once the device has acknowledged them, rejoining the target SSID starts the result search,
     * and any other network shows a reconnect prompt.
     */
    private fun wifiSwitchStatus(isWifiOn: Boolean) {
        if (isInited) {
            return
        }
        if (!isWifiOn) {
            apNextBtn.isEnabled = false
            apNextBtn.isPressed = true
            apNextBtn.isClickable = false
        } else {
            apNextBtn.isEnabled = true
            apNextBtn.isPressed = false
            apNextBtn.isClickable = true

            val wifiInfo = NetworkUtil.getCurrentWifiSSIDAndBSSID(this)

            if (wifiInfo?.first != null && WiFiUtils.isApWiFi(wifiInfo.first)) {
                lastPickSoundName = wifiInfo.first
                // Uses the BSSID as the device MAC, or falls back to the ARP entry for a fixed
                // address when the BSSID is empty.
                lastPickSoundMacAddress = if (TextUtils.isEmpty(wifiInfo.second)) {
                    readArp("192.168.255.249")
                } else {
                    wifiInfo.second!!
                }
                // Resetting here means the result search below is skipped in the same call that
                // sends the credentials.
                mSendSsidResult = false
                mApViewModel.sendWiFiSSIDAndPwd(
                    JsonManager.encodeSetupWiFiWithSSid(
                        mWiFiSSID,
                        mWiFiPwd
                    ).toString()
                )
                hideProgress()
                showProgress(
                    getString(R.string.ap_send_wifi_to_device),
                    false,
                    title = getString(R.string.wifi_connection)
                )
            }

            if (mSendSsidResult) {
                if (mWiFiSSID == wifiInfo?.first) {
                    // connect to the network of ssid_str which device has been added to , device's result whether success
                    mApViewModel.searchLocalDevice(
                        KikiApplication.appConfig!!.mdnsOobeType,
                        JsonManager.askDeviceApResult().toString(),
                        20L
                    )
                    hideProgress()
                    showProgress(
                        getString(R.string.ap_search_device),
                        false,
                        true,
                        title = getString(R.string.wifi_connection)
                    )
                } else {
                    // Not cancelable, so the user must rejoin the target network before setup can
                    // continue.
                    mWiFiTipDialog.setCancelable(false)
                    mWiFiTipDialog.setTitle(getString(R.string.wifi_reconnect))
                    mWiFiTipDialog.mDesc = getString(R.string.wifi_reconnect_msg, mWiFiSSID)
                    mWiFiTipDialog.show()
                }
            }
        }

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.apNextBtn -> {
                // When the service IP does not look like the device's network, the connection
                // instructions are shown; otherwise setup is already under way and the user is
                // told to wait.
                if (!WiFiUtils.isApWiFi(NetworkUtil.getServiceIP(this))) {
                    mWiFiTipDialog.setTitle(getString(R.string.wifi_connection))
                    mWiFiTipDialog.mDesc = getString(R.string.ap_config_connect_device_msg)
                    mWiFiTipDialog.show()
                } else {
                    ToastUtil.shortMessage(getString(R.string.ap_please_wait))
                }
            }

            R.id.iv_back -> {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the controller used by requestAuthorization and openAuthorizationUrl.
        harmanSetupPresenter.clear()
    }
}
