package app.assistant.client.core.common

import android.content.Context

/** Hands each call on to the app's shared helpers, app.AppUtils2. */
object AppUtils2 {
    @JvmStatic
    fun showToast(context: Context?, message: String?) = app.AppUtils2.showToast(context, message)
    @JvmStatic
    fun showToastResource(context: Context?, resId: Int) = app.AppUtils2.showToast(context, resId)
}
