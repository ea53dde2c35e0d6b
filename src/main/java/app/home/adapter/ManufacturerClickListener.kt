/*
 * Handles a tap on a manufacturer row: enabled entries open the onboarding activity and close the
 * current one, and other entries go to the adapter's callback.
 */
package app.home.adapter

import android.app.Activity
import android.content.Intent
import android.view.View
import app.model.ParcelableDevice
import com.quadeno.zalo.assistant.harmansetup.view.activity.HarmanOnBoardingActivity

class ManufacturerClickListener(
    private val adapter: ManufacturerAdapter,
    private val manufacturer: ParcelableDevice
) : View.OnClickListener {

    override fun onClick(view: View) {
        // adapter.context must be an Activity, since it is cast both to start the next activity
        // and to finish itself.
        if (manufacturer.enabled) {
            (adapter.context as Activity).startActivityForResult(
                Intent(
                    adapter.context,
                    HarmanOnBoardingActivity::class.java
                ), 2001
            )
            (adapter.context as Activity).finish()
        } else {
            adapter.callback.onManufacturerSelected(manufacturer)
        }
    }
}
