/*
 * Resolves a ZonePresenter from the given component's default Koin scope when invoked, so it can
 * serve as a lazy initializer.
 */
package com.quadeno.zalo.assistant.smarthome.ui.activity

import android.content.ComponentCallbacks
import app.smarthome.presenter.ZonePresenter
import org.koin.android.ext.android.getDefaultScope

class SkillServiceProvider(private val callbacks: ComponentCallbacks) : Function0<ZonePresenter> {
    override fun invoke(): ZonePresenter {
        return callbacks.getDefaultScope().get(ZonePresenter::class, null, null)
    }
}
