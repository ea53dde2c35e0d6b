/*
 * Shows a full-screen voice assistant screen that starts a VoiceController session once the device
 * has a recognised network and microphone permission. On creation the activity registers itself as
 * the controller's VoiceUiCallback, and the controller then drives the screen through those
 * callbacks, which switch the MicAsrView state, the status line and the card text. A shared
 * timestamp, lastExitTime, is stamped when the screen closes. If the screen is reopened within one
 * second of that stamp, it shows a loading view and delays the start until the second has passed.
 * Stopping the activity cancels the controller and finishes the screen.
 */
package com.quadeno.zalo.assistant.smarthome.ui.activity

import android.Manifest.permission.RECORD_AUDIO
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.firebase.analytics.FirebaseAnalytics
import com.quadeno.zalo.assistant.R
import com.quadeno.zalo.assistant.smarthome.ui.custom.MicAsrView

import alexa.smarthome.parser.ActionLogStore

import app.location.select.DeepLinkActivity
import app.location.select.LumiDialogShowListener
import app.voice.control.VoiceController
import app.voice.control.VoiceUiCallback

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

import unnamed.LumiExitListener

class LumiActivity : DeepLinkActivity(), AndroidScopeComponent, VoiceUiCallback, View.OnClickListener {

    companion object {
        @JvmField
        var lastExitTime: Long = 0
    }

    override val scope: Scope by activityScope()
    private val assistantManager: VoiceController by inject()
    /**
     * Maps error codes to string resource ids and is read only by showProgress; codes missing from
     * the map fall back to a generic server error text.
     */
    private val errorTextMapping: Map<Int, Int> by inject(named("error_text_mapping"))
    private lateinit var mStatus: TextView
    private lateinit var mAssistantBtn: MicAsrView
    /**
     * Set true only in clear and set false in showProgress and onReady; showVolume ignores levels
     * while it is false.
     */
    private var isListening = false
    /**
     * Holds the no-network coroutine so that a repeated check cancels the earlier one and
     * onDestroy can stop it; GlobalScope jobs are not tied to the activity.
     */
    private var statusJob: Job? = null

    private val permissionsRequireForAssistant =
        listOf(RECORD_AUDIO)


    private val handler = Handler(Looper.myLooper()!!)
    /**
     * Deferred start used after a quick reopen; it hides the loading view, then runs the same
     * checks as a normal start.
     */
    private val task = Runnable {
        findViewById<RelativeLayout>(R.id.loading_view)!!.apply {
            visibility = View.GONE
        }
        checkAndStartAssistant()
    }

