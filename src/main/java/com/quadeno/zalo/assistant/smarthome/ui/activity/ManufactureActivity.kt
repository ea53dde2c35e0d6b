/*
 * Shows smart-home manufacturers split into linked and unlinked lists, and links accounts for them
 * inside an embedded WebView. Tapping an unlinked entry checks connectivity, logs analytics for
 * some names and passes the entry to smarthomePresenter. onGetManufacturerAuthorizationURLSuccess
 * then opens the given page with a 10-second timeout. When the page starts loading the success
 * URL, the inner client closes the view, links the manufacturer and clears cookies. Tapping a
 * linked entry opens a bottom sheet with unlink and sync actions, and the sync callback routes to
 * a follow-up screen before finishing.
 */
package com.quadeno.zalo.assistant.smarthome.ui.activity

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.quadeno.zalo.assistant.R
import com.quadeno.zalo.assistant.smarthome.ui.custom.CircleImageView

import java.util.Locale
import java.util.Objects

import app.assistant.smarthome.kit.common.AppUtils2
import app.jalretra.action.ServiceResult
import app.model.Discovery
import app.model.Endpoint
import app.model.ParcelableDevice
import app.model.Room2
import app.location.select.SmartHomeActivity
import app.location.select.BottomSheetDismissListener
import app.location.select.ManufactureUnlinkClickListener
import app.location.select.ManufactureAddClickListener
import app.location.select.ManufactureListUpdater
import app.home.adapter.ManufacturerAdapter
import alexa.smarthome.parser.ActionLogStore

class ManufactureActivity : SmartHomeActivity(), ManufacturerAdapter.ManufacturerListener, View.OnClickListener {

