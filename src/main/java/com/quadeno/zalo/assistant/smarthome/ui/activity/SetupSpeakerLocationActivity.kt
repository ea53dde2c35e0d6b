/*
 * Intro step of speaker location setup. It checks that the intent carries an endpoint id and a
 * serial number, then forwards both to SetupHCLocationActivity when the next button is pressed.
 * Missing values close the screen with an error toast.
 */
package com.quadeno.zalo.assistant.smarthome.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.quadeno.zalo.assistant.R
import app.assistant.client.core.common.AppUtils2

class SetupSpeakerLocationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.v_fragment_enter, R.anim.anim_empty)
        setContentView(R.layout.layout_setup_speaker_location)
        val endpointId = intent.getStringExtra("endpoint_id")
        val serialNumber = intent.getStringExtra("serial_number")
        // Without both values the next button is never wired, and the screen closes at once.
        if (endpointId.isNullOrEmpty() || serialNumber.isNullOrEmpty()) {
            AppUtils2.showToastResource(this, R.string.error_msg)
            finish()
        } else {
            findViewById<TextView>(R.id.btn_next).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent = Intent(this@SetupSpeakerLocationActivity, SetupHCLocationActivity::class.java)
                    intent.putExtra("endpoint_id", endpointId)
                    intent.putExtra("serial_number", serialNumber)
                    startActivity(intent)
                    finish()
                }
            })
        }
    }

    /**
     * Plays the exit animation on every finish, including the error path and the next-button path.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.v_fragment_exit)
    }

    /**
     * The empty body means the back key does not close this screen. Leaving takes the next button
     * or an early finish.
     */
    override fun onBackPressed() {

    }
}
