/*
 * Top-level toast helpers that pass a resource id or text straight to app.AppUtils2.showToast.
 */
package assistant.app.kit.core.util

import android.content.Context

fun showMessage(context: Context?, resId: Int) = app.AppUtils2.showToast(context, resId)

fun showMessageText(context: Context?, message: String?) = app.AppUtils2.showToast(context, message)
