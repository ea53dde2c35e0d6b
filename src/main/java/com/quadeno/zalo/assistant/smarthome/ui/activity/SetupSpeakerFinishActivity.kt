/*
 * Success screen shown after a speaker's location is saved. On creation it logs an analytics event
 * and increments a local count for the same action. Its done button opens MainActivity and closes
 * this screen.
 */
package com.quadeno.zalo.assistant.smarthome.ui.activity

import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.quadeno.zalo.assistant.R
import alexa.smarthome.parser.ActionLogStore

class SetupSpeakerFinishActivity: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.v_fragment_enter, R.anim.anim_empty)
        setContentView(R.layout.layout_setup_speaker_finish)

        // Analytics errors are swallowed so the screen always finishes loading.
        try {
            val bundle = Bundle()
            FirebaseAnalytics.getInstance(this).logEvent("setup_lumi_spk_suc", bundle)
        } catch (e: Throwable) {
        }
        // Creates the shared ActionLogStore only if none exists yet.
        if (ActionLogStore.instance == null) {
            ActionLogStore.instance = ActionLogStore(this)
        }
        val logStore = ActionLogStore.instance!!
        try {
            val values = ContentValues()
            values.put("action", "setup_lumi_spk_suc")
            values.put("count", 1)
            // A null database skips both the insert and the update.
            val rowId = logStore.database?.insert("logTbl", null, values)
            // The insert fails when the action is already logged, so update its count instead
            if (rowId != null && rowId.toInt() == -1) {
                val query = logStore.buildUpdateSql("setup_lumi_spk_suc")
                logStore.database?.execSQL(query)
            }
        } catch (e: Exception) {
        }

        // MainActivity is started before finish, so this screen is not left on the back stack.
        findViewById<TextView>(R.id.btn_done).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(this@SetupSpeakerFinishActivity, MainActivity::class.java)
                startActivity(intent)
                finish()
            }

        })
    }
}
