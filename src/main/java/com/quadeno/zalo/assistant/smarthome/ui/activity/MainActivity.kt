/*
 * Hosts the smart-home main screen: a two-page pager (home and device) switched only by bottom
 * tabs, a microphone button, and the location and microphone permission flows. Each resume calls
 * initLocation, which picks between a network-based location update and a location feature that
 * needs GPS. A microphone tap logs usage, then asks for location once and, on later taps or after
 * that answer, for RECORD_AUDIO; a grant opens LumiActivity. Presenter callbacks show or hide the
 * loading overlay and report errors, and deep links that start with the Lumi prefix reload
 * manufacturers.
 */
package com.quadeno.zalo.assistant.smarthome.ui.activity

import android.Manifest
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.shared.module.feature.common.AppUtils2
import app.jalretra.action.ServiceResult
import app.location.select.BaseLocationActivity
import app.location.select.ListFragmentStateAdapter
import app.location.select.PermissionDialogHelper
import app.home.fragment.DeviceFragment
import app.home.fragment.HomeFragment
import alexa.smarthome.parser.ActionLogStore
import alexa.smarthome.parser.AlertDialogColorListener
import alexa.smarthome.parser.AppState
import alexa.smarthome.parser.PermissionHelper
import com.google.firebase.analytics.FirebaseAnalytics
import com.quadeno.zalo.assistant.R
import com.quadeno.zalo.assistant.smarthome.ui.custom.MicAsrView
import java.util.Locale
import unnamed.DialogSettingsClickListener

class MainActivity : BaseLocationActivity(), View.OnClickListener {

    /**
     * Set in onCreate to the restored or new device fragment, which is page 1 of the pager;
     * onBackPressed reads it, so it must not be touched before onCreate runs.
     */
    lateinit var smartHomeFragment: DeviceFragment

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onScreenResume() {
        // Runs on every screen resume, but initLocation returns early once isLocationInited
        // reports true.
        initLocation()
    }

