/*
 * Static toast and loading calls for Java callers: @JvmStatic makes each method callable as
 * AppUtils2.name(...), and each passes its arguments unchanged to app.AppUtils2 and returns
 * whatever that returns. showTextToast reaches the String overload of showToast, while showToast
 * uses the resource-id one.
 */
package app.utils

import android.content.Context
import app.jalretra.action.ServiceResult
import app.smarthome.presenter.ManufacturerLinkPresenter

/** Hands each call on to the app's shared helpers, app.AppUtils2. */
object AppUtils2 {
    @JvmStatic
    fun showToast(context: Context?, resId: Int) = app.AppUtils2.showToast(context, resId)
    @JvmStatic
    fun showTextToast(context: Context?, message: String?) = app.AppUtils2.showToast(context, message)

    @JvmStatic
    fun showErrorToast(context: Context?, resId: Int, error: ServiceResult.Failure?) = app.AppUtils2.showError(context, resId, error)

    @JvmStatic
    fun loadDeviceAndStructure(presenter: ManufacturerLinkPresenter, refresh: Boolean) =
        app.AppUtils2.loadDeviceAndStructure(presenter, refresh)

    @JvmStatic
    fun loadManufactures(presenter: ManufacturerLinkPresenter) = app.AppUtils2.loadManufactures(presenter)
}
