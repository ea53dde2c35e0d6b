/*
 * Fetches the IP location in a coroutine and passes it to the listener set by
 * attachLocationListener.
 */
package m.a.a.a.c.auth.session

import app.assistant.presenter.ScopedHolder
import kotlinx.coroutines.launch

class LocationPresenter(private val externalServiceQuery: ExternalServiceQuery) : ScopedHolder<LocationListener>(),
    AuthorizationPresenter {

    override fun attachLocationListener(listener: LocationListener) {
        value = listener
    }

    override fun updateLocation() {
        job = launch {
            try {
                // The (-1, -1) failure pair is forwarded as is; a null listener drops the result.
                externalServiceQuery.getLocationFromApi().let { locationPair ->
                    value?.onLocationChanged(locationPair.first, locationPair.second)
                }
            } catch (e: Exception) {
                // Failures are ignored.
            }
        }
    }
}
