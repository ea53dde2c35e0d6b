package app.core.main.shared.util

import android.content.Context

/** Hands each call on to the app's shared helpers, app.AppUtils2. */
object AppUtils2 {
    @JvmStatic
    fun showMessage(context: Context?, resId: Int) = app.AppUtils2.showToast(context, resId)
    @JvmStatic
    fun showMessageText(context: Context?, message: String?) = app.AppUtils2.showToast(context, message)
}
