/*
 * Sets up a smart speaker from a deep link that carries manufactureId and mac query parameters: it
 * signs the user in through the Zalo SDK, links the speaker, then loads devices and rooms to
 * choose the next setup screen. onCreate checks the link, logs the event and requests
 * authorization; when voiceSession has no session state and a network is up, it also starts
 * startZaloLogin. Login runs from startZaloLogin to oauthListener to LumiLoginCallback, and
 * lastCode carries the verifier and challenge pair between them. Linking runs from startLinking to
 * onAuthorizationSuccess to onGetDeviceAndStructureSuccess, which reads speakerSetupInfo. Each
 * failure ends in a retry dialog, a toast or finish().
 */
package com.quadeno.zalo.assistant.smarthome.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.View
import androidx.core.content.ContextCompat
import com.google.firebase.analytics.FirebaseAnalytics
import com.quadeno.zalo.assistant.R
import com.zing.zalo.zalosdk.oauth.LoginVia
import com.zing.zalo.zalosdk.oauth.OAuthCompleteListener
import com.zing.zalo.zalosdk.oauth.OauthResponse
import com.zing.zalo.zalosdk.oauth.ZaloSDK
import com.zing.zalo.zalosdk.oauth.model.ErrorResponse
import app.assistant.core.main.common.AppUtils2
import app.jalretra.action.ServiceResult
import app.voice.control.VoiceSession
import app.voice.control.VoiceSessionListener
import m.a.a.a.c.auth.session.AuthorizationController
import m.a.a.a.c.auth.session.AuthorizationListener
import app.location.select.LumiLoginCallback
import app.location.select.SmartHomeActivity
import app.location.select.SmarthomeView
import app.model.DeviceEndpoint
import app.model.Discovery
import app.model.Endpoint
import app.model.Room2
import app.model.SpeakerSetupInfo
import alexa.smarthome.parser.ActionLogStore
import alexa.smarthome.parser.SyncError
import alexa.smarthome.parser.ZaloPreferences
import kotlinx.android.synthetic.main.layout_lumi_speaker_start.*
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.SecureRandom

/**
 * Acts as its own SmarthomeView: startZaloLogin(this) makes login errors reach showError and so
 * the retry dialog. As AuthorizationListener it is the listener passed to
 * harmanSetupPresenter.requestAuthorization.
 */
