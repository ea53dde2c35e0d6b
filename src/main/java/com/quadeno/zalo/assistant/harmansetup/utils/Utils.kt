/*
 * Asks the Play services settings client whether location settings meet a high-accuracy request.
 * If the check fails with a resolvable error, it launches the offered resolution from the
 * activity. Only failures get a listener, so nothing follows a passing check.
 */
package com.quadeno.zalo.assistant.harmansetup.utils

import android.app.Activity
import android.content.IntentSender
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.TaskExecutors
import java.util.Objects

object Utils {

    fun locationRequest(context: Activity?, requestCode: Int) {
        val locationRequest = LocationRequest()
        // waitForAccurateLocation is not in the served play-services-location 17.0.0
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        val mLocationRequestList: MutableList<LocationRequest> = ArrayList()
        mLocationRequestList.add(locationRequest)

        // run the location settings check through the settings client
        val settingsClient = LocationServices.getSettingsClient(context!!)
        val settingsRequest = LocationSettingsRequest.Builder().addAllLocationRequests(mLocationRequestList).build()
        val checkLocationSettingsTask = settingsClient.checkLocationSettings(settingsRequest)
        // Failures are delivered on the main thread, where starting an activity for a result is
        // allowed.
        checkLocationSettingsTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, object : OnFailureListener {
            override fun onFailure(exception: Exception) {
                if (exception is ResolvableApiException) {
                    try {
                        // start the resolution offered by the failure's status, if any
                        if (exception.resolution != null) {
                            val pendingIntent = Objects.requireNonNull(exception.resolution, "null reference")
                            // The activity gets the user's choice in onActivityResult under this
                            // requestCode; a SendIntentException is swallowed and leaves no
                            // result.
                            context.startIntentSenderForResult(pendingIntent.intentSender, requestCode, null, 0, 0, 0)
                        }
                    } catch (sie: IntentSender.SendIntentException) {

                    }
                }
            }
        })
    }

    /**
     * The request codes 5001 to 5003 differ so that result and permission callbacks can tell the
     * requests apart.
     */
    const val PERMISSION_REQUEST_ID = 5001
    const val ENABLE_GPS_REQUEST_CODE = 5002
    const val RECHECK_PERMISSION_REQUEST_CODE = 5003
}
