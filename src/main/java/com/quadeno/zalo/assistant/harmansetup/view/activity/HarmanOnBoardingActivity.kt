/*
 * Shows the introductory add-device screen. Next opens CollectionWifiInfoActivity through an
 * activity-result launcher, so when setup reports OK, this screen also closes. The back button
 * behaves like the system back.
 */
package com.quadeno.zalo.assistant.harmansetup.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts

import com.quadeno.zalo.assistant.R

import app.location.select.DeepLinkActivity

import kotlinx.android.synthetic.main.fragment_add_device_msg.*

class HarmanOnBoardingActivity : DeepLinkActivity(), View.OnClickListener {

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.nextBtn -> {
                launchActivity.launch(Intent(this@HarmanOnBoardingActivity, CollectionWifiInfoActivity::class.java))
            }
            R.id.iv_back -> {
                onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_add_device_msg)
        nextBtn.setOnClickListener(this)
        iv_back.setOnClickListener(this)
    }

    // An OK result means the Wi-Fi collection step finished with OK; any other result leaves this
    // screen open so the user can retry.
    private val launchActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                finish()
            }
        }
}
