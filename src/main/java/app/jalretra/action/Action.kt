/*
 * Models the actions an assistant response can ask the app to perform as a tree of Action
 * subclasses, covering speech, display, music player, map, translation, volume, timers, car apps,
 * climate and camera. Each subclass hands a fixed or derived name string to the Action base. Music
 * and car-app actions also resolve themselves to a MediaCommand value. The base fields actionId
 * and previousRequiredActionId are set after construction, so callers must assign both before
 * anything reads them.
 */
package app.jalretra.action

import app.jalretra.action.MediaCommand.*
import app.jalretra.toActionSuffix
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

open class Action(val name: String) {

    /**
     * lateinit with no constructor assignment, so reading it before a caller sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var actionId: String

    /**
     * Same rule as actionId: it must be assigned after construction and before first read.
     */
    lateinit var previousRequiredActionId: List<String>

    /**
     * As a data class, equality and hashCode use only speechText, so two speech actions with
     * different actionId values still compare equal.
     */
    data class SpeechAction(val speechText: String) : Action("speech") {

        override fun toString(): String {
            return "SpeechSynthesizer(speechText=$speechText)"
        }

    }

    data class OfflineSpeechAction(
        val speechRawId: Int,
        val speechType: String,
        val isEmpty: Boolean,
    ) : Action("speech_offline") {

        override fun toString(): String {
            return "SpeechSynthesizerOffline(speechRawId=$speechRawId, speechType=$speechType, isEmpty=$isEmpty)"
        }

    }

    /**
     * The render argument does not affect the name, so every DisplayAction, including
     * SimpleCardTemplateAction, reports the name "display".
     */
    open class DisplayAction(render: String) : Action("display") {

        data class SimpleCardTemplateAction(val text: String) : DisplayAction("SimpleCardTemplate") {

            override fun toString(): String {
                return "SimpleCardTemplate(text=$text)"
            }

        }

    }

    open class PlayerMp3Action(name: String) : Action(name) {
        /**
         * Recomputed on each access from the runtime subclass. Any type not matched, including
         * PlayerMp3BlockAction or a plain PlayerMp3Action, falls through to ME_MP3_BLOCK.
         */
        val command: MediaCommand
            get() = when (this) {
                is PlayerMp3OpenAction      -> ME_MP3_OPEN
                is PlayerMp3OpenCategoryAction -> ME_MP3_OPEN_CATEGORY
                is PlayerMp3ControlAction   -> {
                    // This when over the enum has no else branch, so adding a PlayerMp3Command
                    // constant will not compile until a mapping is added here.
                    when (type) {
                        PlayerMp3Command.NEXT   -> ME_MP3_NEXT
                        PlayerMp3Command.PREV   -> ME_MP3_PREV
                        PlayerMp3Command.RESUME -> ME_MP3_RESUME
                        PlayerMp3Command.REPLAY -> ME_MP3_REPLAY
                        PlayerMp3Command.STOP -> ME_MP3_STOP
                    }
                }
                is PlayerMp3StopTimerAction -> ME_MP3_STOP_TIMER
                is PlayerMp3AskCurrentSongAction -> ME_MP3_ASK_CUR_SONG
                is PlayerMp3LikeAction      -> ME_MP3_LIKE
                else                        -> ME_MP3_BLOCK
            }

        data class PlayerMp3OpenAction(val link: String, val type: String) : PlayerMp3Action("music_song") {
            override fun toString(): String {
                return "PlayerMP3Open(link=$link, type=$type)"
            }
        }

        data class PlayerMp3OpenCategoryAction(val category: String) : PlayerMp3Action("music_album") {
            override fun toString(): String {
                return "PlayerMP3OpenCategory(category=$category)"
            }
        }

        /**
         * The name is derived from the enum constant, so RESUME gives "music_control_resume".
         * Kotlin's lowercase() uses the invariant locale, so the result does not vary with device
         * language.
         */
        data class PlayerMp3ControlAction(val type: PlayerMp3Command) : PlayerMp3Action("music_control_${type.toString().lowercase()}") {
            override fun toString(): String {
                return "PlayerMP3Control(type=$type)"
            }
        }

        enum class PlayerMp3Command {
            NEXT,
            PREV,
            RESUME,
            REPLAY,
            STOP
        }

        data class PlayerMp3StopTimerAction(val timeOut: Long) : PlayerMp3Action("music_timer") {
            override fun toString(): String {
                return "PlayerMP3StopTimer(timeOut=$timeOut)"
            }
        }

        /**
         * These three classes have no properties and are not data classes, so two instances are
         * equal only if they are the same object.
         */
        class PlayerMp3AskCurrentSongAction() : PlayerMp3Action("music_ask_current")
        class PlayerMp3LikeAction() : PlayerMp3Action("music_like")
        class PlayerMp3BlockAction() : PlayerMp3Action("music_block")
    }

    class MapDirectionAction(val directionLink: String) : Action("map") {

        /**
         * Equality and hashCode depend only on directionLink, which keeps them consistent for use
         * in sets and maps.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is MapDirectionAction && directionLink == other.directionLink
        }

        override fun hashCode(): Int {
            return directionLink.hashCode()
        }

        override fun toString(): String {
            return "MapDirection(directionLink=$directionLink)"
        }

    }

    data class TranslateAction(val speechText: String, val englishAudioLink: String) : Action("translate") {

        override fun toString(): String {
            return "Translator(speechText=$speechText, englishAudioLink=$englishAudioLink)"
        }

    }

    /**
     * Sealed, so a when over VolumeAction can be exhaustive without an else branch. All three
     * subclasses share the name "volume".
     */
    sealed class VolumeAction : Action("volume") {
        class VolumeUpAction : VolumeAction()
        class VolumeDownAction : VolumeAction()
        data class AdjustVolumeAction(val percent: Float)  : VolumeAction() {

