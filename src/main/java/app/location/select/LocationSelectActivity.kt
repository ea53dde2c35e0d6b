/*
 * Abstract screen where the user picks a location, either from a fixed list of provinces in a
 * RecyclerView or from the device's current position resolved to an address. onCreate builds the
 * list from an embedded JSON array, then moves the previously chosen province to the top or shows
 * an earlier address in a separate current-location row. The update button checks connectivity,
 * asks for fine location permission, registers with AppState and arms a 5 second timeout;
 * coordinates go to the presenter, and the resolved address replaces initCityLocation. The done
 * button takes the adapter's selected row, or else initCityLocation, logs the choice and hands it
 * to the subclass's editAddress. Which choice is active is shared between
 * adapter.selectedPosition, where -1 means no list row, and the iv_selected check mark on the
 * current-location row.
 */
package app.location.select

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.Intent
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
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.adapter.CityLocationAdapter
import app.home.adapter.OnItemSelectedListener
import app.model.AddressLocationInfo
import app.model.CityLocationInfo
import app.model.LocationInfo
import app.model.LocationType
import app.resources.showToast
import app.resources.showToastMessage
import alexa.smarthome.parser.ActionLogStore
import alexa.smarthome.parser.AppState
import alexa.smarthome.parser.ConfirmDialogColorListener
import alexa.smarthome.parser.PermissionHelper
import alexa.smarthome.parser.logSetPreLoc
import com.google.firebase.analytics.FirebaseAnalytics
import com.quadeno.zalo.assistant.R
import org.json.JSONArray

/**
 * Subclasses implement editAddress and may override setupData to fill initCityLocation and isEdit
 * before onCreate builds the list.
 */
abstract class LocationSelectActivity : SmartHomeActivity(), View.OnClickListener, AppState.LocationFeature, OnItemSelectedListener {
    /**
     * Assigned in onCreate before any click listener is attached, so onClick can read it without
     * an uninitialized access.
     */
    open lateinit var adapter: CityLocationAdapter
    /**
     * Current choice outside the list: set by the subclass, defaulted to the first province, or
     * replaced by an AddressLocationInfo after a successful GPS lookup; done falls back to it when
     * no list row is selected.
     */
    open var initCityLocation: LocationInfo? = null
    /**
     * When false the back arrow is hidden and system back is ignored, so done is the only way
     * forward.
     */
    open var isEdit: Boolean = false
    /**
     * Receives the chosen location when done is tapped while a network is available.
     */
    abstract fun editAddress(location: LocationInfo)

    override val layout: Int
        get() = R.layout.layout_select_location


