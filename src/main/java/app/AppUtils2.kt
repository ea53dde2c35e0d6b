package app

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.provider.AlarmClock
import android.util.Base64
import android.util.Pair
import android.widget.Toast
import app.jalretra.action.Action
import app.jalretra.action.AuthenInfo
import app.jalretra.action.DeviceAuthenInfo
import app.jalretra.action.ServiceResult
import app.smarthome.presenter.ManufacturerLinkPresenter
import org.json.JSONObject
import java.security.MessageDigest
import java.util.Calendar
import java.util.Date
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * The app's shared helpers. The same helper is imported under several package names; those
 * classes hand each call on to this one.
 */
object AppUtils2 {

    @JvmStatic
    fun showToast(context: Context?, resId: Int) = toast(context, context?.getString(resId), Toast.LENGTH_SHORT)

    @JvmStatic
    fun showToast(context: Context?, message: String?) = toast(context, message, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showLongToast(context: Context?, message: String?) = toast(context, message, Toast.LENGTH_LONG)

    @JvmStatic
    fun showLongToast(context: Context?, resId: Int) = toast(context, context?.getString(resId), Toast.LENGTH_LONG)

    @JvmStatic
    fun showMessage(context: Context?, resId: Int) = showToast(context, resId)

    @JvmStatic
    fun showMessage(context: Context?, message: String?) = showToast(context, message)

    /** The message of resId followed by the failure's error code. */
    @JvmStatic
    fun showError(context: Context?, resId: Int, error: ServiceResult.Failure?) {
        val message = context?.getString(resId) ?: return
        showToast(context, if (error == null) message else "$message (${error.errorCode})")
    }

    private fun toast(context: Context?, message: String?, length: Int) {
        if (context == null || message == null) return
        Toast.makeText(context, message, length).show()
    }

    @JvmStatic
    fun <T> listOf(item: T): List<T> = kotlin.collections.listOf(item)

    @JvmStatic
    fun <T : Comparable<T>> clamp(value: T, min: T, max: T): T = value.coerceIn(min, max)

    /** True when the colour is light enough that dark marks are needed on it (perceived luminance). */
    @JvmStatic
    fun isLightColor(color: Int): Boolean {
        val red = color shr 16 and 0xff
        val green = color shr 8 and 0xff
        val blue = color and 0xff
        return (red * 299 + green * 587 + blue * 114) / 1000 >= 186
    }

    /** The Authorization value for the backend: "Basic " + base64(userId:authToken). */
    @JvmStatic
    fun buildAuthString(authenInfo: AuthenInfo): String = "Basic " + Base64.encodeToString(
        "${authenInfo.userId}:${authenInfo.authToken}".toByteArray(), Base64.NO_WRAP
    )

    /** Request signature: hex SHA-256 of appType, appSecret and timestamp joined by ':'. */
    @JvmStatic
    fun hashSC(appType: String, appSecret: String, timestamp: Long): String {
        val digest = MessageDigest.getInstance("SHA-256").digest("$appType:$appSecret:$timestamp".toByteArray())
        return digest.joinToString("") { "%02x".format(it) }
    }

    @JvmStatic
    fun bearerToken(token: String): String = "Bearer $token"

    @JvmStatic
    fun serialize(info: DeviceAuthenInfo): String = JSONObject()
        .put("user_id", info.authenInfo.userId)
        .put("auth_token", info.authenInfo.authToken)
        .put("device_token", info.deviceToken)
        .toString()

    /** Reads what serialize wrote; null for an empty or broken value. */
    @JvmStatic
    fun deserialize(data: String?): DeviceAuthenInfo? = try {
        val json = JSONObject(data ?: "")
        DeviceAuthenInfo(
            AuthenInfo(json.getString("user_id"), json.getString("auth_token")),
            json.getString("device_token")
        )
    } catch (e: Exception) {
        null
    }

    /** The music stream's current volume, and level percent of its maximum. */
    @JvmStatic
    fun getVolumeInfo(audioManager: AudioManager, level: Int): Pair<Int, Int> {
        val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        return Pair(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), Math.round(level * max / 100f))
    }

    /** Sets an alarm in the clock app at date; a repeating type gives its days. */
    @JvmStatic
    fun scheduleAlarm(context: Context, date: Date, repeatType: Action.TimerAction.TimerRepeatType) {
        context.startActivity(alarmIntent(date, repeatType))
    }

    /** Like scheduleAlarm, with the task as the alarm's message. */
    @JvmStatic
    fun scheduleReminder(context: Context, date: Date, message: String, repeatType: Action.TimerAction.TimerRepeatType) {
        context.startActivity(alarmIntent(date, repeatType).putExtra(AlarmClock.EXTRA_MESSAGE, message))
    }

    private fun alarmIntent(date: Date, repeatType: Action.TimerAction.TimerRepeatType): Intent {
        val calendar = Calendar.getInstance().apply { time = date }
        val intent = Intent(AlarmClock.ACTION_SET_ALARM)
            .putExtra(AlarmClock.EXTRA_HOUR, calendar.get(Calendar.HOUR_OF_DAY))
            .putExtra(AlarmClock.EXTRA_MINUTES, calendar.get(Calendar.MINUTE))
            .putExtra(AlarmClock.EXTRA_SKIP_UI, true)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val days = when (repeatType) {
            Action.TimerAction.TimerRepeatType.DAILY -> (Calendar.SUNDAY..Calendar.SATURDAY).toList()
            Action.TimerAction.TimerRepeatType.WEEKLY -> kotlin.collections.listOf(calendar.get(Calendar.DAY_OF_WEEK))
            Action.TimerAction.TimerRepeatType.WEEKDAYS -> (Calendar.MONDAY..Calendar.FRIDAY).toList()
            Action.TimerAction.TimerRepeatType.WEEKEND -> kotlin.collections.listOf(Calendar.SATURDAY, Calendar.SUNDAY)
            Action.TimerAction.TimerRepeatType.NONE -> null
        }
        if (days != null) intent.putExtra(AlarmClock.EXTRA_DAYS, ArrayList(days))
        return intent
    }

    /** Reloads homes, rooms and devices; refresh shows the loading state. */
    @JvmStatic
    fun loadDeviceAndStructure(presenter: ManufacturerLinkPresenter, refresh: Boolean) =
        presenter.onManufacturerLinked(refresh, null)

    @JvmStatic
    fun loadManufactures(presenter: ManufacturerLinkPresenter) = presenter.setLoading(true)

    /** Resumes the continuation once; a second completion is ignored. */
    @JvmStatic
    fun <T> completeResult(continuation: Continuation<in T>, value: T) {
        try {
            continuation.resume(value)
        } catch (e: IllegalStateException) {
        }
    }
}

/** Resumes the continuation once; a second completion is ignored. */
fun <T> Continuation<T>.resumeResult(value: T) = AppUtils2.completeResult(this, value)
