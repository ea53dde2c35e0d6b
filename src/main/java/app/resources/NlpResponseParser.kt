/*
 * Parses the event reply's JSON text into an NLPIntent. parse reads the top-level fields and walks
 * the directives array, and parseAction maps each type and payload to an Action. Small helpers
 * read enum names, string lists and nullable values. Missing optional keys fall back to defaults.
 * A missing required payload key throws JSONException and an unmatched enum name throws
 * IllegalArgumentException, either of which leaves parse.
 */
package app.resources

import app.jalretra.action.Action
import app.jalretra.action.Action.PlayerMp3Action
import app.jalretra.action.Action.TimerAction
import app.jalretra.action.Action.VolumeAction
import app.jalretra.action.NLPIntent
import org.json.JSONArray
import org.json.JSONObject

/**
 * Turns the body of the backend's "api/event/" reply into an NLPIntent.
 *
 * Like the backend's other replies it has an integer "code" (negative is an error, e.g. -10/-12 for
 * an expired session) and an optional "message", plus "request_id", "session_key", "asr" (the ASR
 * engine for the next turn) and "directives": [{"id", "previous_required_ids", "type", "payload"}].
 * "type" is the Action's name ("speech", "music_song", "music_control_next", "timer", ...), without
 * the package suffix for car actions; payload keys are the Action's fields in snake_case.
 * A directive of a type not listed in parseAction is skipped.
 */
object NlpResponseParser {

    /**
     * Text that is not a JSON object throws JSONException from the constructor.
     */
    fun parse(json: String): NLPIntent {
        val root = JSONObject(json)
        // optInt gives 0 when code is absent, so such a reply is not treated as an error.
        val code = root.optInt("code")
        val directives = ArrayList<Action>()
        // A missing directives array is treated as empty, so the intent carries no actions.
        val array = root.optJSONArray("directives") ?: JSONArray()
        for (i in 0 until array.length()) {
            val directive = array.getJSONObject(i)
            // Skipping a directive leaves i unchanged, so the fallback ids of later directives
            // still follow their array position.
            val action = parseAction(directive.optString("type"), directive.optJSONObject("payload") ?: JSONObject())
                ?: continue
            // Without an id the position is used: the third directive gets "2", even if an earlier
            // one was skipped.
            action.actionId = directive.optString("id", i.toString())
            // A missing previous_required_ids yields an empty list.
            action.previousRequiredActionId = directive.optJSONArray("previous_required_ids").toStringList()
            directives.add(action)
        }
        // The error flag is code < 0, so code -10 gives true and 0 gives false. asr falls back to
        // "KIKI".
        return NLPIntent(
            root.optString("request_id"), root.optString("session_key"), code < 0,
            root.optString("message"), code, directives, root.optString("asr", "KIKI")
        )
    }

