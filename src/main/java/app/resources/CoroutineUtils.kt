package app.resources

import android.content.Context

class CoroutineUtils {

    /** Hands each call on to the app's shared helpers, app.AppUtils2. */
    object AppUtils2 {
        @JvmStatic
        fun showToast(context: Context?, resId: Int) = app.AppUtils2.showToast(context, resId)

        @JvmStatic
        fun isLightColor(color: Int) = app.AppUtils2.isLightColor(color)

        @JvmStatic
        fun clamp(value: Int, min: Int, max: Int): Int = app.AppUtils2.clamp(value, min, max)
    }
}
