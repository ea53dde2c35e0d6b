package app.assistant.core.module.common

import android.content.Context

/** Hands each call on to the app's shared helpers, app.AppUtils2. */
object AppUtils2 {
    @JvmStatic
    fun showErrorToast(context: Context?, message: String?) = app.AppUtils2.showToast(context, message)
    @JvmStatic
    fun showInfoToast(context: Context?, resId: Int) = app.AppUtils2.showToast(context, resId)
}
