/*
 * Trampoline screen opened with a data URI: it forwards the URI unchanged to
 * SetupLumiSpeakerActivity only when both the manufactureId and mac query parameters are
 * non-empty, and finishes itself on every path so it never stays on the back stack.
 */
package com.quadeno.zalo.assistant.smarthome.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity

class BrigdeLumiActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = intent.data
        if (data == null) {
            finish()
            return
        }
        val manufactureId = data.getQueryParameter("manufactureId")
        val mac = data.getQueryParameter("mac")
        // TextUtils.isEmpty treats an absent parameter (null) and an empty value alike.
        if (TextUtils.isEmpty(manufactureId) || TextUtils.isEmpty(mac)) {
            finish()
            return
        }
        val intent =
            Intent(this@BrigdeLumiActivity, SetupLumiSpeakerActivity::class.java)
        intent.data = getIntent().data
        // FLAG_ACTIVITY_NEW_TASK, FLAG_ACTIVITY_CLEAR_TASK
        intent.addFlags(268435456)
        intent.addFlags(32768)
        startActivity(intent)
        finish()
    }
}
