/*
 * Top-level toast helpers that pass straight on to app.AppUtils2.showToast.
 */
package app.resources

import android.content.Context

fun showToast(context: Context?, resId: Int) = app.AppUtils2.showToast(context, resId)

fun showToastMessage(context: Context?, message: String?) = app.AppUtils2.showToast(context, message)
