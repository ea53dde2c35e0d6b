/*
 * Runs the settings screen: it shows the signed-in user's avatar and name, and offers logout,
 * help, a terms-of-use page in an embedded WebView, and a user-history panel with an on/off
 * switch. Every button click goes to onClick. Each overlay panel is a LinearLayout shown or hidden
 * by visibility, and onBackPressed closes an open panel before it leaves the screen. The history
 * switch is handled by historySwitchListener, which checks the network and then either launches
 * setUserHistoryModeCoroutine on historyScope or asks the user to confirm. Results from the
 * injected presenter return through onPowerChanged and onDisconnected.
 */
package com.quadeno.zalo.assistant.smarthome.ui.activity

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import com.app.assistant.smarthome.common.AppUtils2
import app.voice.control.VoiceSession
import app.voice.control.VoiceSessionListener
import app.smarthome.userhistory.ControlCallback
import app.smarthome.userhistory.StateListener
import app.location.select.DismissClickListener
import app.location.select.SendEmailClickListener
import app.location.select.setUserHistoryModeCoroutine
import app.location.select.SettingButtonColorListener
import app.location.select.SettingButtonColorListenerCopy
import alexa.smarthome.parser.DrawableHelper
import alexa.smarthome.parser.UserPreferences
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.quadeno.zalo.assistant.R
import com.quadeno.zalo.assistant.smarthome.ui.custom.CircleImageView
import com.zing.zalo.zalosdk.oauth.ZaloSDK
import java.io.File
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.koin.core.scope.Scope
import unnamed.SettingsClickListener

/**
 * Acts as the listener for the voice session, for view clicks and for ControlCallback. In onCreate
 * it registers itself with the presenter, so the presenter's results come back to this instance.
 */
