package app.resources.utils

import android.content.Context

/** Hands each call on to the app's shared helpers, app.AppUtils2. */
object AppUtils2 {
    @JvmStatic
    fun showToast(context: Context?, resId: Int) = app.AppUtils2.showToast(context, resId)
}