    /**
     * Branches on the tapped view id; update_location and tv_done leave the when only when there
     * is no usable network, reaching the toast at the end, while every other case returns early.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.update_location ->{
                // 2 = wifi, 1 = cellular, 3 = vpn, 0 = no network, -1 = other transport
                val connectivityManager =
                    getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                val capabilities =
                    connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
                // Capabilities are null when there is no active network; wifi is tested first, so
                // a wifi connection routed through a VPN yields 2, not 3.
                val networkType = when {
                    capabilities == null -> 0
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 1
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> 3
                    else -> -1
                }
                // Only positive codes count as connected; 0 and -1 (any other transport) fall
                // through to the network toast.
                if (networkType > 0) {
                    checkPermissionLocation()
                    return
                }
            }
            R.id.tv_done -> {
                // 2 = wifi, 1 = cellular, 3 = vpn, 0 = no network, -1 = other transport
                val connectivityManager =
                    getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                val capabilities =
                    connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
                val networkType = when {
                    capabilities == null -> 0
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 1
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> 3
                    else -> -1
                }
                // Same connectivity rule as the update branch; without a network the selection is
                // not saved.
                if (networkType > 0) {
                    // A selectedPosition of -1 means the current-location row, not a list row, is
                    // the active choice.
                    var city: LocationInfo? = if (adapter.selectedPosition > -1) adapter.cities[adapter.selectedPosition]
                             else null
                   if (city == null){
                       // With neither a selected row nor an initial location, the click ends
                       // silently without a toast.
                       city = initCityLocation ?: return
                       // A non-province location comes from the GPS lookup, so it is logged as
                       // set_gps_loc both to analytics and to the local action log.
                       if (city.type != LocationType.PROVINCE){
                           // record that a GPS based location was chosen
                           try {
                               val bundle = Bundle()
                               // Any failure in analytics is swallowed so it cannot stop the
                               // location from being saved.
                               FirebaseAnalytics.getInstance(this).logEvent("set_gps_loc", bundle)
                           } catch (e: Throwable) {
                           }
                           // Creates the shared log store on first use; later calls reuse the same
                           // instance.
                           if (ActionLogStore.instance == null) {
                               ActionLogStore.instance = ActionLogStore(this)
                           }
                           val logStore = ActionLogStore.instance!!
                           try {
                               val values = ContentValues()
                               values.put("action", "set_gps_loc")
                               values.put("count", 1)
                               // SQLite insert returns -1 on failure, treated here as a row for
                               // this action already existing, so the row is updated instead; a
                               // null database gives a null rowId and nothing is written.
                               val rowId = logStore.database?.insert("logTbl", null, values)
                               // the action already has a row, so update it instead
                               if (rowId != null && rowId.toInt() == -1) {
                                   val sql = logStore.buildUpdateSql("set_gps_loc")
                                   logStore.database?.execSQL(sql)
                               }
                           } catch (e: Exception) {
                           }
                       } else {
                           // Reached when the initial location is a province that was not found in
                           // the list and no row is selected.
                           logSetPreLoc(this)
                       }
                   } else {
                       // A list row is selected, so the preset location is logged.
                       logSetPreLoc(this)
                   }
                    // Hands over either the selected list row or the fallback location from
                    // initCityLocation.
                    editAddress(city)
                    return
                }
            }
            R.id.iv_back -> {
                finish()
                return
            }
            R.id.current_location_container -> {
                // Choosing the current-location row clears any list selection and shows its check
                // mark; onItemSelected does the reverse.
                adapter.selectedPosition = -1
                adapter.notifyDataSetChanged()
                findViewById<ImageView>(R.id.iv_selected).visibility = View.VISIBLE
                return
            }
            else -> return
        }
        // Reached only from update_location or tv_done when there is no usable network.
        showToast(this, R.string.network_not_connect)

    }

    /**
     * Hook run first in onCreate; returning false closes the screen before any layout work. The
     * default accepts.
     */
    open fun setupData(savedInstanceState: Bundle?): Boolean {
        return true
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // finish does not stop onCreate, so the explicit return skips building the list.
        if (!setupData(savedInstanceState)) {
            finish()
            return
        }
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_city_location).apply { layoutManager = linearLayoutManager }

