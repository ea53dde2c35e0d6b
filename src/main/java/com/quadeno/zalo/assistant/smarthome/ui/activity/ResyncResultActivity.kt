/*
 * Shows the result of a resync. It parses a discovery payload passed in the intent and counts
 * three ID lists in it. It then picks one of seven result strings based on which counts are zero,
 * and lets the user go on to device selection or close. The payload's raw string is the only state
 * passed on, both into the saved-instance bundle and into the next screen's intent.
 */
package com.quadeno.zalo.assistant.smarthome.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import alexa.smarthome.parser.DeviceJsonParser
import app.location.select.SmartHomeActivity
import app.model.Discovery
import app.model.Endpoint
import app.model.Room2
import com.quadeno.zalo.assistant.R

class ResyncResultActivity : SmartHomeActivity() {
	private lateinit var mDiscovery : Discovery
	/**
	 * Set from the sizes of listNewDeviceId, listNewSceneId and listNewHCId respectively; if all
	 * three are zero, onCreate closes the screen before showing anything.
	 */
	private var addedCount : Int = 0;
	private var updatedCount : Int = 0;
	private var skippedCount : Int = 0;


	override val layout: Int get() {
		return R.layout.layout_resync_complete
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		var dis : Discovery? = null
		val endpoints = HashMap<String, Endpoint>()
		val rooms = HashMap<String, Room2>()
		// A restored instance is not parsed again; the screen closes instead
		if(savedInstanceState == null) {
			dis = DeviceJsonParser.parseDiscoveryText(intent.getStringExtra("raw_session_discovery"), endpoints, rooms)
		}
		// The discovery is null either when the activity is restored or when parsing yields
		// nothing, and both cases close the screen.
		if(dis == null) {
			finish()
			return
		}
		mDiscovery = dis
		addedCount = mDiscovery.listNewDeviceId.size
		updatedCount = mDiscovery.listNewSceneId.size
		skippedCount = mDiscovery.listNewHCId.size
		if(addedCount+updatedCount+skippedCount==0){
			finish()
			return
		}
		val textRes : Int
		val sum = addedCount+updatedCount
		// Cases are tried in order, so the first match wins. Example: added=2, updated=0,
		// skipped=3 passes the first four checks and matches updatedCount == 0, giving result_5.
		textRes = when {
			sum == 0 -> R.string.resync_complete_add_result_1
			addedCount+skippedCount == 0 -> R.string.resync_complete_add_result_2
			updatedCount+skippedCount == 0 -> R.string.resync_complete_add_result_3
			addedCount == 0 -> R.string.resync_complete_add_result_4
			updatedCount == 0 -> R.string.resync_complete_add_result_5
			skippedCount == 0 -> R.string.resync_complete_add_result_6
			else -> R.string.resync_complete_add_result_7
		}
		// Format arguments always follow the order skipped, updated, added, leaving out the counts
		// that are zero; the result_5 example gets (3, 2).
		val text = if(textRes == R.string.resync_complete_add_result_1) {
			getString(textRes, skippedCount)
		}else if(textRes == R.string.resync_complete_add_result_2) {
			getString(textRes, updatedCount)
		}else if(textRes == R.string.resync_complete_add_result_3) {
			getString(textRes, addedCount)
		}else if(textRes == R.string.resync_complete_add_result_4) {
			getString(textRes, skippedCount, updatedCount)
		}else if(textRes == R.string.resync_complete_add_result_5) {
			getString(textRes, skippedCount, addedCount)
		}else if(textRes == R.string.resync_complete_add_result_6) {
			getString(textRes, updatedCount, addedCount)
		}else{
			getString(textRes, skippedCount, updatedCount, addedCount)
		}
		findViewById<TextView>(R.id.tv_add_number).text = text
		// The add-device action is hidden only when there are neither added nor skipped items to
		// select.
		findViewById<TextView>(R.id.tv_add_device).visibility = when (addedCount+skippedCount) {
			0 -> View.GONE
			else -> View.VISIBLE
		}
		findViewById<TextView>(R.id.tv_add_device).setOnClickListener(ResultClickListener(0, this))
		findViewById<TextView>(R.id.tv_skip).setOnClickListener(ResultClickListener(1, this))
	}

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("raw_session_discovery", mDiscovery.rawString)
    }

    /**
     * c picks the action: 0 passes the raw discovery to SelectNewDeviceActivity and then closes
     * this screen, while 1 only closes it.
     */
    private class ResultClickListener(val c : Int, val owner : Any) : View.OnClickListener{
		override fun onClick(view: View?) {
			when(c){
				0->{
					(owner as ResyncResultActivity).apply {
						val listSelect = mDiscovery
						val intent = Intent(this, SelectNewDeviceActivity::class.java)
						intent.putExtra("raw_session_discovery", listSelect.rawString)
						startActivity(intent)
						finish()
					}
				}
				1->(owner as ResyncResultActivity).finish()
				else-> throw NullPointerException()
			}
		}

	}
}
