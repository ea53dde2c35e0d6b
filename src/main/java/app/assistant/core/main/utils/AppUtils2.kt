package app.assistant.core.main.utils

import android.content.Context
import app.location.select.WebSocketSender

/** Hands each call on to the app's shared helpers, app.AppUtils2. */
object AppUtils2 {
    @JvmStatic
    fun showToast(context: Context?, resId: Int) = app.AppUtils2.showToast(context, resId)
    @JvmStatic
    fun showToastMessage(context: Context?, message: String?) = app.AppUtils2.showToast(context, message)

    @JvmStatic
    fun sendMessage(sender: WebSocketSender, message: String) = sender.sendWebSocketMessage(message, true)
}
