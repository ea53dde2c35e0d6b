/*
 * Resolves an AuthorizationController from the Koin default scope of the given component, with no
 * qualifier and no parameters; SetupLumiSpeakerActivity uses it to initialize its synchronized
 * lazy.
 */
package com.quadeno.zalo.assistant.smarthome.ui.activity

import android.content.ComponentCallbacks
import m.a.a.a.c.auth.session.AuthorizationController
import org.koin.android.ext.android.getDefaultScope

class HarmanSetupPresenterProvider(private val base: ComponentCallbacks) : Function0<AuthorizationController> {

    override fun invoke(): AuthorizationController {
        return base.getDefaultScope().get(
            AuthorizationController::class,
            null,
            null
        ) as AuthorizationController
    }
}
