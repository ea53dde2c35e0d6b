package app.shared.module.feature.common

import android.content.Context
import app.jalretra.action.ServiceResult

/** Hands each call on to the app's shared helpers, app.AppUtils2. */
object AppUtils2 {
    @JvmStatic
    fun showError(context: Context?, resId: Int, error: ServiceResult.Failure?) = app.AppUtils2.showError(context, resId, error)

    @JvmStatic
    fun <T> listOf(item: T) = app.AppUtils2.listOf(item)
}