class SetupLumiSpeakerActivity : SmartHomeActivity(), VoiceSessionListener,
    AuthorizationListener, SmarthomeView, View.OnClickListener {

    /**
     * Both are assigned in onCreate from the deep link, before the buttons get their click
     * listener and before requestAuthorization is called.
     */
    lateinit var mManufactureId: String
    lateinit var mMacAddress: String
    /**
     * Set by onAuthorizationSuccess and read by onGetDeviceAndStructureSuccess; if it is still
     * null there, the activity shows an error toast and finishes.
     */
    var speakerSetupInfo: SpeakerSetupInfo? = null

    /**
     * Resolved from Koin on first access, which is the setListener call in onCreate; the
     * synchronized lazy gives every caller the same instance.
     */
    val voiceSession: VoiceSession by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        SmarthomePresenterProvider(this)
    )
    /**
     * Resolved lazily through HarmanSetupPresenterProvider; the first use is requestAuthorization,
     * once the deep link has passed its checks.
     */
    val harmanSetupPresenter: AuthorizationController by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        HarmanSetupPresenterProvider(this)
    )

    /**
     * Flow login
     */
    lateinit var lastCode: Pair<String, String>

    // zalo state
    var oauthCode: String = ""

    // Zalo tokens and profile, written by LumiLoginCallback and LumiProfileCallback.
    var accessToken: String = ""
    var refreshToken: String = ""
    var zaloId: String = ""
    var displayName: String = ""

    var stateText1 = ""
    var stateText2 = ""
    var stateText3 = ""
    var stateText4 = ""

    // callback nhận đăng nhập
    var loginCallback: SmarthomeView? = null

    /**
     * Any text from the session is treated as a failed login and offers the login retry dialog.
     */
    override fun onText(msg: String) = showLoginFailDialog()
    override fun onCode(status: Int) {
    }

    /**
     * Passes the stored SDK user id, as a decimal string, to voiceSession.setLanguage; with no
     * stored id the string is "0".
     */
    override fun showLoading() {
        val userPreferences = ZaloPreferences.getInstance(applicationContext)
        voiceSession.setLanguage(
            userPreferences.preferences.getLong(userPreferences.sdkUserIdKey, 0L).toString()
        )
    }

    override fun hideLoading() {
    }

    /**
     * Ignores code and reason. Every login error sent through loginCallback, such as -2 for an
     * empty OAuth code, ends in the same retry dialog.
     */
    override fun showError(code: Int, reason: String) {
        showLoginFailDialog()
    }

    override fun onRetry() {
    }

    override fun onTimeout() {
    }

    /**
     * Receives the result of authenticateZaloWithAuthenType. It reports through loginCallback,
     * which startZaloLogin sets just before starting that call.
     */
    val oauthListener = object : OAuthCompleteListener() {
        override fun onGetOAuthComplete(oauthResponse: OauthResponse?) {
            super.onGetOAuthComplete(oauthResponse)
            // A null OAuth code becomes an empty string and so takes the -2 error branch.
            oauthCode = oauthResponse!!.oauthCode ?: ""
            if (oauthCode.isEmpty()) {
                loginCallback?.showError(-2, "Empty oauth")
            } else {
                loginCallback?.hideLoading()
                if (lastCode.second.isEmpty()) {
                    loginCallback?.showError(-3, "Empty code challenge")
                } else {
                    // Exchanges the OAuth code together with lastCode.first, the raw verifier
                    // whose hash was sent at sign-in, so the server can match it to the challenge;
                    // LumiLoginCallback handles the token reply.
                    ZaloSDK.Instance.getAccessTokenByOAuthCode(
                        this@SetupLumiSpeakerActivity.applicationContext,
                        oauthCode,
                        lastCode.first,
                        LumiLoginCallback(this@SetupLumiSpeakerActivity)
                    )
                }
            }
        }

        override fun onZaloNotInstalled(p0: Context?) {
            super.onZaloNotInstalled(p0)
        }

        override fun onZaloOutOfDate(p0: Context?) {
            super.onZaloOutOfDate(p0)
        }

        // The SDK error is forwarded to showError, which on this activity shows the login retry
        // dialog whatever the code.
        override fun onAuthenError(errorResponse: ErrorResponse?) {
            super.onAuthenError(errorResponse)
            loginCallback?.hideLoading()
            loginCallback?.showError(
                errorResponse!!.errorCode,
                errorResponse!!.errorMsg ?: "Unknown error"
            )
        }

        override fun onSkipProtectAcc(p0: Dialog?) {
            super.onSkipProtectAcc(p0)
        }

        override fun onRequestAccountProtect(p0: Int, p1: String?) {
            super.onRequestAccountProtect(p0, p1)
        }

        override fun onProtectAccComplete(p0: Int, p1: String?, p2: Dialog?) {
            super.onProtectAccComplete(p0, p1, p2)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This first access creates voiceSession, so its listener is set even when the link check
        // below finishes the activity.
        voiceSession.setListener(this)

        val data = intent.data
        if (data == null) {
            //must have url scheme
            finish()
            return
        }
        val manufactureIdT = data.getQueryParameter("manufactureId")
        val macT = data.getQueryParameter("mac")
        // Both parameters must be non-empty, and TextUtils.isEmpty also rejects null; a link with
        // manufactureId but no mac finishes the activity.
        if (TextUtils.isEmpty(manufactureIdT) || TextUtils.isEmpty(macT)) {
            finish()
            return
        }
        // Any Throwable from analytics is caught, so setup goes on without the event.
        try {
            val bundle = Bundle()
            FirebaseAnalytics.getInstance(this).logEvent("setup_lumi_spk", bundle)
        } catch (e: Throwable) {
        }
        // Creates the shared ActionLogStore singleton on first use.
        if (ActionLogStore.instance == null) {
            ActionLogStore.instance = ActionLogStore(this)
        }
        val logStore = ActionLogStore.instance!!
        try {
            // store the action locally; when the insert fails the existing row is updated instead
            val values = ContentValues()
            values.put("action", "setup_lumi_spk")
            values.put("count", 1)
            val rowId = logStore.database?.insert("logTbl", null, values)
            // With a null database rowId is null, so neither the insert nor the update happens;
            // exceptions are dropped.
            if (rowId != null && rowId.toInt() == -1) {
                val query = logStore.buildUpdateSql("setup_lumi_spk")
                logStore.database?.execSQL(query)
            }
        } catch (e: Exception) {
        }
        // The non-null assertions rest on the isEmpty check above.
        mManufactureId = manufactureIdT!!
        mMacAddress = macT!!
        // If authorization fails, onAuthorizationFail offers a retry through startLinking.
        harmanSetupPresenter.requestAuthorization(this)

        btn_connect.setOnClickListener(this)
        btn_cancel.setOnClickListener(this)
        // loading_view gets the click listener, but onClick has no branch for it, so taps on it do
        // nothing.
        loading_view.setOnClickListener(this)

        // Login starts on its own only when voiceSession reports no session state; otherwise setup
        // begins from btn_connect.
        if (voiceSession.getSessionState() == null) {
            // 0: no network, 1: cellular, 2: wifi, 3: vpn, -1: other transport
            val connectivityManager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val capabilities =
                connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
            val status = when {
                capabilities == null -> 0
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 1
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> 3
                else -> -1
            }
            // Only wifi, cellular or VPN count as online. An Ethernet-only network maps to -1 and,
            // like 0, shows the no-network toast and closes the activity.
            if (status > 0) {
                startZaloLogin(this)
            } else {
                AppUtils2.showLongToastRes(this, R.string.network_not_connect)
                finish()
            }
        }
    }

    /**
     * Links the speaker for the deep-link mac. Unlike onCreate, having no network only shows a
     * toast and keeps the activity open for another try.
     */
    fun startLinking() {
        // 0: no network, 1: cellular, 2: wifi, 3: vpn, -1: other transport
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val capabilities =
            connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
        val status = when {
            capabilities == null -> 0
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 1
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> 3
            else -> -1
        }
        if (status > 0) {
            // Only the two listed manufactureId values map to a linking type; any other value
            // gives an empty type, a toast and no request.
            val type = when (mManufactureId) {
                "LUMI" -> "NEW_MILO_LINKING"
                "KIKI" -> "NEW_KIKI_LINKING"
                else -> ""
            }

            if (type.isEmpty()) {
                AppUtils2.showLongToast(this, "Manufacture không hỗ trợ")
            } else {
                // loading_view stays visible until a device/structure callback or
                // onAuthorizationFail hides it.
                loading_view.visibility = View.VISIBLE
                harmanSetupPresenter.linkSmartSpeaker(mMacAddress, type, -1.0, -1.0)
            }
        } else {
            AppUtils2.showLongToastRes(this, R.string.network_not_connect)
        }
    }

    /**
     * Builds a fresh verifier and challenge pair on every call, so a retry from
     * showLoginFailDialog does not reuse the old pair.
     */
    fun startZaloLogin(loginCallback: SmarthomeView) {
        // chuẩn bị dữ liệu login
        val codeVerify = ByteArray(32)
        val secureRandom = SecureRandom()
        secureRandom.nextBytes(codeVerify)
        val challenge = Base64.encodeToString(codeVerify, 11)
        var codeChallenge = ""
        try {
            // The challenge is the SHA-256 digest of the verifier's ASCII bytes, Base64-encoded
            // the same way; if hashing throws, codeChallenge stays empty.
            val bytes = challenge.toByteArray(Charset.forName("US-ASCII"))
            val messageDigest = MessageDigest.getInstance("SHA-256")
            messageDigest.update(bytes, 0, bytes.size)
            val digest = messageDigest.digest()
            codeChallenge = Base64.encodeToString(digest, 11)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        lastCode = Pair(challenge, codeChallenge)
        // With an empty challenge the error goes to the passed callback, and this.loginCallback
        // keeps its old value.
        if (codeChallenge.isEmpty()) {
            loginCallback.showError(-3, "Empty code challenge")
        } else {
            this.loginCallback = loginCallback
            // Only the hashed challenge is sent; the raw verifier is kept for the token exchange
            // in oauthListener.
            ZaloSDK.Instance.authenticateZaloWithAuthenType(
                this,
                LoginVia.APP_OR_WEB,
                lastCode.second,
                oauthListener
            )
        }
    }

    /**
     * Opens the next setup screen based on the loaded data, then finishes this activity; without
     * speakerSetupInfo it only shows an error and finishes.
     */
    override fun onGetDeviceAndStructureSuccess(
        discovery: Discovery,
        newMapDevice: HashMap<String, Endpoint>,
        newMapRoom: HashMap<String, Room2>,
        showToast: Boolean
    ) {
        loading_view.visibility = View.GONE
        val data = speakerSetupInfo
        if (data == null) {
            AppUtils2.showLongToastRes(this, R.string.error_msg)
            finish()
            return
        }

        try {
            val bundle = Bundle()
            FirebaseAnalytics.getInstance(this).logEvent("lnk_lumi_spk", bundle)
        } catch (e: Throwable) {
        }
        if (ActionLogStore.instance == null) {
            ActionLogStore.instance = ActionLogStore(this)
        }
        val logStore = ActionLogStore.instance!!
        try {
            // store the action locally; when the insert fails the existing row is updated instead
            val values = ContentValues()
            values.put("action", "lnk_lumi_spk")
            values.put("count", 1)
            val rowId = logStore.database?.insert("logTbl", null, values)
            if (rowId != null && rowId.toInt() == -1) {
                val query = logStore.buildUpdateSql("lnk_lumi_spk")
                logStore.database?.execSQL(query)
            }
        } catch (e: Exception) {
        }
        // A discovery with at least one structure goes to room setup. The serial is the mac
        // without colons after a fixed prefix, so AA:BB:CC:11:22:33 becomes
        // PickSound-AABBCC112233.
        if (discovery.structure.size > 0) {
            val intent = Intent(this, SetupSpeakerRoomActivity::class.java)
            intent.putExtra("discovery", discovery.rawString)
            intent.putExtra("endpoint_id", data.endpointId)
            intent.putExtra(
                "serial_number", "PickSound-" + mMacAddress.replace(":", "")
            )
            startActivity(intent)
        } else if (!data.requireLocation) {
            val intent = Intent(this, SetupSpeakerFinishActivity::class.java)
            startActivity(intent)
        } else {
            // Uses the id and serial of a matching DeviceEndpoint. If the id is missing from
            // newMapDevice or maps to another Endpoint type, it falls back to the setup info id
            // and the mac-based serial.
            val endpoint = newMapDevice[(data.endpointId)]
            val intent = Intent(this, SetupSpeakerLocationActivity::class.java)
            val serialNumber: String?
            if (endpoint is DeviceEndpoint) {
                intent.putExtra("endpoint_id", endpoint.getEndpointId())
                serialNumber = endpoint.serialNumber
            } else {
                intent.putExtra("endpoint_id", data.endpointId)
                serialNumber = "PickSound-" + mMacAddress.replace(":", "")
            }
            intent.putExtra("serial_number", serialNumber)
            startActivity(intent)
        }
        finish()
    }

    override fun onGetDeviceAndStructureError(error: SyncError, kError: ServiceResult.Failure) {
        loading_view.visibility = View.GONE
        // Every sync error shows kError.errorCode in the toast, then closes the activity.
        AppUtils2.showLongToast(this, getString(R.string.error_msg_d, kError.errorCode))
        finish()
    }

    /**
     * The synthetic views btn_connect, btn_cancel and loading_view are bound from this same
     * layout.
     */
    override val layout: Int get() {
        return R.layout.layout_lumi_speaker_start
    }

    override fun onDestroy() {
        super.onDestroy()
        voiceSession.clear()
        harmanSetupPresenter.clear()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Lets the Zalo SDK finish a sign-in started by authenticateZaloWithAuthenType and report
        // it to oauthListener.
        ZaloSDK.Instance.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onAuthorizationFail(code: Int) {
        loading_view.visibility = View.GONE
        val failMsg: String
        // Code -2003 gets a plain retry message, and any other code is put into the failure text.
        // The dialog cannot be cancelled, so the user must either close (finish) or retry
        // (startLinking).
        if (code == -2003) {
            failMsg = getString(R.string.setup_speaker_linking_retry)
        } else {
            failMsg = getString(R.string.setup_speaker_linking_fail, code)
        }
        val dialog =
            AlertDialog.Builder(this, R.style.Theme_MaterialComponents_Light_Dialog_Alert)
                .setMessage(failMsg)
                .setCancelable(false)
                .setTitle(R.string.setup_speaker_linking_title)
                .setNegativeButton(
                    R.string.setup_speaker_linking_close,
                    AuthFailDialogListener(0, this)
                )
                .setPositiveButton(R.string.error_try, AuthFailDialogListener(1, this))
                .create()
        // Button colours are set on show because the dialog's buttons exist only once it is shown;
        // getButton called earlier would return null.
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(ContextCompat.getColor(this, android.R.color.holo_red_light))
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(this, R.color.tab_selected_color))
        }
        dialog.show()
    }

    override fun onAuthorizationSuccess(speakerSetupInfo: SpeakerSetupInfo) {
        this.speakerSetupInfo = speakerSetupInfo
        // Keeps the setup info for onGetDeviceAndStructureSuccess, then loads devices and
        // structures through smarthomePresenter.
        app.AppUtils2.loadDeviceAndStructure(smarthomePresenter, false)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_connect -> {
                startLinking()
            }
            R.id.btn_cancel -> {
                // Reports RESULT_CANCELED to the caller before closing.
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    /**
     * Called from showError and onText. The dialog cannot be cancelled: it either closes the
     * activity or runs startZaloLogin again with a new code pair.
     */
    fun showLoginFailDialog() {
        loading_view.visibility = View.GONE
        val dialog = AlertDialog.Builder(this, R.style.Theme_MaterialComponents_Light_Dialog_Alert)
            .setMessage("Đăng nhập thất bại. Bạn có muốn đăng nhập lại không?")
            .setCancelable(false)
            .setTitle("Đăng nhập")
            .setNegativeButton("Từ chối", LoginFailDialogListener(0, this))
            .setPositiveButton("Đồng ý", LoginFailDialogListener(1, this))
            .create()
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(ContextCompat.getColor(this, android.R.color.holo_red_light))
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(this, R.color.tab_selected_color))
        }
        dialog.show()
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
