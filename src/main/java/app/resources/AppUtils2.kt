package app.resources

import android.content.Context
import app.jalretra.action.AuthenInfo
import app.jalretra.action.NLPIntent
import okhttp3.ResponseBody

/** Hands each call on to the app's shared helpers, app.AppUtils2. */
object AppUtils2 {
    @JvmStatic
    fun showToast(context: Context?, resId: Int) = app.AppUtils2.showToast(context, resId)
    @JvmStatic
    fun showToast(context: Context?, message: String?) = app.AppUtils2.showToast(context, message)
    @JvmStatic
    fun showToastRes(context: Context?, resId: Int) = app.AppUtils2.showToast(context, resId)

    @JvmStatic
    fun hashSC(appType: String, appSecret: String, timestamp: Long) = app.AppUtils2.hashSC(appType, appSecret, timestamp)

    /** The Authorization value for the backend. */
    @JvmStatic
    fun sanitize(authenInfo: AuthenInfo) = app.AppUtils2.buildAuthString(authenInfo)

    /** Parses the api/event/ answer. */
    @JvmStatic
    fun readBody(body: ResponseBody): NLPIntent = NlpResponseParser.parse(body.string())
}
