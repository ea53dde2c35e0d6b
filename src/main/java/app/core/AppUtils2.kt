package app.core

import app.jalretra.action.AuthenInfo

/** Hands each call on to the app's shared helpers, app.AppUtils2. */
object AppUtils2 {
    @JvmStatic
    fun buildAuthString(authenInfo: AuthenInfo) = app.AppUtils2.buildAuthString(authenInfo)
}