    /**
     * Chooses one of three paths: no usable network disables the button and finishes, missing
     * permission requests it or shows a dialog, and otherwise the controller starts speaking.
     */
    fun checkAndStartAssistant() {
        val connectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager?
        val networkCapabilities =
            connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
        // The first matching branch wins, so capabilities reporting both Wi-Fi and VPN classify as
        // 2; transports not listed, such as Ethernet, give -1.
        val networkType = when {
            networkCapabilities == null -> 0 // No network
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2 // WiFi
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 1 // Cellular (2G/3G/4G)
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> 3 // VPN
            else -> -1 //TRANSPORT_ETHERNET, TRANSPORT_BLUETOOTH, TRANSPORT_WIFI_AWARE
        }

        // Both 0 and -1 count as offline, so an Ethernet-only device also takes this path; the
        // button is disabled, and the screen finishes once awaitStatus(-498) returns.
        if (networkType <= 0) {
            statusJob?.cancel()
            statusJob = GlobalScope.launch(Dispatchers.Main) {
                setButtonEnabled(false)
                assistantManager.awaitStatus(-498)
                finish()
            }
            return
        }

        if (ContextCompat.checkSelfPermission(
                this,
                RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The rationale flag is true after an earlier denial, so the request is simply
            // repeated with code 1001, which onRequestPermissionsResult matches.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    RECORD_AUDIO
                )
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    permissionsRequireForAssistant.toTypedArray(),
                    1001
                )
            } else {
                // Without a rationale, this is either the first request or a denial the system
                // will no longer prompt for; a flag in a private preferences file, defaulting to
                // true, tells them apart.
                val prefs = getSharedPreferences(RECORD_AUDIO, Context.MODE_PRIVATE)
                if (prefs.getBoolean(RECORD_AUDIO, true)) {
                    // Clearing the flag means only the first such visit requests directly, and
                    // every later visit shows the dialog instead.
                    prefs.edit().putBoolean(RECORD_AUDIO, false).apply()
                    ActivityCompat.requestPermissions(
                        this,
                        permissionsRequireForAssistant.toTypedArray(),
                        1001
                    )
                } else {
                    // The dialog cannot be cancelled, so the user must press one of the two
                    // buttons; each builds a LumiExitListener with 0 or 1 and this activity.
                    AlertDialog.Builder(this, R.style.Theme_MaterialComponents_Light_Dialog_Alert)
                        .setMessage(R.string.permission_micro_disable_msg)
                        .setCancelable(false)
                        .setTitle(R.string.permission_micro_disable_title)
                        .setNegativeButton(
                            R.string.permission_micro_disable_cancel,
                            LumiExitListener(
                                0,
                                this
                            )
                        )
                        .setPositiveButton(
                            R.string.permission_micro_disable_accept,
                            LumiExitListener(
                                1,
                                this
                            )
                        )
                        .create()
                        .also {
                            it.setOnShowListener(LumiDialogShowListener(this, it))
                        }.show()
                }
            }
        } else {
            // Reached only when the network and the permission checks both pass.
            assistantManager.speak("assistant", this)
        }

    }

    /**
     * The loading view is also registered with this listener, but no branch matches its id, so
     * taps on it are consumed without action.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.assistant_btn -> {
                try {
                    // Analytics failures are swallowed so that they cannot stop the assistant from
                    // starting.
                    FirebaseAnalytics.getInstance(this).logEvent("use_kiki", Bundle())
                } catch (e: Throwable) {

                }
                // Lazily creates the shared ActionLogStore singleton on first use.
                if (ActionLogStore.instance == null) {
                    ActionLogStore.instance = ActionLogStore(this)
                }
                val logStore = ActionLogStore.instance!!
                try {
                    val values = ContentValues()
                    values.put("action", "use_kiki")
                    values.put("count", 1)
                    // SQLiteDatabase.insert returns -1 when the row cannot be inserted; a null
                    // database yields a null rowId, so neither the insert nor the update happens.
                    val rowId = logStore.database?.insert("logTbl", null, values)
                    // The row already exists, so update it instead
                    if (rowId != null && rowId.toInt() == -1) {
                        val query = logStore.buildUpdateSql("use_kiki")
                        logStore.database?.execSQL(query)
                    }
                } catch (e: Exception) {
                }

                val assistantBtn: MicAsrView = findViewById(R.id.assistant_btn)!!
                // Taps are ignored while the target state is 1 (set by showError and loud volume)
                // or 5 (set by clear).
                if (assistantBtn.targetState == 1 || assistantBtn.targetState == 5) return

                checkAndStartAssistant()
            }

            R.id.iv_close -> {
                assistantManager.cancel()
                // Stamps the exit time so that reopening within a second is delayed.
                lastExitTime = System.currentTimeMillis()
                finish()
            }

        }
    }

    /**
     * Stops listening, clears the card and picks a message by error code; exceptions from the
     * lookup are swallowed and leave the previous status text in place.
     */
    override fun showProgress(errorText: String, errorCode: Int) {
        isListening = false
        findViewById<TextView>(R.id.tv_simple_card_content)!!.text = ""
        try {

            if (errorTextMapping.containsKey(errorCode)) {
                mStatus.text = getString(errorTextMapping[errorCode]!!)
            } else {
                mStatus.text = getString(R.string.error_server_issue)
            }
        } catch (e: Exception) {
        }
        // For code 105, the status text is also set and the system app-details settings page opens
        // for the package in the URI; NEW_TASK is added to the intent.
        if (errorCode == 105) {
            try {
                val i = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri: Uri = Uri.fromParts("package", "com.google.android.googlequicksearchbox", null)
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                i.data = uri
                startActivity(i)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Marks the start of listening: it pushes the settings map, re-enables the button, sets state
     * 5 and the listening text, and sets isListening so that showVolume takes effect.
     */
    override fun clear() {
        assistantManager.applySettings(
            hashMapOf(
                "option1" to "abc",
                "option2" to "def"
            )
        )
        setButtonEnabled(true)
        mAssistantBtn.setState(5)
        mStatus.setText(R.string.micro_listening)
        isListening = true
        findViewById<TextView>(R.id.tv_simple_card_content)!!.text = ""
    }

    override fun onShowBanner() {
        mAssistantBtn.setState(3)
    }

    override fun showText(text: String) {
        findViewById<TextView>(R.id.tv_simple_card_content)!!.text = text
    }

    override fun showHint(text: String) {
        mStatus.text = text.trim()
    }

    override fun hideAll() {
        finish()
    }

    override fun showError(text: String) {
        mAssistantBtn.setState(1)
        mStatus.text = text.trim()
    }

    override fun showVolume(db: Float) {
        // Runs on the UI thread. A level above 2 first switches the button to state 1, so 3.0 sets
        // the state and then the level, while 1.5 only sets the level.
        this@LumiActivity.runOnUiThread {
            if (isListening) {
                if (db > 2) mAssistantBtn.setState(1)

                mAssistantBtn.setDb(db)
            }
        }

    }

    private fun setButtonEnabled(enabled: Boolean) {
        mAssistantBtn.isClickable = enabled
    }

    /**
     * Every finish path, including hideAll and the close button, gets the exit animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.v_fragment_exit)
    }

    override fun onReady() {
        isListening = false
    }

    override fun onListening() {
        // The status text is captured before onSpeaking replaces it with the click prompt, then
        // restored on the UI thread, so only the button and card are reset.
        val state = mStatus.text
        findViewById<TextView>(R.id.tv_simple_card_content)!!.text = ""
        onSpeaking()
        this@LumiActivity.runOnUiThread {
            mStatus.text = state
        }
    }

    override fun onProcessing() {
        onSpeaking()
    }

    /**
     * Returns the screen to a ready state: button state 0, the click prompt, an empty card and a
     * clickable button.
     */
    override fun onSpeaking() {
        this@LumiActivity.runOnUiThread {
            mAssistantBtn.setState(0)
            mStatus.text = getString(R.string.click_micro)
            findViewById<TextView>(R.id.tv_simple_card_content)!!.text = ""
            setButtonEnabled(true)
        }
    }

    override fun onDismiss() {
        setButtonEnabled(true)
    }

    override fun onIdle() {
        mAssistantBtn.setState(2)
    }

    override fun showTitle(name: String) {}

    override fun showMessage(pkgName: String) {

    }

    /**
     * The back button also stamps the exit time for the reopen delay.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        lastExitTime = System.currentTimeMillis()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        overridePendingTransition(R.anim.v_fragment_enter, R.anim.anim_empty)
        setContentView(R.layout.activity_lumi)
        // The callback is registered before any check, so controller events raised during the
        // start already reach this activity.
        assistantManager.setUiCallback(this)

        mAssistantBtn = findViewById(R.id.assistant_btn)!!
        mAssistantBtn.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener(this)
        mStatus = findViewById(R.id.tv_status)!!
        // If the screen closed 400 ms ago, elapsed is 400, which is under 1000, so the loading
        // view shows and the task runs after 600 ms; after 1500 ms the start runs immediately.
        val elapsed = System.currentTimeMillis() - lastExitTime
        // Reopened shortly after closing: show the loading view and delay the start
        if ((System.currentTimeMillis() - com.quadeno.zalo.assistant.smarthome.ui.activity.LumiActivity.Companion.lastExitTime) < 1000) {
            findViewById<RelativeLayout>(R.id.loading_view)!!.apply {
                visibility = View.VISIBLE
            }
            handler.postDelayed(task, 1000 - elapsed)
        } else {
            checkAndStartAssistant()
        }
        findViewById<RelativeLayout>(R.id.loading_view)!!.setOnClickListener(this)
    }

    /**
     * Removes any pending delayed start, cancels the status job, stamps the exit time and clears
     * the controller.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(task)
        statusJob?.cancel()
        com.quadeno.zalo.assistant.smarthome.ui.activity.LumiActivity.Companion.lastExitTime = System.currentTimeMillis()
        assistantManager.clear()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request 1001 with a granted first result retries the start; a denial does nothing
        // further here.
        if (requestCode == 1001) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkAndStartAssistant()
            }
        }
    }

    /**
     * Leaving the foreground cancels the controller and finishes the screen unless it is already
     * finishing, so it never stays open in the background.
     */
    override fun onStop() {
        super.onStop()
        assistantManager.cancel()
        if (!isFinishing) {
            finish()
        }
    }
}