    /**
     * Branches are tried top to bottom, and getX reads throw JSONException when a required key is
     * missing.
     */
    private fun parseAction(type: String, p: JSONObject): Action? = when {
        type == "speech" -> Action.SpeechAction(p.getString("speech_text"))
        type == "display" -> Action.DisplayAction.SimpleCardTemplateAction(p.getString("text"))
        type == "music_song" -> PlayerMp3Action.PlayerMp3OpenAction(p.getString("link"), p.optString("type"))
        type == "music_album" -> PlayerMp3Action.PlayerMp3OpenCategoryAction(p.getString("category"))
        // The command is the type's tail upper-cased: music_control_next becomes NEXT. A tail with
        // no matching PlayerMp3Command throws IllegalArgumentException.
        type.startsWith("music_control_") -> PlayerMp3Action.PlayerMp3ControlAction(
            PlayerMp3Action.PlayerMp3Command.valueOf(type.removePrefix("music_control_").uppercase())
        )
        type == "music_timer" -> PlayerMp3Action.PlayerMp3StopTimerAction(p.getLong("time_out"))
        type == "music_ask_current" -> PlayerMp3Action.PlayerMp3AskCurrentSongAction()
        type == "music_like" -> PlayerMp3Action.PlayerMp3LikeAction()
        type == "music_block" -> PlayerMp3Action.PlayerMp3BlockAction()
        type == "map" -> Action.MapDirectionAction(p.getString("direction_link"))
        type == "translate" -> Action.TranslateAction(p.getString("speech_text"), p.getString("english_audio_link"))
        // Any command other than up or down is read as an absolute level, so percent is then
        // required.
        type == "volume" -> when (p.getString("command")) {
            "up" -> VolumeAction.VolumeUpAction()
            "down" -> VolumeAction.VolumeDownAction()
            else -> VolumeAction.AdjustVolumeAction(p.getDouble("percent").toFloat())
        }
        type == "timer" -> TimerAction.TimerDurationAction(p.getInt("duration"))
        // Alarms reuse ReminderTimerAction with the fixed label "alarm" and no task.
        type == "alarm" -> TimerAction.ReminderTimerAction(
            p.getInt("day"), p.getInt("month"), p.getInt("year"), p.getInt("hour"), p.getInt("minute"),
            repeatType(p), "alarm"
        )
        type == "reminder" -> TimerAction.ReminderTimerAction.ReminderTaskAction(
            p.getInt("day"), p.getInt("month"), p.getInt("year"), p.getInt("hour"), p.getInt("minute"),
            p.getString("task"), repeatType(p)
        )
        type == "message_input" -> Action.MessageInputAction(
            p.getString("speech_text"), p.optJSONArray("suggestion_text").toStringList()
        )
        // lat and lng are required, while a missing query becomes an empty string.
        type == "car_map" -> Action.CarMapAction(
            p.getString("pkg_name"), p.optString("query"), actionType(p), p.getDouble("lat"), p.getDouble("lng")
        )
        type == "car_open_app" -> Action.CarOpenAppAction(
            p.getString("pkg_name"), p.optString("query"), actionType(p), p.optJSONArray("list_pkg_name").toStringList()
        )
        type == "car_media" -> Action.CarMediaAction(
            p.getString("pkg_name"), p.optString("query"), actionType(p), p.optString("video_info")
        )
        // array_package is handed on as JSON array text, which IntentLauncher reads.
        type == "app_action" -> Action.AppAction(p.optString("app_type"), p.opt("array_package")?.toString() ?: "")
        // power, auto and temperature may each be absent or JSON null, and then reach the action
        // as null.
        type == "air_temp" -> Action.AirTempAction(p.boolOrNull("power"), p.boolOrNull("auto"), p.intOrNull("temperature"))
        type == "air_wind" -> Action.AirWindAction(p.boolOrNull("enabled"), p.boolOrNull("auto"), p.intOrNull("speed"))
        type == "air_dry" -> Action.AirDryAction(p.getInt("dry_level"), p.boolOrNull("power"), p.intOrNull("humidity"))
        // The direction is upper-cased before matching, so "left" and "LEFT" both match the same
        // constant.
        type == "zcamera" -> Action.CameraAction(Action.CameraDirection.valueOf(p.getString("direction").uppercase()))
        else -> null
    }

    /**
     * An absent repeat_type becomes NONE. Other values are upper-cased before valueOf.
     */
    private fun repeatType(p: JSONObject) =
        TimerAction.TimerRepeatType.valueOf(p.optString("repeat_type", "NONE").uppercase())

    /**
     * An absent action_type becomes UNKNOWN. An unmatched name throws IllegalArgumentException.
     */
    private fun actionType(p: JSONObject) =
        Action.ActionType.valueOf(p.optString("action_type", "UNKNOWN").uppercase())

    /**
     * A null array gives an empty list, and elements keep their order.
     */
    private fun JSONArray?.toStringList(): List<String> =
        if (this == null) emptyList() else (0 until length()).map { getString(it) }

    /**
     * isNull is true both for a missing key and for JSON null, so either case returns null.
     */
    private fun JSONObject.boolOrNull(key: String): Boolean? = if (isNull(key)) null else getBoolean(key)

    private fun JSONObject.intOrNull(key: String): Int? = if (isNull(key)) null else getInt(key)
}