    fun initLocation() {
        // The shared activity reference is updated before the early return, so it points at this
        // instance even when location is already set up.
        AppState.activity = this@MainActivity
        if (isLocationInited()) {
            return
        }
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var gps_enabled: Boolean = false
        try {
            // Any exception from the provider query leaves gps_enabled false, which sends control
            // down the network-based branch.
            gps_enabled = locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (e: Exception) {
        }
        // 0: no active network, -1: unrecognised transport, positive: usable network
        var locType = 0
        // Either a missing fine-location grant or a disabled GPS provider is enough to use the
        // network path instead of the location feature.
        if (ContextCompat.checkSelfPermission(this@MainActivity, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            || !gps_enabled) {
            val connectivityManager: ConnectivityManager? = getSystemService(CONNECTIVITY_SERVICE) as? ConnectivityManager
            if (connectivityManager != null) {
                val nw = connectivityManager.activeNetwork
                val actNw = connectivityManager.getNetworkCapabilities(nw)
                if (actNw != null) {
                    // The when takes the first transport that matches, so a network that reports
                    // both Wi-Fi and VPN maps to 2.
                    locType = when {
                        actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2
                        actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 1
                        actNw.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> 3
                        else -> -1
                    }
                }
            }
            // Only a recognised transport triggers an update; for example an Ethernet-only network
            // maps to -1 and no network at all stays 0, so both skip it.
            if (locType > 0) {
                getService().updateLocation()
            }
        } else {
            // Reached only when fine location is granted and GPS is on.
            AppState.locationFeature.start(this@MainActivity)
        }
    }

    fun isLumiIntent(intent: Intent?) : Boolean {
        if (intent?.data != null) {
            val url = intent.data?.toString()?.lowercase(Locale.getDefault())
            if (url?.startsWith("kiki://assistant/lumi") == true) {
                return true
            }
        }
        return false
    }

    fun requestLocationPermission() {
        // Once the stored "locationrequired" flag is true, every call skips straight to the
        // microphone flow; otherwise setLocationRequired is called with true before the location
        // check.
        val sharedPref = getSharedPreferences("location", Context.MODE_PRIVATE)
        val locationrequired = sharedPref.getBoolean("locationrequired", false)
        if (locationrequired) {
            requestRecordAudioPermission()
            return
        }
        PermissionHelper.setLocationRequired(this, true)
        val permissionDialogHelper = PermissionDialogHelper(this@MainActivity, AppUtils2.listOf(ACCESS_FINE_LOCATION))
        PermissionHelper.checkPermission(this@MainActivity, ACCESS_FINE_LOCATION, permissionDialogHelper)
    }

    override fun onBackPressed() {
        val viewPager2 = findViewById<ViewPager2>(R.id.main_view_pager)
        // Page 1 is the device fragment, given the order the pages are added in onCreate.
        if (viewPager2.currentItem == 1) {
            val view = smartHomeFragment.requireView()
            val list = view.findViewById<RecyclerView>(R.id.list_device_in_room)
            // While the room device list is visible, back goes to the fragment and is consumed
            // instead of leaving the activity.
            if (list.visibility == View.VISIBLE) {
                smartHomeFragment.handleBack()
                return
            }
        }
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.static_mic -> {
                try {
                    // Analytics failures are swallowed so they cannot block the microphone flow.
                    val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
                    val bundle = Bundle()
                    firebaseAnalytics.logEvent("op_kiki", bundle)
                } catch (ex: Throwable) {
                }
                // The store is created lazily as a shared instance on the first tap.
                if (ActionLogStore.instance == null) {
                    ActionLogStore.instance = ActionLogStore(this)
                }
                val actionLogStore = ActionLogStore.instance!!
                try {
                    val values = ContentValues()
                    values.put("action", "op_kiki")
                    values.put("count", 1)
                    // The first tap writes a row with count 1; insert returns -1 when the row
                    // cannot be added, which sends later taps to the update query. Database errors
                    // are ignored.
                    val rowId = actionLogStore.database?.insert("logTbl", null, values)
                    // insert failed: fall back to the update query for this action
                    if (rowId != null && rowId.toInt() == -1) {
                        val query = actionLogStore.buildUpdateSql("op_kiki")
                        actionLogStore.database?.execSQL(query)
                    }
                } catch (e: Exception) {
                }

                // Permission handling starts only after the usage has been logged.
                requestLocationPermission()
            }
            R.id.tab_home -> {
                findViewById<ImageView>(R.id.iv_tab_home).setImageResource(R.drawable.ic_tab_home_selected)
                findViewById<TextView>(R.id.tv_tab_home)
                    .setTextColor(ContextCompat.getColor(this, R.color.tab_selected_color))
                findViewById<ImageView>(R.id.iv_tab_device).setImageResource(R.drawable.ic_tab_device)
                findViewById<TextView>(R.id.tv_tab_device)
                    .setTextColor(ContextCompat.getColor(this, R.color.base_text_color))
                // Passing false switches pages without the scroll animation.
                findViewById<ViewPager2>(R.id.main_view_pager).setCurrentItem(0, false)
                val c = WindowInsetsControllerCompat(
                    window,
                    findViewById<FrameLayout>(R.id.main_container)
                )
                // The home page asks for light-status-bar appearance; the device tab sets it to
                // false.
                c.isAppearanceLightStatusBars = true
            }
            R.id.tab_device -> {
                findViewById<ImageView>(R.id.iv_tab_home).setImageResource(R.drawable.ic_tab_home)
                findViewById<TextView>(R.id.tv_tab_home)
                    .setTextColor(ContextCompat.getColor(this, R.color.base_text_color))
                findViewById<ImageView>(R.id.iv_tab_device).setImageResource(R.drawable.ic_tab_device_selected)
                findViewById<TextView>(R.id.tv_tab_device)
                    .setTextColor(ContextCompat.getColor(this, R.color.tab_selected_color))
                findViewById<ViewPager2>(R.id.main_view_pager).setCurrentItem(1, false)
                val c = WindowInsetsControllerCompat(
                    window,
                    findViewById<FrameLayout>(R.id.main_container)
                )
                c.isAppearanceLightStatusBars = false
            }
        }
    }

    override val layout: Int
        get() = R.layout.activity_main

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        var homeFragment: HomeFragment? = null
        var deviceFragment: DeviceFragment? = null
        // After a recreation the fragment manager already holds the pager's fragments, so the
        // existing instances are reused instead of adding duplicates.
        if (savedInstanceState != null) {
            val fragments: MutableList<Fragment> = supportFragmentManager.fragments
            for (fragment: Fragment in fragments) {
                if (fragment is DeviceFragment) {
                    deviceFragment = fragment
                } else if (fragment is HomeFragment) {
                    homeFragment = fragment
                }
            }
        }
        // Drawing without layout limits lets content extend under the system bars, which is why
        // the container gets bottom padding below.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        );
        var navigationBarHeight = 0
        val hasMenuKey = ViewConfiguration.get(this).hasPermanentMenuKey()
        val hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
        // without hardware keys the system draws an on-screen navigation bar
        if (!hasMenuKey && !hasBackKey) {
            val currentOrientation = resources.configuration.orientation
            val screenSize =
                resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
            val isTablet =
                screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE
            var resourceName = "navigation_bar_height"
            // Portrait reads navigation_bar_height; landscape reads
            // navigation_bar_height_landscape on large or bigger screens and navigation_bar_width
            // otherwise.
            if (currentOrientation != Configuration.ORIENTATION_PORTRAIT) {
                resourceName =
                    if (isTablet) "navigation_bar_height_landscape" else "navigation_bar_width"
            }
            val resourceId = resources.getIdentifier(resourceName, "dimen", "android")
            // getIdentifier returns 0 when the dimension does not exist, which leaves the height
            // at 0 and adds no padding.
            if (resourceId > 0) {
                navigationBarHeight = resources.getDimensionPixelSize(resourceId)
            }
        }
        findViewById<FrameLayout>(R.id.main_container).setPadding(0,0,0,navigationBarHeight)
        var displayHeight = 0
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        displayHeight = displayMetrics.heightPixels

        // The stored height leaves out the navigation bar; for example a 2400 px display with a
        // 126 px bar gives 2274.
        sessionData.screenHeight = displayHeight - navigationBarHeight
        findViewById<MicAsrView>(R.id.static_mic).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.tab_home).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.tab_device).setOnClickListener(this)
        val listFragment: ArrayList<Fragment> = ArrayList()
        listFragment.add(homeFragment?: HomeFragment())
        this.smartHomeFragment = deviceFragment?: DeviceFragment()
        // Gives the device fragment a reference back to this activity.
        smartHomeFragment.mainActivity = this@MainActivity
        listFragment.add(this.smartHomeFragment)
        val viewPagerMain = findViewById<ViewPager2>(R.id.main_view_pager)
        viewPagerMain.adapter = ListFragmentStateAdapter(this, listFragment)
        // A limit of 2 keeps both pages created, and with swiping disabled the tab handlers in
        // onClick are the only way to change pages.
        viewPagerMain.offscreenPageLimit  = 2
        viewPagerMain.isUserInputEnabled = false
        viewPagerMain.currentItem = 0
        findViewById<TextView>(R.id.loading_title).visibility = View.VISIBLE
        findViewById<TextView>(R.id.loading_title).setText(R.string.loading)

        // A cold start from a Lumi deep link reloads manufacturers; onNewIntent does the same for
        // an activity that is already running.
        if (isLumiIntent(intent)) {
            smarthomePresenter.reloadManufacturers()
        }
        val controller = WindowInsetsControllerCompat(window, findViewById<FrameLayout>(R.id.main_container))
        controller.isAppearanceLightStatusBars = true
    }

    /**
     * A one-item list, turned into an array for each requestPermissions call.
     */
    val audioPermissions = AppUtils2.listOf(Manifest.permission.RECORD_AUDIO)
    fun requestRecordAudioPermission() {
        PermissionHelper.checkPermission(
            this@MainActivity, Manifest.permission.RECORD_AUDIO,
            object : PermissionHelper.PermissionCallback {
                // The first request and the rationale case both ask the system directly with code
                // 1001, whose result onRequestPermissionsResult handles.
                override fun onFirstRequest() {
                    ActivityCompat.requestPermissions(
                        this@MainActivity, audioPermissions.toTypedArray(), 1001)
                }

                override fun onGranted() {
                    // An existing grant opens LumiActivity at once with no system dialog.
                    Intent(this@MainActivity, LumiActivity::class.java).also {
                        startActivity(it)
                    }
                }

                override fun onShowRationale() {
                    ActivityCompat.requestPermissions(
                        this@MainActivity, audioPermissions.toTypedArray(), 1001)
                }

                override fun onPermanentlyDenied() {
                    // An empty lambda is passed to the negative button's listener, while the
                    // positive listener gets this activity.
                    val mf: () -> Unit = {
                    }
                    val builder = AlertDialog.Builder(
                        this@MainActivity, R.style.Theme_MaterialComponents_Light_Dialog_Alert)
                        .setMessage(R.string.permission_micro_disable_msg)
                        .setCancelable(true)
                        .setTitle(R.string.permission_micro_disable_title)
                        .setNegativeButton(
                            R.string.permission_micro_disable_cancel,
                            DialogSettingsClickListener(0, mf))
                        .setPositiveButton(R.string.permission_micro_disable_accept,
                            DialogSettingsClickListener(1, this@MainActivity))
                    var alertDialog = builder?.create()
                    // The color listener receives the dialog itself, so it is attached before
                    // show.
                    alertDialog?.setOnShowListener(
                        AlertDialogColorListener(
                            alertDialog!!,
                            this@MainActivity
                        )
                    )

                    alertDialog?.show()
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 2000 restarts the app from SplashActivity and finishes this screen; only
        // RESULT_OK triggers it.
        if (requestCode == 2000 && resultCode == RESULT_OK) {
            startActivity(Intent(this@MainActivity, SplashActivity::class.java))
            finish()
        }
        if (requestCode == 2001 && resultCode == RESULT_OK) {
            // A successful result for 2001 is passed to the presenter as a manufacturer link.
            smarthomePresenter.onManufacturerLinked(false, null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The action log is sent as the activity is destroyed.
        smarthomePresenter.sendActionLog(this)
    }

    override fun onGetManufacturerAuthorizationURLError(error: ServiceResult.Failure) {
        AppUtils2.showError(this, R.string.cannot_get_manufacture_link, error)
    }

    override fun onLoaded() {
        super.onLoaded()
        // Hides the overlay that onStartLoading shows.
        findViewById<RelativeLayout>(R.id.loading).visibility = View.GONE
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (isLumiIntent(intent)) {
            smarthomePresenter.reloadManufacturers()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A result for request 1002 goes on to the microphone flow whatever was granted or denied.
        if (requestCode == 1002) {
            requestRecordAudioPermission()
            return
        }
        when (requestCode) {
            1001 -> {
                // An empty result array, as when the request is interrupted, is treated the same
                // as a denial.
                if (grantResults.isEmpty() || (grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                    return
                }
                Intent(this@MainActivity, LumiActivity::class.java).also {
                    startActivity(it)
                }
            }
        }
    }

    override fun onStartLoading() {
        super.onStartLoading()
        // Shows the full-screen loading overlay; onLoaded hides it again.
        findViewById<RelativeLayout>(R.id.loading).visibility = View.VISIBLE
    }

    override fun onUnlinkFail(error: ServiceResult.Failure) {
        // A failed unlink shows a message asking the user to try again, with the error attached.
        AppUtils2.showError(this, R.string.cannot_connect_server_try_again, error)
    }
}
