package app.util

import android.content.Context
import app.jalretra.action.AuthenInfo

/** Hands each call on to the app's shared helpers, app.AppUtils2. */
object AppUtils2 {
    @JvmStatic
    fun showMessage(context: Context?, resId: Int) = app.AppUtils2.showToast(context, resId)
    @JvmStatic
    fun showMessageText(context: Context?, message: String?) = app.AppUtils2.showToast(context, message)

    @JvmStatic
    fun hashSC(appType: String, appSecret: String, timestamp: Long) = app.AppUtils2.hashSC(appType, appSecret, timestamp)

    @JvmStatic
    fun toAuthorization(authenInfo: AuthenInfo) = app.AppUtils2.buildAuthString(authenInfo)
}

fun bearerToken(token: String) = app.AppUtils2.bearerToken(token)

/** Resumes the continuation once; a second completion is ignored. */
fun <T> kotlin.coroutines.Continuation<T>.safeResume(value: T) = app.AppUtils2.completeResult(this, value)
