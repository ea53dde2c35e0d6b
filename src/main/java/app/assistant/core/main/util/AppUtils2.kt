package app.assistant.core.main.util

import android.content.Context

/** Hands each call on to the app's shared helpers, app.AppUtils2. */
object AppUtils2 {
    @JvmStatic
    fun showMessage(context: Context?, message: String?) = app.AppUtils2.showToast(context, message)
    @JvmStatic
    fun showMessageRes(context: Context?, resId: Int) = app.AppUtils2.showToast(context, resId)

    /** Keeps value within min..max. */
    @JvmStatic
    fun clamp(min: Float, value: Float, max: Float): Float? = app.AppUtils2.clamp(value, min, max)
}
