/*
 * Feeds location results into the shared session state. On create, the activity registers itself
 * with the Koin-provided AuthorizationPresenter and as AppState's global location listener. On
 * destroy, it clears the presenter and unhooks the callback, provider reference and listener. Both
 * location callbacks write a KikiLocation into the Koin-provided DefaultSessionInfo and mark
 * location as initialised. Subclasses only supply onScreenResume, which runs on every onResume.
 */
package app.location.select

import android.os.Bundle
import app.jalretra.action.DefaultSessionInfo
import app.jalretra.action.KikiLocation
import alexa.smarthome.parser.AppState
import m.a.a.a.c.auth.session.AuthorizationPresenter
import m.a.a.a.c.auth.session.LocationListener
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getDefaultScope

abstract class BaseLocationActivity : SmartHomeActivity(), LocationListener, AppState.LocationFeature {

    /**
     * Resolved from the activity's default Koin scope on first access. The synchronized lazy means
     * concurrent first calls get one instance.
     */
    private val serviceLazy: AuthorizationPresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getDefaultScope().get(AuthorizationPresenter::class, null, null)
    }

    abstract fun onScreenResume()

    /**
     * Open so subclasses can supply another presenter; onCreate and onDestroy go through this
     * method, not the field.
     */
    open fun getService(): AuthorizationPresenter {
        return this.serviceLazy
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getService().attachLocationListener(this)
        AppState.locationListener = this
    }

    override fun onDestroy() {
        super.onDestroy()
        getService().clear()
        // removeLocationUpdates runs only when both a callback and a live provider exist;
        // otherwise the reference is still cleared and nulled.
        AppState.locationCallback?.let { AppState.locationProviderRef?.get()?.removeLocationUpdates(it) }
        AppState.locationProviderRef?.clear()
        AppState.locationProviderRef = null
        AppState.locationListener = null
    }

    override fun onResume() {
        super.onResume()
        onScreenResume()
    }

    override fun onLocationChanged(lat: Float, lon: Float) {
        // -1 marks an unknown coordinate
        if (lat == -1.0f || lon == -1.0f) return
        // Only pairs with neither value equal to -1 reach here; they are kept in AppState as well
        // as in the session.
        AppState.savedLat = lat
        AppState.savedLon = lon
        val sessionInfo: DefaultSessionInfo = get()
        try {
            sessionInfo.location = KikiLocation(lat, lon)
            setLocationInited(true)
        } catch (e: NumberFormatException) {
            sessionInfo.location = KikiLocation(-1f, -1f)
        }
    }

    override fun onLocationFail() {
    }

    /**
     * One-shot handler: after storing the first update, it removes the callback and drops the
     * provider and listener, so later fixes do not arrive here. Doubles are narrowed to Float,
     * e.g. 10.762622 becomes roughly 10.762622f with fewer significant digits.
     */
    override fun onLocationUpdate(lat: Double, lon: Double) {
        val sessionInfo: DefaultSessionInfo = get()
        val latF = lat.toFloat()
        val lonF = lon.toFloat()
        try {
            sessionInfo.location = KikiLocation(latF, lonF)
            setLocationInited(true)
        } catch (e: NumberFormatException) {
            sessionInfo.location = KikiLocation(-1f, -1f)
        }
        AppState.locationCallback?.let { AppState.locationProviderRef?.get()?.removeLocationUpdates(it) }
        AppState.locationProviderRef?.clear()
        AppState.locationProviderRef = null
        AppState.locationListener = null
    }
}