            override fun toString(): String {
                return "Adjust(percent=$percent)"
            }

        }

    }

    sealed class TimerAction(name: String) : Action(name) {

        data class TimerDurationAction(val duration: Int) : TimerAction("timer") {

            override fun toString(): String {
                return "Timer(duration=$duration)"
            }

        }

        open class ReminderTimerAction(
            val day: Int, val month: Int, val year: Int,
            val hour: Int, val minute: Int, val repeatType: TimerRepeatType, name: String
        ) : TimerAction(name) {

            /**
             * Parsed again on every access. The pattern writes unpadded numbers, so day 5, month
             * 3, hour 9 and minute 7 produce text like "5/3/… 9:7", which the "dd/MM" and "HH:mm"
             * fields still accept because separators delimit them.
             */
            val date: Date
                get() {
                    val format = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
                    return format.parse("%d/%d/%d %d:%d".format(Locale.getDefault(), day, month, year, hour, minute))
                }

            /**
             * Fixes the name to "reminder" and adds only the task text to the inherited date and
             * repeat fields.
             */
            class ReminderTaskAction(
                day: Int, month: Int, year: Int,
                hour: Int, minute: Int, val task: String, repeatType: TimerRepeatType
            ) : ReminderTimerAction(day, month, year, hour, minute, repeatType, "reminder")

        }

        enum class TimerRepeatType {
            DAILY,
            WEEKLY,
            WEEKDAYS,
            WEEKEND,
            NONE
        }
    }

    /**
     * Data class equality compares speechText and the suggestion list element by element.
     */
    data class MessageInputAction(val speechText: String, val suggestionText: List<String>) : Action("message_input") {

        override fun toString(): String {
            return "MessageInput(speechText=$speechText, suggestionText=$suggestionText)"
        }

    }

    enum class ActionType {
        MAP_DIRECTION,
        OPEN_APP,
        PLAY_VIDEO,
        PLAY_MUSIC,
        CALL_JALRETRA,
        PLAY_RADIO_APP,
        PLAY_TV_APP,
        PENALTY,
        UNKNOWN,
        APP_ACTION
    }

    open class CarAppAction(val pkgName: String, query: String, val type: ActionType, name: String) : Action(name) {
        /**
         * Builds a new list on each call. It is true for exactly the types that getCommand maps,
         * so checking it first avoids the exception getCommand throws.
         */
        fun isPlayable() = type in listOf(ActionType.PLAY_VIDEO, ActionType.PLAY_MUSIC, ActionType.CALL_JALRETRA,
            ActionType.PLAY_RADIO_APP, ActionType.PLAY_TV_APP)

        /**
         * MAP_DIRECTION, OPEN_APP, PENALTY, UNKNOWN and APP_ACTION all reach the else branch and
         * throw IllegalArgumentException.
         */
        fun getCommand(): MediaCommand {
            return when (type) {
                ActionType.PLAY_VIDEO -> ME_PLAY_VIDEO
                ActionType.PLAY_MUSIC -> ME_PLAY_MUSIC
                ActionType.CALL_JALRETRA -> ME_CALL_JALRETRA
                ActionType.PLAY_RADIO_APP -> ME_PLAY_RADIO_APP
                ActionType.PLAY_TV_APP -> ME_PLAY_TV_APP
                else -> throw IllegalArgumentException("Unknown Jalretra External type")
            }
        }
    }

    class CarMapAction(pkgName: String, query: String, type: ActionType, lat: Double, lng: Double) : CarAppAction(pkgName, query, type, "car_map_${pkgName.toActionSuffix()}")

    class CarOpenAppAction(
        pkgName: String, query: String, type: ActionType,
        listPkgName: List<String>
    ) : CarAppAction(pkgName, query, type, "car_open_app_${pkgName.toActionSuffix()}") {

        /**
         * Mutable and initialised in init from the constructor list. Assigning it keeps the
         * caller's list reference.
         */
        var pkgList: List<String>

        init {
            this.pkgList = listPkgName
        }

    }

    class CarMediaAction(
        pkgName: String, query: String, type: ActionType, videoInfo: String) :
        CarAppAction(pkgName, query, type, "car_media_${pkgName.toActionSuffix()}")

    /**
     * arrayPackage becomes pkgName and appType becomes the query, with type APP_ACTION. isPlayable
     * is therefore false and getCommand throws. For example, appType "Radio" gives the name
     * "car_radio".
     */
    data class AppAction(val appType: String, val arrayPackage: String) :
        CarAppAction(arrayPackage, appType, ActionType.APP_ACTION, "car_${appType.lowercase()}") {
        override fun toString(): String {
            return "AppAction(appType=$appType, arrayPackage=$arrayPackage)"
        }
    }

    class AirTempAction(val power: Boolean?, val auto: Boolean?, val temperature: Int?) : Action("air_temp") {

        /**
         * The no-argument form leaves power, auto and temperature all null.
         */
        constructor() : this(null, null, null)

    }

    class AirWindAction(val enabled: Boolean?, val auto: Boolean?, val speed: Int?) : Action("air_wind") {

        constructor() : this(null, null, null)

    }

    /**
     * Unlike power and humidity, dryLevel cannot be null and must be supplied.
     */
    class AirDryAction(val dryLevel: Int, val power: Boolean?, val humidity: Int?) : Action("air_dry")

    enum class CameraDirection {
        JOURNEY,
        FRONT,
        REAR,
        LEFT,
        RIGHT
    }

    /**
     * The name is "zcamera" whatever direction is given. The direction itself is kept only as a
     * property.
     */
    class CameraAction(val direction: CameraDirection) : Action("zcamera")

}
