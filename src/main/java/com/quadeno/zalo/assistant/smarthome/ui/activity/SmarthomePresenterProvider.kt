/*
 * Resolves the VoiceSession from the Koin default scope of the given component, as the lazy
 * initializer for SetupLumiSpeakerActivity.voiceSession.
 */
package com.quadeno.zalo.assistant.smarthome.ui.activity

import android.content.ComponentCallbacks
import app.voice.control.VoiceSession
import org.koin.android.ext.android.getDefaultScope

class SmarthomePresenterProvider(private val base: ComponentCallbacks) : Function0<VoiceSession> {

    override fun invoke(): VoiceSession {
        return base.getDefaultScope().get(VoiceSession::class, null, null) as VoiceSession
    }
}
