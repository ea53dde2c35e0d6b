package app.home.assistant.core.common

import android.content.Context

/** Hands each call on to the app's shared helpers, app.AppUtils2. */
object AppUtils {
    @JvmStatic
    fun showToast(context: Context?, resId: Int) = app.AppUtils2.showToast(context, resId)

    @JvmStatic
    fun showToast(context: Context?, message: String?) = app.AppUtils2.showToast(context, message)
}
