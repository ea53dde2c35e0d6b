package com.quadeno.zalo.assistant.harmansetup.utils

import android.app.Activity
import android.content.IntentSender
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationRequest
import java.util.Objects
import m.e.a.c.c.m.l.n
import m.e.a.c.g.d
import m.e.a.c.g.h
import m.e.a.c.g.h0_2
import m.e.a.c.j.e
import m.e.a.c.j.e0_2
import m.e.a.c.j.k

object Utils {

    /**
     * context must not be null; the !! below throws NullPointerException otherwise.
     */
    fun locationRequest(context: Activity?, requestCode: Int) {
        val locationRequest = LocationRequest()
        locationRequest.i = true
        locationRequest.d(100)
        val mLocationRequestList: MutableList<LocationRequest> = ArrayList()
        mLocationRequestList.add(locationRequest)

        // run the location settings check through the settings client
        val settingsClient: m.e.a.c.c.m.c = h(context!!)
        val settingsRequest = d(mLocationRequestList, false, false, null)
        val apiCallBuilder = n.a<Any, Any>(null)
        apiCallBuilder.a_4 = h0_2(settingsRequest)
        apiCallBuilder.d = 2426
        val checkLocationSettingsTask = settingsClient.b(0, apiCallBuilder.a()) as e0_2<*>
        checkLocationSettingsTask.b(k.a, object : e {
            // Success does nothing. Only this exception type with a resolution opens a dialog, and
            // other failures are ignored.
            override fun onFailure(exception: Exception) {
                if (exception is m.e.a.c.c.m.h) {
                    try {
                        // start the resolution offered by the failure's status, if any
                        val status: Status = exception.a
                        if (status.d()) {
                            val pendingIntent = Objects.requireNonNull(status.d, "null reference")
                            // The outcome comes back through the activity's onActivityResult under
                            // requestCode.
                            context.startIntentSenderForResult(pendingIntent.intentSender, requestCode, null, 0, 0, 0)
                        }
                    } catch (sie: IntentSender.SendIntentException) {

                    }
                }
            }
        })
    }

    /**
     * These codes must differ from each other so that results can be told apart.
     */
    const val PERMISSION_REQUEST_ID = 5001
    const val ENABLE_GPS_REQUEST_CODE = 5002
    const val RECHECK_PERMISSION_REQUEST_CODE = 5003
}
