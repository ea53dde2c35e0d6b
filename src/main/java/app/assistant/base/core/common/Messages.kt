package app.assistant.base.core.common

import android.content.Context
import app.location.select.WebSocketSender

/** Sends a control message over the smart-home channel. */
fun sendControlMessage(sender: WebSocketSender, message: String) = sender.sendWebSocketMessage(message, true)

fun showMessage(context: Context?, resId: Int) = app.AppUtils2.showToast(context, resId)
