/*
 * Runs the splash and login screen. onCreate empties the shared device-state holder, registers the
 * activity as the voice session's listener, and either shows the splash view or, if a session
 * state already exists, forwards to MainActivity. The login button checks connectivity, builds a
 * PKCE verifier and challenge, stores them in lastCode and starts Zalo authentication. Session
 * callbacks then drive the loading indicator: onLoadingStart arms a 10-second auto-hide, the text,
 * code and error callbacks cancel it and hide the indicator, and onTimeout moves on to
 * MainActivity.
 */
package com.quadeno.zalo.assistant.smarthome.ui.activity

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.View
import app.home.assistant.core.common.AppUtils
import app.voice.control.VoiceSession
import app.voice.control.VoiceSessionListener
import app.model.DeviceStateHolder
import alexa.smarthome.parser.ZaloPreferences
import app.location.select.ZaloLoginActivity
import com.quadeno.zalo.assistant.R
import com.zing.zalo.zalosdk.oauth.LoginVia
import com.zing.zalo.zalosdk.oauth.ZaloSDK
import kotlinx.android.synthetic.main.activity_splash.*
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.SecureRandom

class SplashActivity : ZaloLoginActivity(), AndroidScopeComponent, VoiceSessionListener,
    ZaloLoginActivity.LoginCallback {

    /**
     * Koin scope bound to this activity's lifecycle; the injected values below resolve lazily on
     * first use.
     */
    override val scope: Scope by activityScope()

    private val sessionManagerLazy = inject<VoiceSession>()
    private val sessionManager by sessionManagerLazy

    private val sessionDataLazy = inject<DeviceStateHolder>(named("session_data"))
    private val sessionData by sessionDataLazy

    /**
     * Built while the activity is constructed; the !! throws if that thread has no Looper.
     */
    private val handler = Handler(Looper.myLooper()!!)
    /**
     * Hides the indicator only if it is still showing. It is posted with a 10000 ms delay, and any
     * callback that hides the indicator removes it first.
     */
    private val hideLoadingTask = Runnable {
        if (loading.visibility == View.VISIBLE) {
            loading.visibility = View.GONE
        }
    }

    override fun onLoadingStart() {
        // Arms the auto-hide so the indicator disappears after 10 seconds even if no later
        // callback arrives.
        handler.postDelayed(hideLoadingTask, 10000)

        val zaloPreferences = ZaloPreferences.getInstance(applicationContext)
        // Passes the stored SDK user id as text; with no stored id, the default 0L becomes "0".
        sessionManager.setLanguage(
            zaloPreferences.preferences.getLong(zaloPreferences.sdkUserIdKey, 0L).toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Empties every map and nulls manufacture and discovery, so nothing from an earlier
        // session is left in the shared holder.
        sessionData.let {
            with(it) {
                endpointMap.clear()
                deviceMap.clear()
                roomMap.clear()
                endpointDevices.clear()
                deviceStates.clear()
                manufactureExtras.clear()
                manufacture = null
                discovery = null
            }
        }

        sessionManager.setListener(this@SplashActivity)
        // A null session state keeps the splash visible for login; otherwise the screen is skipped
        // and MainActivity receives this intent's data URI.
        splash_view.visibility = if (null == sessionManager.sessionState) {
            View.VISIBLE
        } else {
            if (null != sessionManager.sessionState) {
                loading.visibility = View.VISIBLE
                startActivity(
                    Intent(this, MainActivity::class.java)
                        .setData(intent?.data)
                )
                // Cancels any pending auto-hide before finish() so it does not run against a
                // closing activity.
                handler.removeCallbacks(hideLoadingTask)
                finish()
            }
            View.GONE
        }

        tv_app_version.text = getString(R.string.copy_right, "21.12.1")
        loading_title.setText(R.string.loggining)
        loading_title.visibility = View.VISIBLE

        tv_skip.setOnClickListener {
        }

        tv_login_zalo.setOnClickListener {
            val connectivityManager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val capabilities =
                connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
            // Checks run in order, so a network that reports both Wi-Fi and cellular maps to 2. No
            // capabilities gives 0 and an unmatched transport such as Ethernet gives -1, and
            // neither reaches the login path.
            val networkType = when {
                capabilities == null -> 0
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 1
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> 3
                else -> -1
            }
            if (networkType > 0) {
                // PKCE: random code verifier and its SHA-256 code challenge
                val verifierBytes = ByteArray(32)
                SecureRandom().nextBytes(verifierBytes)
                // 32 random bytes encode to a 43-character URL-safe string with no padding or line
                // breaks.
                val codeVerifier = Base64.encodeToString(
                    verifierBytes,
                    Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
                )
                // The SHA-256 digest of the ASCII verifier is 32 bytes, so the challenge is also
                // 43 characters. Any exception becomes null and then an empty string.
                val codeChallenge = try {
                    val bytes = codeVerifier.toByteArray(Charset.forName("US-ASCII"))
                    val digest = MessageDigest.getInstance("SHA-256")
                    digest.update(bytes, 0, bytes.size)
                    Base64.encodeToString(
                        digest.digest(),
                        Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                } ?: ""
                lastCode = Pair(codeVerifier, codeChallenge)
                // An empty challenge is reported as error -3 and login is not started.
                if (codeChallenge.isEmpty()) {
                    onError(-3, "Empty code challenge")
                } else {
                    listener = this
                    // Sends only the challenge; the verifier stays in lastCode.
                    ZaloSDK.Instance.authenticateZaloWithAuthenType(
                        this,
                        LoginVia.APP_OR_WEB,
                        lastCode.second,
                        authListener
                    )
                }
                loading.visibility = View.VISIBLE
            } else {
                AppUtils.showToast(this, R.string.network_not_connect)
            }
        }
    }

    /**
     * Proceeds to MainActivity and forwards the intent's data, the same way onCreate does when a
     * session already exists.
     */
    override fun onTimeout() {
        loading.visibility = View.VISIBLE
        startActivity(
            Intent(this, MainActivity::class.java)
                .setData(intent?.data)
        )
        finish()
    }


    override fun onText(msg: String) {
        loading.visibility = View.GONE
        handler.removeCallbacks(hideLoadingTask)
        AppUtils.showToast(this, msg)
    }

    /**
     * Shows the limit value in the device_limit message.
     */
    override fun onCode(limit: Int) {
        loading.visibility = View.GONE
        handler.removeCallbacks(hideLoadingTask)
        AppUtils.showToast(this, getString(R.string.device_limit, limit))
    }

    override fun onRetry() {
    }

    override fun onLoadingDone() {

    }

    override fun onError(code: Int, reason: String) {
        loading.visibility = View.GONE
        handler.removeCallbacks(hideLoadingTask)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the voice session and cancels any pending auto-hide so it cannot touch views
        // after destruction.
        sessionManager.clear()
        handler.removeCallbacks(hideLoadingTask)
    }
}
