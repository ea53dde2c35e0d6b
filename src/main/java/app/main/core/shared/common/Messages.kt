/*
 * Extension shortcuts: one sends text over a WebSocketSender, and two show a toast through
 * app.AppUtils2.
 */
package app.main.core.shared.common

import android.content.Context
import app.location.select.WebSocketSender

/** Sends a message over the smart-home channel. */
fun WebSocketSender.sendMessage(message: String) = sendWebSocketMessage(message, true)

fun Context.toast(message: String) = app.AppUtils2.showToast(this, message)

fun Context.toast(resId: Int) = app.AppUtils2.showToast(this, resId)