    // ------------- Web linking account support ----------------- //
    internal var lastClickTime: Long = 0
    /**
     * Loaded into the WebView whenever the linking view is closed, so the previous page stops and
     * its content is dropped.
     */
    private val blankUrl = "about:blank"
    val chromeClient : WebChromeClient = WebChromeClient()
    /**
     * Abstract so each authorization load can subclass it with its own onPageFinished. It keeps
     * the manufacturer being linked so the success branch can hand that exact object to the
     * presenter.
     */
    abstract inner class ManufactureWebViewClient(internal val manufacture : ParcelableDevice) : WebViewClient() {

        // Success is detected when the page starts, so the redirect is caught before its content
        // loads.
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            if (url == null) return
            // Exact string equality: the same address with a query string or a trailing slash does
            // not count as success.
            if (url == "https://assistant.example/smarthome/successfull-linking-account"){
                findViewById<WebView>(R.id.web_account).loadUrl(blankUrl)
                findViewById<FrameLayout>(R.id.web_container).visibility = View.GONE
                val manu = manufacture
                // Locale.ROOT keeps the substring match the same on every device locale; with some
                // locales, such as Turkish, default lowercasing maps "I" to a different letter.
                if (manu.name.toLowerCase(Locale.ROOT).contains("lumi")){
                    // Analytics errors are caught and ignored, so a logging failure never stops
                    // the linking flow.
                    try {
                        val bundle = Bundle()
                        FirebaseAnalytics.getInstance(this@ManufactureActivity).logEvent("lnk_lumi_home_suc", bundle)
                    } catch (t: Throwable) {
                    }
                    // Creates the shared store on first use; each logging block in this class
                    // repeats this check before reading the instance.
                    if (ActionLogStore.instance == null) {
                        ActionLogStore.instance = ActionLogStore(this@ManufactureActivity)
                    }
                    val logStore = ActionLogStore.instance!!
                    try {
                        val values = ContentValues()
                        values.put("action", "lnk_lumi_home_suc")
                        values.put("count", 1)
                        // SQLiteDatabase.insert returns -1 when the row cannot be added, for
                        // example on a constraint conflict. In that case the SQL from
                        // buildUpdateSql runs instead. If database is null, result is null and
                        // neither statement runs.
                        val result = logStore.database?.insert("logTbl", null, values)
                        // insert failed -> run the query built for this action instead
                        if (result != null && result.toInt() == -1) {
                            val query = logStore.buildUpdateSql("lnk_lumi_home_suc")
                            logStore.database?.execSQL(query)
                        }
                    } catch (e: Exception) {
                    }
                }
                // Runs after the WebView is blanked and hidden, so the presenter's follow-up UI is
                // not covered by the linking page.
                smarthomePresenter.linkManufacturer(manu,0)
                smarthomePresenter.setLoading(false)

                // khi link tài khoản thành công thì xóa hết cookies
                val cookieManager = CookieManager.getInstance()
                // A null callback means no notice when the asynchronous removal ends; flush then
                // writes the cookie state to storage, so the next linking attempt starts without a
                // session.
                cookieManager.removeAllCookies(null)
                cookieManager.flush()
            }
        }

    }

    // ------------- UI handler ------------------- //

    override fun onManufacturerSelected(manufacture: ParcelableDevice) {
        if (!manufacture.online){ // chưa link -> link
            // Rates the active network: no capabilities gives 0, Wi-Fi 2, cellular 1, VPN 3,
            // anything else -1. Only positive values continue. For example, with no active network
            // the capabilities are null, access is 0, and a message is shown.
            val connectManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val networkCaps = connectManager?.getNetworkCapabilities(connectManager.activeNetwork)
            val access = when {
                networkCaps == null -> 0
                networkCaps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2
                networkCaps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 1
                networkCaps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> 3
                else -> -1
            }
            if (access <= 0) {
                AppUtils2.showMessage(this, R.string.network_not_connect)
                return
            }

            // Same analytics-plus-counter pattern as the success branch, but under the
            // "lnk_lumi_home" action key.
            if (manufacture.name.toLowerCase(Locale.ROOT).contains("lumi")){
                try {
                    val bundle = Bundle()
                    FirebaseAnalytics.getInstance(this).logEvent("lnk_lumi_home", bundle)
                } catch (t: Throwable) {
                }
                if (ActionLogStore.instance == null) {
                    ActionLogStore.instance = ActionLogStore(this)
                }
                val logStore = ActionLogStore.instance!!
                try {
                    val values = ContentValues()
                    values.put("action", "lnk_lumi_home")
                    values.put("count", 1)
                    val result = logStore.database?.insert("logTbl", null, values)
                    // insert failed -> run the query built for this action instead
                    if (result != null && result.toInt() == -1) {
                        val query = logStore.buildUpdateSql("lnk_lumi_home")
                        logStore.database?.execSQL(query)
                    }
                } catch (e: Exception) {
                }
            }
            // Reached only with a rated connection; the presenter handles the choice from here.
            smarthomePresenter.selectManufacturer(manufacture)
        }else {        // đã link rồi -> sync hoặc unlink
            // Ignores taps within 500 ms of the last accepted one, so a quick double tap opens
            // only one sheet. lastClickTime changes only here.
            if (System.currentTimeMillis() - lastClickTime < 500) return
            lastClickTime = System.currentTimeMillis()
            val dialog = BottomSheetDialog(this, R.style.SheetDialog)
            dialog.setContentView(R.layout.dialog_manufacture)
            // The !! means the dialog layout must contain this view; if it is missing, the call
            // throws here.
            dialog.findViewById<TextView>(R.id.tv_manufacture_title)!!.text = manufacture.name
            dialog.findViewById<View>(R.id.cancel)!!.setOnClickListener(BottomSheetDismissListener(dialog))
            //icon
            val ivManufacture = dialog.findViewById<ImageView>(R.id.iv_manufacture_dialog)
            if(manufacture.name.toLowerCase(Locale.ROOT).contains("lumi")){
                ivManufacture?.setImageResource(R.drawable.ic_lumi_device)
            }else{
                ivManufacture?.setImageResource(R.drawable.ic_kiki_device)
            }
            // The unlink and sync listeners each receive the dialog, so they can close it
            // themselves.
            dialog.findViewById<View>(R.id.tv_unlink)!!.setOnClickListener(ManufactureUnlinkClickListener(this, dialog))
            dialog.findViewById<View>(R.id.tv_sync)!!.setOnClickListener(ManufactureAddClickListener(this, manufacture, dialog))
            dialog.show()
        }
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch and does nothing.
        when (v?.id){
            R.id.iv_close_manufacture -> {
                finish()
            }
            R.id.manufacture_error_action -> {
                // Same connectivity rating as in onManufacturerSelected; only a positive value
                // lets the retry go ahead.
                val connectManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                val networkCaps = connectManager?.getNetworkCapabilities(connectManager.activeNetwork)
                val access = when {
                    networkCaps == null -> 0
                    networkCaps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2
                    networkCaps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 1
                    networkCaps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> 3
                    else -> -1
                }
                if (access <= 0) {
                    AppUtils2.showMessage(this, R.string.network_not_connect)
                    return
                }
                // Retries with the same presenter call that onCreate uses for its first load.
                smarthomePresenter.unlinkManufacturer(null)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The loading panel is shown before the presenter call, so it is visible until a reload
        // callback changes the panels.
        findViewById<RelativeLayout>(R.id.loading_manufacture).visibility = View.VISIBLE

        smarthomePresenter.unlinkManufacturer(null)
        findViewById<RecyclerView>(R.id.list_added_manufacture).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.list_manufacture).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<CircleImageView>(R.id.iv_close_manufacture).setOnClickListener(this)
        findViewById<TextView>(R.id.manufacture_error_action).setOnClickListener(this)
        // Throws NullPointerException if sessionData is null once setup is done.
        Objects.requireNonNull(sessionData)
    }

    override fun onDestroy() {
        // Cancels a pending linking timeout before teardown, so it cannot run on a destroyed
        // activity.
        findViewById<WebView>(R.id.web_account).removeCallbacks(this.timeoutRunnable)
        super.onDestroy()
        Objects.requireNonNull(sessionData)
    }

    /**
     * Only isShowNewDevice 0 or 1 shows a message and opens a screen; any other value goes
     * straight to finish. Example: 0 with at least one structure opens
     * SetupStructureLocationActivity with the first structure; 0 with no structures, or 1, opens
     * ResyncResultActivity.
     */
    override fun onGetDeviceAndStructureSuccess(discovery: Discovery, newMapDevice: HashMap<String, Endpoint>, newMapRoom: HashMap<String, Room2>, showToast: Boolean) {
        when(discovery.isShowNewDevice){
            0, 1 -> {
                // With no manufacture in sessionData, logging is skipped but the message and
                // navigation still happen.
                sessionData.manufacture?.let {
                    if (it.name.toLowerCase(Locale.ROOT).contains("lumi")){
                        try {
                            val bundle = Bundle()
                            FirebaseAnalytics.getInstance(this).logEvent("resync_lumi_home", bundle)
                        } catch (t: Throwable) {
                        }
                        if (ActionLogStore.instance == null) {
                            ActionLogStore.instance = ActionLogStore(this)
                        }
                        val logStore = ActionLogStore.instance!!
                        try {
                            val values = ContentValues()
                            values.put("action", "resync_lumi_home")
                            values.put("count", 1)
                            val result = logStore.database?.insert("logTbl", null, values)
                            // insert failed -> run the query built for this action instead
                            if (result != null && result.toInt() == -1) {
                                val query = logStore.buildUpdateSql("resync_lumi_home")
                                logStore.database?.execSQL(query)
                            }
                        } catch (e: Exception) {
                        }
                    }
                }

                AppUtils2.showMessage(this@ManufactureActivity, R.string.sync_device_success)
                if (discovery.isShowNewDevice == 0 && discovery.structure.size>0){
                    val structure = discovery.structure[0]
                    val intent = Intent(this@ManufactureActivity, SetupStructureLocationActivity::class.java)
                    intent.putExtra("raw_structure", structure.rawString)
                    startActivity(intent)
                }else if (discovery.isShowNewDevice >= 0){
                    val intent = Intent(this@ManufactureActivity, ResyncResultActivity::class.java)
                    intent.putExtra("raw_session_discovery", discovery.rawString)
                    startActivity(intent)
                }
            }
        }
        // Runs on every path, so this screen closes after any device-and-structure result.
        finish()
    }

    override fun onReloadManufacturesSuccess(listManufacture: List<ParcelableDevice>) {
        // Splits by the online flag, which this class treats as "already linked": online entries
        // go to added, the rest to not. The full list is passed along with both parts.
        val added = ArrayList<ParcelableDevice>()
        val not = ArrayList<ParcelableDevice>()
        for (m in listManufacture){
            if (m.online) added.add(m)
            else not.add(m)
        }
        // UI changes must run on the main thread; runOnUiThread posts there, or runs at once if
        // already on it.
        runOnUiThread(ManufactureListUpdater(this, listManufacture, added, not))
    }

    // Luồng xử lý back
    override fun onBackPressed() {
        // Back first closes an open linking page and cancels its timeout; only when no page is
        // shown does it leave the screen.
        if (findViewById<FrameLayout>(R.id.web_container).visibility == View.VISIBLE){
            findViewById<WebView>(R.id.web_account).handler.removeCallbacks(this.timeoutRunnable)
            findViewById<WebView>(R.id.web_account).loadUrl(blankUrl)
            findViewById<FrameLayout>(R.id.web_container).visibility = View.GONE

            // Khi người dùng thoát web linking cũng xóa cookies luôn
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookies(null)
            cookieManager.flush()
        }else{
            super.onBackPressed()
        }
    }

    // Luồng update UI
    @SuppressLint("SetJavaScriptEnabled")
    override fun onGetManufacturerAuthorizationURLSuccess(url: String, manufacture: ParcelableDevice) {
        runOnUiThread(object : Runnable{
            override fun run() {
                findViewById<FrameLayout>(R.id.web_container).visibility = View.VISIBLE
                findViewById<WebView>(R.id.web_account).webChromeClient = chromeClient
                // A new client per load binds the current manufacturer to the success check.
                findViewById<WebView>(R.id.web_account).webViewClient = object : ManufactureWebViewClient(manufacture){
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        findViewById<ProgressBar>(R.id.web_progress_bar).visibility = View.GONE
                        // Any finished page load cancels the timeout. So the timeout fires only if
                        // no page finishes within 10 seconds.
                        findViewById<WebView>(R.id.web_account).handler.removeCallbacks(this@ManufactureActivity.timeoutRunnable)
                    }
                }
                // JavaScript is enabled because the authorization pages are loaded as-is.
                findViewById<WebView>(R.id.web_account).settings.javaScriptEnabled = true
                findViewById<ProgressBar>(R.id.web_progress_bar).visibility = View.VISIBLE

                findViewById<WebView>(R.id.web_account).loadUrl(url)
                // Posted after loadUrl so the 10-second window starts with the load;
                // onPageFinished, onBackPressed and onDestroy remove it.
                findViewById<WebView>(R.id.web_account).handler.postDelayed(this@ManufactureActivity.timeoutRunnable, 10000)
            }
        })
    }

    override val layout: Int
        get() = R.layout.layout_container_manufacture

    /**
     * Hides the loading and list panels and shows the error panel, whose action button retries the
     * reload.
     */
    override fun onReloadManufacturesFail(error: ServiceResult.Failure) {
        runOnUiThread {
            findViewById<RelativeLayout>(R.id.loading_manufacture).visibility = View.GONE
            findViewById<LinearLayout>(R.id.error_manufacture).visibility = View.VISIBLE
            findViewById<ScrollView>(R.id.container_list_manufacture).visibility = View.GONE
        }
    }

    /**
     * Runs only when no page has finished within the timeout. It shows a linking-failed message,
     * hides and blanks the WebView, and clears cookies the same way the success and back paths do.
     */
    private val timeoutRunnable = object : Runnable{
        override fun run() {
            AppUtils2.showMessageText(this@ManufactureActivity, "Liên kết tài khoản không thành công")
            findViewById<FrameLayout>(R.id.web_container).visibility = View.GONE
            findViewById<WebView>(R.id.web_account).loadUrl(blankUrl)

            // Khi không thể load url authorization thì xóa cookies
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookies(null)
            cookieManager.flush()
        }
    }
}