class SettingActivity : AppCompatActivity(), VoiceSessionListener,
    AndroidScopeComponent, View.OnClickListener, ControlCallback {

    /**
     * Koin's activityScope delegate ties this scope to the activity's lifecycle, as
     * AndroidScopeComponent requires.
     */
    override val scope: Scope by activityScope()

    companion object {
        /**
         * The failure path of setUserHistoryModeCoroutine: the same offline toast as a toggle
         * without network.
         */
        @JvmStatic
        fun handleHistoryModeFailure(activity: SettingActivity) = activity.showNetworkError()

        /**
         * Entry for the history dialog's confirm button (SettingsClickListener).
         */
        @JvmStatic
        fun enableUserHistory(activity: SettingActivity, enabled: Boolean, activityContext: Context, isCheck: Boolean) =
            activity.enableUserHistory(enabled, activityContext, isCheck)
    }

    /**
     * This is the shared offline toast. It is used when the network is missing for a switch
     * change, and again when setUserHistoryModeCoroutine fails through handleHistoryModeFailure.
     */
    private fun showNetworkError() {
        AppUtils2.showToast(this, R.string.network_not_connect)
    }

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later switch toggles can
     * still launch. Work runs on Dispatchers.Default, away from the main thread.
     */
    private val historyScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Called with isCheck set to true when the switch is turned on. The dialog path reaches it
     * through the companion entry.
     */
    private fun enableUserHistory(
        enabled: Boolean,
        activityContext: Context,
        isCheck: Boolean
    ) {
        // historyScope is cancelled in onDestroy, so the coroutine does not outlive this activity.
        historyScope.launch { setUserHistoryModeCoroutine(enabled, isCheck, activityContext) }
    }

    /**
     * These VoiceSessionListener callbacks are ignored on this screen.
     */
    override fun onText(msg: String) = Unit
    override fun onTimeout() = Unit
    override fun onRetry() = Unit
    override fun onCode(code: Int) = Unit

    /**
     * Both values are resolved lazily through Koin, on first access. The presenter is first
     * accessed in onCreate, by setCallback.
     */
    private val authServiceLazy: Lazy<VoiceSession> = inject()

    private val presenterLazy: Lazy<StateListener> = inject()

    val presenter: StateListener get() = presenterLazy.value

    /**
     * Removes the listener before setting isChecked and restores it afterwards. Without this, a
     * switch change made in code would call historySwitchListener again: it could show the confirm
     * dialog a second time, or launch the coroutine once more.
     */
    fun setHistorySwitchChecked(check: Boolean) {
        findViewById<SwitchCompat>(R.id.switch_user_history).setOnCheckedChangeListener(null)
        findViewById<SwitchCompat>(R.id.switch_user_history).isChecked = check
        findViewById<SwitchCompat>(R.id.switch_user_history).setOnCheckedChangeListener(historySwitchListener)
    }

    /**
     * Controls navigation inside the policy WebView. Web links open in an external app, and links
     * that look like email addresses open a confirm dialog. Anything else stays in the WebView.
     */
    private val policyWebViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // Three outcomes. An http(s) URL returns true right away. A non-empty URL counts as
            // email if it matches the address pattern or contains "mailto". A null or empty URL
            // yields false.
            val isEmail = when {
                url != null && (
                        url.startsWith("http://") ||
                                url.startsWith(
                                    "https://"
                                )
                        ) -> {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    val info = packageManager.resolveActivity(
                        intent,
                        PackageManager.MATCH_DEFAULT_ONLY
                    )
                    if (info != null && !TextUtils.isEmpty(info.activityInfo.packageName)) {
                        intent.setPackage(info.activityInfo.packageName)
                    }
                    // If no app can handle the view intent, the exception is swallowed, and the
                    // link is still treated as handled.
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: Exception) {
                        /* no-op, nothing to do */
                    }
                    return true
                }
                !TextUtils.isEmpty(url) -> {
                    val emailPattern: Pattern =
                        Pattern.compile("^[\\w.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE)
                    val matcher: Matcher = emailPattern.matcher(url!!)
                    matcher.matches() || url.contains("mailto")
                }
                else -> false
            }
            if (isEmail) {
                val email = if (url!!.contains("mailto:")) url.substring(7) else url
                AlertDialog.Builder(this@SettingActivity, R.style.Theme_MaterialComponents_Light_Dialog_Alert)
                    .setMessage(
                        getString(R.string.setting_user_history_email_message) + " " + email
                    )
                    .setPositiveButton(R.string.setting_user_history_dialog_yes, SendEmailClickListener(this@SettingActivity, url))
                    .setNegativeButton(R.string.setting_user_history_dialog_no, DismissClickListener)
                    .create().apply {
                        // The dialog cannot be dismissed by tapping outside it, so the user must
                        // pick yes or no.
                        setCancelable(false)
                        setOnShowListener(SettingButtonColorListenerCopy(this@SettingActivity, this))
                    }
                    .show()
            }
            // Returning true stops the WebView from loading the email link itself. False lets the
            // WebView load the page.
            return isEmail
        }

        // The loader stays visible until the page finishes. iv_policy_back and onBackPressed reset
        // the panel to this loading state for the next time it opens.
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            findViewById<WebView>(R.id.web_policy).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.loading_policy).visibility = View.GONE
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            findViewById<WebView>(R.id.web_policy).visibility = View.GONE
            findViewById<FrameLayout>(R.id.loading_policy).visibility = View.VISIBLE
        }
    }

    /**
     * All views registered in onCreate send their clicks here, and the dispatch is by view id.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.tv_setting_logout -> {
                // Logout happens only after the user confirms. Cancelling just dismisses the
                // dialog.
                AlertDialog.Builder(this, R.style.Theme_MaterialComponents_Light_Dialog_Alert)
                    .setMessage(R.string.logout_confirm_msg)
                    .setCancelable(true)
                    .setNegativeButton(R.string.setting_cancel, DismissDialogListener)
                    .setPositiveButton(R.string.setting_accept) { dialog, _ ->
                        dialog.dismiss()

                        // Logout runs in this order: end the voice session, clear the five stored
                        // account keys, sign out of the OAuth SDK, and delete the cached avatar
                        // file that onLoadFailed falls back to. It then reports RESULT_OK to the
                        // caller and closes the screen.
                        val authService = authServiceLazy.value
                        authService.finish()

                        with(UserPreferences.getInstance(applicationContext)) {
                            removeKey(sdkUserIdKey)
                            removeKey(sdkDisplayNameKey)
                            removeKey(sdkAvatarKey)
                            removeKey(newApiAccessTokenKey)
                            removeKey(guestRefreshTokenKey)
                        }

                        ZaloSDK.Instance.unauthenticate()
                        val photo = File(filesDir, "avatar.png")
                        if (photo.exists()) {
                            photo.delete()
                        }

                        setResult(Activity.RESULT_OK)
                        finish()
                    }.create().apply {
                        // The button colours are set in the show listener, because getButton
                        // returns the buttons only once the dialog is shown.
                        setOnShowListener {
                            getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                                getColor(
                                    R.color.black
                                )
                            )
                            getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                                getColor(
                                    R.color.black
                                )
                            )
                        }
                        show()
                    }
            }
            R.id.tv_setting_help -> {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://smarthome.assistant.example")))
                } catch (e: Exception) {
                    /* no-op, nothing to do */
                }
            }
            // The transport codes are compared with > 0. Only Wi-Fi, cellular or VPN count as
            // online. The "other" code of -1, or a missing manager or missing capabilities (0),
            // shows the offline toast.
            R.id.tv_user_policy -> {
                // Network type: 2 = Wi-Fi, 1 = cellular, 3 = VPN, -1 = other, 0 = none
                if (((getSystemService(CONNECTIVITY_SERVICE)
                            as ConnectivityManager?)?.run {
                        getNetworkCapabilities(activeNetwork)?.run {
                            when {
                                hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2
                                hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 1
                                hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> 3
                                else -> -1
                            }
                        } ?: 0
                    } ?: 0) > 0) {
                    findViewById<LinearLayout>(R.id.container_setting_policy).visibility = View.VISIBLE
                    findViewById<WebView>(R.id.web_policy).loadUrl("https://assistant.example/terms-of-use")
                    // Scrolls back to the top, because the WebView keeps its scroll position
                    // between openings of the panel.
                    findViewById<WebView>(R.id.web_policy).scrollTo(0, 0)
                } else {
                    AppUtils2.showToast(this, R.string.network_not_connect)
                }
            }
            // Resets the policy panel to hidden, with the loader visible, so the next open starts
            // in the loading state.
            R.id.iv_policy_back -> {
                findViewById<LinearLayout>(R.id.container_setting_policy).visibility = View.GONE
                findViewById<WebView>(R.id.web_policy).visibility = View.GONE
                findViewById<FrameLayout>(R.id.loading_policy).visibility = View.VISIBLE
            }
            // Needs the same connectivity check. This branch only calls the presenter. The history
            // panel itself becomes visible later, in onPowerChanged.
            R.id.tv_manager_user_history -> {
                if (((getSystemService(CONNECTIVITY_SERVICE)
                            as ConnectivityManager?)?.run {
                        getNetworkCapabilities(activeNetwork)?.run {
                            when {
                                hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2
                                hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 1
                                hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> 3
                                else -> -1
                            }
                        } ?: 0
                    } ?: 0) > 0) {
                    presenter.stop()
                } else {
                    AppUtils2.showToast(this, R.string.network_not_connect)
                }
            }
            R.id.iv_user_history_back -> {
                findViewById<LinearLayout>(R.id.container_user_history).visibility = View.GONE
            }
        }
    }

    /**
     * The layout must be set before any findViewById call. Registering the presenter callback
     * comes first so its results can reach this activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(R.anim.v_fragment_enter, R.anim.anim_empty)
        setContentView(R.layout.activity_setting)

        presenter.setCallback(this)

        // Without a session state the screen closes. finish() does not return, though, so the
        // version text, click listeners and WebView client below are still set up.
        if (authServiceLazy.value.getSessionState() == null) {
            finish()
        } else {
            // Loads the avatar from the stored avatar key, or from an empty string if none is
            // stored. Both listener methods return true, so Glide does not fill the target itself,
            // and the listener sets the image.
            Glide.with(this)
                .load(UserPreferences.getInstance(applicationContext).let {
                    it.preferences.getString(it.sdkAvatarKey, "")!!
                })
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        findViewById<CircleImageView>(R.id.iv_setting_avatar).setImageDrawable(resource)
                        // Passes the loaded drawable to DrawableHelper.applyAvatar as well as to
                        // the avatar view.
                        DrawableHelper.applyAvatar(this@SettingActivity, resource)
                        return true
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Fall back to the avatar saved on disk, then to the default image
                        var bitmap: Bitmap? = null
                        // Decoding returns null if avatar.png is missing, for example after logout
                        // has deleted it. In that case the default contact_avatar drawable is
                        // shown.
                        try {
                            bitmap = BitmapFactory.decodeFile(
                                File(filesDir, "avatar.png").absolutePath,
                                BitmapFactory.Options().apply {
                                    inPreferredConfig = Bitmap.Config.ARGB_8888
                                })
                        } catch (e: Exception) {

                        }
                        if (bitmap != null) {
                            findViewById<CircleImageView>(R.id.iv_setting_avatar).setImageBitmap(
                                try {
                                    BitmapFactory.decodeFile(
                                        File(filesDir, "avatar.png").absolutePath,
                                        BitmapFactory.Options().apply {
                                            inPreferredConfig = Bitmap.Config.ARGB_8888
                                        })
                                } catch (e: Exception) {
                                    null
                                }
                            )

                        } else {
                            findViewById<CircleImageView>(R.id.iv_setting_avatar).setImageResource(R.drawable.contact_avatar)
                        }
                        return true
                    }
                }).into(findViewById<CircleImageView>(R.id.iv_setting_avatar))

            findViewById<TextView>(R.id.tv_setting_username).text =
                UserPreferences.getInstance(applicationContext).let {
                    it.preferences.getString(it.sdkDisplayNameKey, "")!!
                }
        }

        // Fills the copy_right string resource with a version text.
        findViewById<TextView>(R.id.tv_setting_app_version).text =
            getString(R.string.copy_right, "21.12.1")

        findViewById<LinearLayout>(R.id.tv_setting_logout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.tv_setting_help).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.tv_user_policy).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.container_setting_policy).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_policy_back).setOnClickListener(this)

        findViewById<TextView>(R.id.tv_manager_user_history).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_user_history_back).setOnClickListener(this)

        // Attaching the client routes all navigation in the policy WebView through
        // shouldOverrideUrlLoading and the loader toggling.
        findViewById<WebView>(R.id.web_policy).apply {
            webViewClient = policyWebViewClient
        }
    }

    /**
     * Reacts only to user changes, because setHistorySwitchChecked detaches it during changes made
     * in code. When the device is offline, the switch is flipped back to its previous state
     * through setHistorySwitchChecked, so the listener does not fire again.
     */
    private val historySwitchListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        if (isChecked) {
            if (((this@SettingActivity.getSystemService(CONNECTIVITY_SERVICE)
                        as ConnectivityManager?)?.run {
                    getNetworkCapabilities(activeNetwork)?.run {
                        when {
                            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2
                            hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 1
                            hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> 3
                            else -> -1
                        }
                    } ?: 0
                } ?: 0) > 0
            ) {
                // Turning history on needs no confirmation and starts the request right away.
                enableUserHistory(
                    isChecked,
                    this@SettingActivity, true
                )
            } else {
                showNetworkError()
                setHistorySwitchChecked(false)
            }
        } else {
            if (((this@SettingActivity.getSystemService(CONNECTIVITY_SERVICE)
                        as ConnectivityManager?)?.run {
                    getNetworkCapabilities(activeNetwork)?.run {
                        when {
                            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2
                            hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 1
                            hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> 3
                            else -> -1
                        }
                    } ?: 0
                } ?: 0) > 0) {
                // Turning history off asks for confirmation first. The yes and no buttons are
                // SettingsClickListener with codes 0 and 1, and the confirm path reaches
                // enableUserHistory through the companion.
                AlertDialog.Builder(
                    this@SettingActivity,
                    R.style.Theme_MaterialComponents_Light_Dialog_Alert
                )
                    .setTitle(R.string.setting_user_history_dialog_title)
                    .setMessage(R.string.setting_user_history_dialog_content)
                    .setPositiveButton(
                        R.string.setting_user_history_dialog_yes,
                        SettingsClickListener(0, this@SettingActivity)
                    )
                    .setNegativeButton(
                        R.string.setting_user_history_dialog_no,
                        SettingsClickListener(1, this@SettingActivity)
                    )
                    .create()
                    .apply {
                        // The dialog cannot be cancelled, so it closes only through one of the two
                        // buttons.
                        setCancelable(false)
                        setOnShowListener(SettingButtonColorListener(this@SettingActivity, this))
                    }
                    .show()
            } else {
                showNetworkError()
                setHistorySwitchChecked(true)
            }
        }
    }

    /**
     * This presenter result opens the history panel and sets the switch to the reported state
     * without firing the listener.
     */
    override fun onPowerChanged(result: Boolean) {
        findViewById<LinearLayout>(R.id.container_user_history).visibility = View.VISIBLE
        setHistorySwitchChecked(result)
    }

    override fun onDisconnected() {
        // Shows the toast on the UI thread with runOnUiThread.
        runOnUiThread {
            AppUtils2.showToast(this@SettingActivity, R.string.user_history_error)
        }
    }

    /**
     * Plays the exit animation after each finish, matching the enter animation set in onCreate.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.v_fragment_exit)
    }

    /**
     * Cancels any history request still running before the activity is torn down.
     */
    override fun onDestroy() {
        historyScope.cancel()
        super.onDestroy()
    }

    /**
     * Back closes the top overlay first: the history panel, then the policy panel, which resets to
     * its loading state. It leaves the screen only when neither panel is open.
     */
    override fun onBackPressed() {
        if (findViewById<LinearLayout>(R.id.container_user_history).visibility == View.VISIBLE) {
            findViewById<LinearLayout>(R.id.container_user_history).visibility = View.GONE
        } else if (findViewById<LinearLayout>(R.id.container_setting_policy).visibility == View.VISIBLE) {
            findViewById<LinearLayout>(R.id.container_setting_policy).visibility = View.GONE
            findViewById<WebView>(R.id.web_policy).visibility = View.GONE
            findViewById<FrameLayout>(R.id.loading_policy).visibility = View.VISIBLE
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Shared by the logout dialog's cancel button. It only dismisses the dialog.
     */
    object DismissDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
