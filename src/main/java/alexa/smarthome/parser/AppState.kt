package alexa.smarthome.parser

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import m.a.a.a.c.auth.session.LocationListener
import java.lang.ref.WeakReference

/**
 * Process-wide app and location state: the current main activity, the last GPS fix and the
 * fused-location subscription shared by the location screens.
 */
class AppState {

    /**
     * A screen that takes GPS fixes. The location-ready flag is process-wide, so implementers
     * share it.
     */
    interface LocationFeature {
        fun onLocationUpdate(latitude: Double, longitude: Double)

        fun onLocationFail()

        fun setLocationInited(inited: Boolean) {
            locationInited = inited
        }

        fun isLocationInited(): Boolean = locationInited
    }

    private var featureRef: WeakReference<LocationFeature>? = null

    /**
     * Starts location updates for the activity when it is a LocationFeature.
     */
    fun start(activity: Activity) {
        if (activity is LocationFeature) {
            register(activity)
        }
    }

    /**
     * Makes the feature the receiver of the fixes and subscribes to the fused location provider.
     * Without a location permission the feature is told at once that the request failed.
     */
    fun register(feature: LocationFeature) {
        val context = feature as? Context ?: return
        featureRef = WeakReference(feature)
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            feature.onLocationFail()
            return
        }
        // A previous subscription is dropped, so only one callback is live at a time.
        val client = LocationServices.getFusedLocationProviderClient(context)
        locationCallback?.let { (locationProviderRef?.get() ?: client).removeLocationUpdates(it) }
        val callback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult?) {
                val location = result?.lastLocation ?: return
                latitude = location.latitude
                longitude = location.longitude
                featureRef?.get()?.onLocationUpdate(location.latitude, location.longitude)
            }
        }
        locationCallback = callback
        locationProviderRef = WeakReference(client)
        val request = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(UPDATE_INTERVAL)
        try {
            client.requestLocationUpdates(request, callback, Looper.getMainLooper())
        } catch (e: SecurityException) {
            feature.onLocationFail()
        }
    }

    /**
     * True when the GPS or the network location provider is switched on.
     */
    fun isLocationEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return try {
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (e: Exception) {
            false
        }
    }

    companion object {
        private const val UPDATE_INTERVAL = 10000L

        @JvmStatic
        val instance = AppState()

        /**
         * The same tracker as instance, under the name MainActivity uses.
         */
        @JvmStatic
        val locationFeature: AppState
            get() = instance

        @JvmStatic
        var activity: Activity? = null

        @JvmStatic
        var locationCallback: LocationCallback? = null

        @JvmStatic
        var locationListener: LocationListener? = null

        @JvmStatic
        var locationProviderRef: WeakReference<FusedLocationProviderClient>? = null

        /** Last GPS fix; 0.0 until one arrives. */
        @JvmStatic
        var latitude = 0.0

        @JvmStatic
        var longitude = 0.0

        /** Last fix from the IP lookup; -1 marks an unknown coordinate. */
        @JvmStatic
        var savedLat = -1f

        @JvmStatic
        var savedLon = -1f

        @JvmStatic
        var locationInited = false
    }
}