        // 63 province entries; only province_id and label are read, and the array order is the
        // display order, with the first entry used as the default choice.
        val json = JSONArray(
            """[
    {
        "type": "PROVINCE",
        "label": "Thành phố Hồ Chí Minh",
        "province_id": "HO_CHI_MINH"
    },
    {
        "type": "PROVINCE",
        "label": "Hà Nội",
        "province_id": "HA_NOI"
    },
    {
        "type": "PROVINCE",
        "label": "Hải Phòng",
        "province_id": "HAI_PHONG"
    },
    {
        "type": "PROVINCE",
        "label": "Đà Nẵng",
        "province_id": "DA_NANG"
    },
    {
        "type": "PROVINCE",
        "label": "Cần Thơ",
        "province_id": "CAN_THO"
    },
    {
        "type": "PROVINCE",
        "label": "An Giang",
        "province_id": "AN_GIANG"
    },
    {
        "type": "PROVINCE",
        "label": "Bà Rịa - Vũng Tàu",
        "province_id": "BA_RIA_VUNG_TAU"
    },
    {
        "type": "PROVINCE",
        "label": "Bình Dương",
        "province_id": "BINH_DUONG"
    },
    {
        "type": "PROVINCE",
        "label": "Bình Phước",
        "province_id": "BINH_PHUOC"
    },
    {
        "type": "PROVINCE",
        "label": "Bình Thuận",
        "province_id": "BINH_THUAN"
    },
    {
        "type": "PROVINCE",
        "label": "Bình Định",
        "province_id": "BINH_DINH"
    },
    {
        "type": "PROVINCE",
        "label": "Bạc Liêu",
        "province_id": "BAC_LIEU"
    },
    {
        "type": "PROVINCE",
        "label": "Bắc Giang",
        "province_id": "BAC_GIANG"
    },
    {
        "type": "PROVINCE",
        "label": "Bắc Kạn",
        "province_id": "BAC_KAN"
    },
    {
        "type": "PROVINCE",
        "label": "Bắc Ninh",
        "province_id": "BAC_NINH"
    },
    {
        "type": "PROVINCE",
        "label": "Bến Tre",
        "province_id": "BEN_TRE"
    },
    {
        "type": "PROVINCE",
        "label": "Cao Bằng",
        "province_id": "CAO_BANG"
    },
    {
        "type": "PROVINCE",
        "label": "Cà Mau",
        "province_id": "CA_MAU"
    },
    {
        "type": "PROVINCE",
        "label": "Điện Biên",
        "province_id": "DIEN_BIEN"
    },
    {
        "type": "PROVINCE",
        "label": "Đắk Lắk",
        "province_id": "DAK_LAK"
    },
    {
        "type": "PROVINCE",
        "label": "Đắk Nông",
        "province_id": "DAK_NONG"
    },
    {
        "type": "PROVINCE",
        "label": "Đồng Nai",
        "province_id": "DONG_NAI"
    },
    {
        "type": "PROVINCE",
        "label": "Đồng Tháp",
        "province_id": "DONG_THAP"
    },
    {
        "type": "PROVINCE",
        "label": "Gia Lai",
        "province_id": "GIA_LAI"
    },
    {
        "type": "PROVINCE",
        "label": "Huế",
        "province_id": "THUA_THIEN_HUE"
    },
    {
        "type": "PROVINCE",
        "label": "Hà Giang",
        "province_id": "HA_GIANG"
    },
    {
        "type": "PROVINCE",
        "label": "Hà Nam",
        "province_id": "HA_NAM"
    },
    {
        "type": "PROVINCE",
        "label": "Hà Tĩnh",
        "province_id": "HA_TINH"
    },
    {
        "type": "PROVINCE",
        "label": "Hòa Bình",
        "province_id": "HOA_BINH"
    },
    {
        "type": "PROVINCE",
        "label": "Hưng Yên",
        "province_id": "HUNG_YEN"
    },
    {
        "type": "PROVINCE",
        "label": "Hải Dương",
        "province_id": "HAI_DUONG"
    },
    {
        "type": "PROVINCE",
        "label": "Hậu Giang",
        "province_id": "HAU_GIANG"
    },
    {
        "type": "PROVINCE",
        "label": "Khánh Hòa",
        "province_id": "KHANH_HOA"
    },
    {
        "type": "PROVINCE",
        "label": "Kiên Giang",
        "province_id": "KIEN_GIANG"
    },
    {
        "type": "PROVINCE",
        "label": "Kon Tum",
        "province_id": "KON_TUM"
    },
    {
        "type": "PROVINCE",
        "label": "Lai Châu",
        "province_id": "LAI_CHAU"
    },
    {
        "type": "PROVINCE",
        "label": "Long An",
        "province_id": "LONG_AN"
    },
    {
        "type": "PROVINCE",
        "label": "Lào Cai",
        "province_id": "LAO_CAI"
    },
    {
        "type": "PROVINCE",
        "label": "Lâm Đồng",
        "province_id": "LAM_DONG"
    },
    {
        "type": "PROVINCE",
        "label": "Lạng Sơn",
        "province_id": "LANG_SON"
    },
    {
        "type": "PROVINCE",
        "label": "Nam Định",
        "province_id": "NAM_DINH"
    },
    {
        "type": "PROVINCE",
        "label": "Nghệ An",
        "province_id": "NGHE_AN"
    },
    {
        "type": "PROVINCE",
        "label": "Ninh Bình",
        "province_id": "NINH_BINH"
    },
    {
        "type": "PROVINCE",
        "label": "Ninh Thuận",
        "province_id": "NINH_THUAN"
    },
    {
        "type": "PROVINCE",
        "label": "Phú Thọ",
        "province_id": "PHU_THO"
    },
    {
        "type": "PROVINCE",
        "label": "Phú Yên",
        "province_id": "PHU_YEN"
    },
    {
        "type": "PROVINCE",
        "label": "Quảng Bình",
        "province_id": "QUANG_BINH"
    },
    {
        "type": "PROVINCE",
        "label": "Quảng Nam",
        "province_id": "QUANG_NAM"
    },
    {
        "type": "PROVINCE",
        "label": "Quảng Ngãi",
        "province_id": "QUANG_NGAI"
    },
    {
        "type": "PROVINCE",
        "label": "Quảng Ninh",
        "province_id": "QUANG_NINH"
    },
    {
        "type": "PROVINCE",
        "label": "Quảng Trị",
        "province_id": "QUANG_TRI"
    },
    {
        "type": "PROVINCE",
        "label": "Sóc Trăng",
        "province_id": "SOC_TRANG"
    },
    {
        "type": "PROVINCE",
        "label": "Sơn La",
        "province_id": "SON_LA"
    },
    {
        "type": "PROVINCE",
        "label": "Thanh Hóa",
        "province_id": "THANH_HOA"
    },
    {
        "type": "PROVINCE",
        "label": "Thái Bình",
        "province_id": "THAI_BINH"
    },
    {
        "type": "PROVINCE",
        "label": "Thái Nguyên",
        "province_id": "THAI_NGUYEN"
    },
    {
        "type": "PROVINCE",
        "label": "Tiền Giang",
        "province_id": "TIEN_GIANG"
    },
    {
        "type": "PROVINCE",
        "label": "Trà Vinh",
        "province_id": "TRA_VINH"
    },
    {
        "type": "PROVINCE",
        "label": "Tuyên Quang",
        "province_id": "TUYEN_QUANG"
    },
    {
        "type": "PROVINCE",
        "label": "Tây Ninh",
        "province_id": "TAY_NINH"
    },
    {
        "type": "PROVINCE",
        "label": "Vĩnh Long",
        "province_id": "VINH_LONG"
    },
    {
        "type": "PROVINCE",
        "label": "Vĩnh Phúc",
        "province_id": "VINH_PHUC"
    },
    {
        "type": "PROVINCE",
        "label": "Yên Bái",
        "province_id": "YEN_BAI"
    }
]""")
        val cities = ArrayList<CityLocationInfo>()
        for (i in 0 until json.length()) {
            val obj = json.getJSONObject(i)
            // getString throws JSONException if an entry lacks either key, which would fail
            // onCreate.
            cities.add(CityLocationInfo(obj.getString("province_id"), obj.getString("label")))
        }
        // Starts with no selected row (-1); the selection is set below depending on
        // initCityLocation.
        adapter = CityLocationAdapter(this, cities, -1, this, 4)
        if (initCityLocation!=null){
            if (initCityLocation!!.type == LocationType.PROVINCE){
                // A PROVINCE type is taken to mean the object is a CityLocationInfo; any other
                // class here would throw ClassCastException.
                val cl = initCityLocation as CityLocationInfo
                var index = -1
                // Linear search by provinceId; the first match wins.
                for ((i, c) in cities.withIndex()){
                    if (cl.provinceId == c.provinceId){
                        index = i
                        break
                    }
                }
                if (index >= 0){
                    // Moves the match to the top and selects it; for example, a match at index 3
                    // becomes row 0 and rows 0 to 2 shift down by one. The current-location row is
                    // hidden because the choice is now in the list.
                    adapter.cities.add(0, adapter.cities.removeAt(index))
                    adapter.selectedPosition = 0
                    adapter.notifyDataSetChanged()
                    findViewById<ConstraintLayout>(R.id.current_location_container).visibility = View.GONE
                } else {
                    // The province id is not in the list, so it is shown in the current-location
                    // row as the active choice.
                    findViewById<ConstraintLayout>(R.id.current_location_container).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_selected).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_location_address).text = cl.provinceName
                }
            } else if (initCityLocation!!.type == LocationType.ADDRESS){
                // An address from an earlier GPS lookup is shown in the current-location row while
                // the list stays unselected.
                findViewById<ConstraintLayout>(R.id.current_location_container).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_selected).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_location_address).text = initCityLocation!!.name
            }
        } else {
            // With no earlier location, the first province becomes both the selected row and the
            // fallback for done; no notify is needed because the adapter is not attached yet.
            initCityLocation = cities[0]
            adapter.selectedPosition = 0
            findViewById<ConstraintLayout>(R.id.current_location_container).visibility = View.GONE
        }
        if (!isEdit) {
            findViewById<ImageView>(R.id.iv_back).visibility = View.GONE
        }
        findViewById<RecyclerView>(R.id.rv_city_location).let {
            it.adapter = adapter
        }
        findViewById<TextView>(R.id.tv_done).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.update_location).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.current_location_container).setOnClickListener(this)
        // The loading overlay's click falls into the else branch and does nothing, so taps on it
        // are absorbed while a location is being fetched.
        findViewById<RelativeLayout>(R.id.loading).setOnClickListener(this)
    }

    /**
     * Bound to the looper of the thread constructing the activity; myLooper() returns null on a
     * thread without a looper, and the !! would then throw.
     */
    private val mHandler = Handler(Looper.myLooper()!!)
    /**
     * Fires if no address arrives in time: unregisters the location callback and reports failure;
     * unlike onLocationUpdate it leaves the AppState references set.
     */
    private val locationTimeOutRunnable = Runnable {
        AppState.locationCallback?.let { AppState.locationProviderRef?.get()?.removeLocationUpdates(it) }
        onLocationFail()
    }
    /**
     * Timeout in milliseconds, 5 seconds.
     */
    private val LOCATION_TIME_OUT = 5000L

    /**
     * Uses a single fix: forwards the coordinates for address lookup, then unregisters and drops
     * the callback. The timeout keeps running until onGetLocationAddress, so the address lookup
     * also counts toward the 5 seconds.
     */
    override fun onLocationUpdate(latitude: Double, longitude: Double) {
        homeManagerPresenter.getLocationAddress(latitude, longitude)
        // stop the locationUpdate callback
        AppState.locationCallback?.let { AppState.locationProviderRef?.get()?.removeLocationUpdates(it) }
        // Clears the provider reference and nulls both shared fields so a later lookup starts from
        // a clean state.
        AppState.locationProviderRef?.clear()
        AppState.locationProviderRef = null
        AppState.locationCallback = null
    }


    /**
     * A negative status shows the error code and keeps the previous choice; otherwise the address
     * becomes initCityLocation and the current-location row becomes the active choice.
     */
    override fun onGetLocationAddress(
        status: Int,
        address: String,
        latitude: Double,
        longitude: Double
    ) {

        // The overlay is hidden on success and failure alike.
        findViewById<RelativeLayout>(R.id.loading).visibility = View.GONE
        // status code less than 0 is fail
        mHandler.removeCallbacks(locationTimeOutRunnable)
        // Cancelled first so the timeout cannot report a failure after this result.
        if (status < 0) {
            showToastMessage(this, "Đã có lỗi xảy ra: $status")
        } else {
            initCityLocation =  AddressLocationInfo(latitude, longitude, address)
            findViewById<ConstraintLayout>(R.id.current_location_container).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_selected).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_location_address).text = initCityLocation!!.name
            // Deselects every list row, so done will fall back to the new address.
            adapter.selectedPosition = -1
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Hides the overlay; initCityLocation and the selection stay as they were.
     */
    override fun onLocationFail() {
        showToast(this, R.string.location_gps_fail)
        findViewById<RelativeLayout>(R.id.loading).visibility = View.GONE
    }

    /**
     * Registered in a field initializer because the result API requires registration before the
     * activity is started; a denial does nothing further.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) startGetLocation()
        }

    /**
     * Marks location as required, then PermissionHelper picks one of the callbacks below according
     * to the permission's current state.
     */
    private fun checkPermissionLocation() {
        PermissionHelper.setLocationRequired(this, true)
        PermissionHelper.checkPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION,
            object :
                PermissionHelper.PermissionCallback {
                // First request and rationale both go straight to the system prompt without an
                // explanation dialog.
                override fun onFirstRequest() {
                    permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                }

                override fun onShowRationale() {
                    permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                }

                override fun onGranted() {
                    startGetLocation()
                }

                // The system prompt can no longer be shown, so a dialog offers the app's settings
                // page instead.
                override fun onPermanentlyDenied() {

                    AlertDialog.Builder(
                        this@LocationSelectActivity,
                        R.style.Theme_MaterialComponents_Light_Dialog_Alert
                    )
                        .setMessage(R.string.permission_location_disable_msg)
                        .setCancelable(true)
                        .setTitle(R.string.permission_location_disable_title)
                        .setNegativeButton(
                            R.string.permission_micro_disable_cancel
                        ) { _, _ -> DisableLocationDialogBlock() }
                        .setPositiveButton(
                            R.string.permission_micro_disable_accept
                        ) { _, _ ->
                            // open the app's system settings so the permission can be granted there
                            startActivity(
                                Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", packageName, null)
                                )
                            )
                        }
                        .create()
                        .run {
                            // The show listener is attached before show() so it runs when the
                            // dialog appears.
                            setOnShowListener(
                                ConfirmDialogColorListener(
                                    this,
                                    this@LocationSelectActivity
                                )
                            )
                            show()
                        }
                }
            })
    }

    /**
     * Registers this activity with AppState; the overlay and timeout are started only when
     * location services are enabled, otherwise nothing more happens here.
     */
    private fun startGetLocation() {
        AppState.instance.register(this)
        if (AppState.instance.isLocationEnabled(this)) {
            val loading = findViewById<RelativeLayout>(R.id.loading)
            loading.visibility = View.VISIBLE
            // Arms the timeout; it is cancelled in onGetLocationAddress and onDestroy.
            mHandler.postDelayed(locationTimeOutRunnable, LOCATION_TIME_OUT)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes a pending timeout so it cannot toast or touch views after the activity is gone.
        mHandler.removeCallbacks(locationTimeOutRunnable)
    }

    override fun onBackPressed() {
        // Outside edit mode back presses are ignored, keeping the user on this screen until done.
        if (isEdit) {
            super.onBackPressed()
        }
    }

    override fun onItemSelected(position: Int) {
        // A list row was picked, so the current-location check mark is hidden; INVISIBLE keeps its
        // layout space.
        findViewById<ImageView>(R.id.iv_selected).visibility = View.INVISIBLE
    }

    override fun onEditStructureAddress(error: Int) {
        // A negative code shows the error and keeps the screen open; zero or above closes it.
        if (error < 0) {
            showToastMessage(this, "Đã có lỗi xảy ra: $error")
        } else {
            finish()
        }
    }
}
