package app.resources

import app.jalretra.action.Audio
import app.jalretra.action.AuthenInfo
import com.quadeno.zalo.assistant.core.data.dao.DeviceAuthenticateDAO
import okhttp3.ResponseBody
import org.json.JSONObject

/** A TTS stream URL as playable audio. */
fun String.toAudioLink(): Audio.Link = Audio.Link(this)

/** The Authorization header value for the backend. */
fun AuthenInfo.toAuthString(): String = app.AppUtils2.buildAuthString(this)

/**
 * Reads the "api/register_user/" reply {code, user_id, auth_token, limit}. A missing body or
 * non-JSON text throws.
 */
fun ResponseBody?.toAuthenticateDAO(): DeviceAuthenticateDAO {
    val json = JSONObject(this!!.string())
    return DeviceAuthenticateDAO(
        code = json.getInt("code"),
        userId = json.optString("user_id"),
        authToken = json.optString("auth_token"),
        limit = json.optInt("limit")
    )
}
