/*
 * Shows the screen for a failed setup and offers three exits. The back icon returns to the
 * previous screen. Retry opens CollectionWifiInfoActivity and closes this screen. The contact
 * label opens an email composer and also closes this screen.
 */
package com.quadeno.zalo.assistant.harmansetup.view.activity

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.widget.ImageView
import android.widget.TextView
import com.quadeno.zalo.assistant.R
import app.location.select.DeepLinkActivity

class ApFailedActivity : DeepLinkActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_ap_failed)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }

        findViewById<TextView>(R.id.retryTv).setOnClickListener {
            startActivity(Intent(this@ApFailedActivity,CollectionWifiInfoActivity::class.java))
            finish()
        }

        val shopTv = findViewById<TextView>(R.id.contactUs)
        // LinkMovementMethod lets any link spans in the label respond to taps, and the transparent
        // highlight hides the tap flash; the click listener below still handles taps on the whole
        // view.
        shopTv.movementMethod = LinkMovementMethod.getInstance()
        shopTv.highlightColor = Color.TRANSPARENT
        shopTv.setOnClickListener {
            // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mailto, and
            // finish() then runs whether or not a message is sent.
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.data = Uri.parse("mailto:contact@assistant.example")
            startActivity(intent)
            finish()
        }
    }
}
