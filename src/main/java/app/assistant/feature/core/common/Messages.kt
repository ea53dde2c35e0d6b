package app.assistant.feature.core.common

import android.content.Context
import app.location.select.WebSocketSender

/** Keeps value within min..max. */
fun <T : Comparable<T>> limitInRange(min: T, value: T, max: T): T = app.AppUtils2.clamp(value, min, max)

/** Sends a message over the smart-home channel; showToastError reports a failed send. */
fun WebSocketSender.sendSocketMessage(message: String, showToastError: Boolean = true) =
    sendWebSocketMessage(message, showToastError)

fun showToast(context: Context?, resId: Int) = app.AppUtils2.showToast(context, resId)
