package app.assistant.core.main.common

import android.content.Context

/** Hands each call on to the app's shared helpers, app.AppUtils2. */
object AppUtils2 {
    @JvmStatic
    fun showLongToast(context: Context?, message: String?) = app.AppUtils2.showLongToast(context, message)
    @JvmStatic
    fun showLongToastRes(context: Context?, resId: Int) = app.AppUtils2.showLongToast(context, resId)
}
