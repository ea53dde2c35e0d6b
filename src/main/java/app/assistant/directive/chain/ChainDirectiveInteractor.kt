/*
 * Runs an NLP answer's directives one by one and turns them into a next assistant state.
 * parseWithGrammar drives the loop, reporting each action and its text through the caller's
 * lambdas, and sends the work to the injected services. speak and play form the audio path: speak
 * fetches TTS through ttsUseCase, then play hands the audio to playerService. A fresh
 * PlayerCallback wraps the caller's DirectiveCallback for each playback or app launch, so player
 * events reach the caller. Nothing is kept between calls except the injected services.
 */
package app.assistant.directive.chain

import app.jalretra.action.Action
import app.jalretra.action.Audio
import app.jalretra.action.AuthState
import app.jalretra.action.ExecuteResult
import app.jalretra.action.ServiceResult
import app.voice.control.DirectiveCallback
import app.voice.control.WakeWordProbe
import app.voice.engine.ResultFetcher
import app.voice.engine.VoiceGrammar
import app.voice.service.CommandMapper
import app.voice.service.car.CarClimateApi
import app.voice.service.car.CarCommand
import app.voice.service.car.CarCommandHandler
import app.voice.service.car.CarCommandParser
import app.voice.service.car.CarControlApi
import app.voice.service.car.CarSettingsReader
import app.voice.service.car.CarWindowApi
import app.voice.service.car.CarWindowListener
import app.voice.stats.StatsSession
import app.voice.stats.VoiceEvent

/**
 * Executes the directives of one NLP answer in order: speech is fetched (TTS) and played, music
 * goes to Zing MP3, maps/apps are opened, volume, timers, reminders, car commands and the camera
 * are handled on the phone. The outcome tells the assistant what to do next: REVOKE listens again
 * (the answer asked a follow-up question), TURN_OFF closes the assistant because another app took
 * over, IDLE keeps the screen open.
 */
class ChainDirectiveInteractor(
    private val appLauncher: CarCommandParser,
    private val ttsUseCase: ResultFetcher,
    private val playerService: CarCommandHandler,
    private val musicController: CarControlApi,
    private val volumeController: CarWindowListener,
    private val mapLauncher: CarWindowApi,
    private val alarmScheduler: CarClimateApi,
    private val commandMapper: CommandMapper,
    private val carCommand: CarCommand,
    private val cameraHandler: CarSettingsReader,
    private val sessionLogger: StatsSession
) : VoiceGrammar {

    /**
     * Action-to-probe mapping is left entirely to commandMapper.
     */
    override fun buildGrammar(actions: List<Action>): List<WakeWordProbe> = commandMapper.mapToActions(actions)

    /**
     * Returns the first TTS fetch failure from a SpeechAction or MessageInputAction at once, and
     * later directives are then skipped; otherwise returns Success with the state the directives
     * set.
     */
    override suspend fun parseWithGrammar(
        actions: List<Action>,
        directiveCallback: DirectiveCallback,
        onAction: (Action) -> Unit,
        onText: (String) -> Unit
    ): ServiceResult<out AuthState> {
        // Each directive that sets a state overwrites the last one, so the last one wins. For
        // example, [MessageInputAction, successful MapDirectionAction] ends as TURN_OFF, while
        // [successful MapDirectionAction, MessageInputAction] ends as REVOKE.
        var nextState = AuthState.IDLE
        for (action in actions) {
            // Runs before the branch, so every action reaches the caller, including skipped Mp3
            // actions and display actions.
            onAction(action)
            // Subtypes must stay above their supertypes, because when takes the first match;
            // ReminderTaskAction placed below ReminderTimerAction would lose its task message.
            when (action) {
                is Action.SpeechAction -> {
                    onText(action.speechText)
                    // Suspends until playback returns, so the next directive starts only after
                    // this speech.
                    val failure = speak(action.speechText, directiveCallback)
                    if (failure != null) return failure
                }
                is Action.OfflineSpeechAction -> {
                    // Empty offline speech plays nothing, but onAction has already been called for
                    // it.
                    if (!action.isEmpty) {
                        play(Audio.RawResource(action.speechRawId), directiveCallback)
                    }
                }
                is Action.MessageInputAction -> {
                    // The answer is a question: speak it, then listen again.
                    onText(action.speechText)
                    val failure = speak(action.speechText, directiveCallback)
                    if (failure != null) return failure
                    nextState = AuthState.REVOKE
                }
                is Action.TranslateAction -> {
                    onText(action.speechText)
                    // The link is played directly with no TTS fetch, so this branch can never end
                    // the turn early.
                    play(Audio.Link(action.englishAudioLink), directiveCallback)
                }
                is Action.PlayerMp3Action -> {
                    // When the player is not ready, this action is only logged and skipped; the
                    // state and the remaining directives are unaffected.
                    if (!musicController.isReady()) {
                        sessionLogger.stats.addEntry(-496, "Zing Mp3 not installed")
                        continue
                    }
                    // Open, category and stop-timer actions carry their own data; every other Mp3
                    // action is chosen by its command, with getVersion for commands not listed.
                    val result = when (action) {
                        is Action.PlayerMp3Action.PlayerMp3OpenAction -> musicController.setLevels(action.link, action.type)
                        is Action.PlayerMp3Action.PlayerMp3OpenCategoryAction -> musicController.setMode(action.category)
                        is Action.PlayerMp3Action.PlayerMp3StopTimerAction -> musicController.delay(action.timeOut)
                        else -> when (action.command) {
                            app.jalretra.action.MediaCommand.ME_MP3_NEXT -> musicController.reset()
                            app.jalretra.action.MediaCommand.ME_MP3_PREV -> musicController.startCalibration()
                            app.jalretra.action.MediaCommand.ME_MP3_RESUME -> musicController.pause()
                            app.jalretra.action.MediaCommand.ME_MP3_REPLAY -> musicController.stop()
                            app.jalretra.action.MediaCommand.ME_MP3_STOP -> musicController.getStatus()
                            app.jalretra.action.MediaCommand.ME_MP3_ASK_CUR_SONG -> musicController.resume()
                            app.jalretra.action.MediaCommand.ME_MP3_LIKE -> musicController.getMode()
                            else -> musicController.getVersion()
                        }
                    }
                    // A message takes precedence, so a result that asks for one never sets
                    // TURN_OFF, even if it also reports SUCCESS.
                    if (result.needToNotifyMsg) {
                        // Zing MP3 answered with a message: show and speak it; its offline voice
                        // is the backup when the TTS fetch fails.
                        onText(result.notifyText)
                        // Here a failed TTS fetch does not end the turn, unlike a SpeechAction;
                        // the offline backup clip is played instead.
                        if (speak(result.notifyText, directiveCallback) != null) {
                            play(Audio.RawResource(result.notifyRawBackupId), directiveCallback)
                        }
                    } else if (result.executeResult == ExecuteResult.SUCCESS) {
                        nextState = AuthState.TURN_OFF
                    }
                }
                is Action.MapDirectionAction -> {
                    // Only SUCCESS closes the assistant; any other result leaves nextState as it
                    // was.
                    if (mapLauncher.setWindow(action.directionLink) == ExecuteResult.SUCCESS) {
                        nextState = AuthState.TURN_OFF
                    }
                }
                is Action.CarAppAction -> {
                    val result = appLauncher.parseCommand(action, PlayerCallback(directiveCallback))
                    // SUCCESS_CALL also counts as another app taking over.
                    if (result == ExecuteResult.SUCCESS || result == ExecuteResult.SUCCESS_CALL) {
                        nextState = AuthState.TURN_OFF
                    }
                }
                is Action.VolumeAction.VolumeUpAction -> volumeController.onOpen()
                is Action.VolumeAction.VolumeDownAction -> volumeController.onClose()
                is Action.VolumeAction.AdjustVolumeAction -> volumeController.onTemperature(action.percent)
                is Action.TimerAction.TimerDurationAction -> alarmScheduler.setLevel(action.duration)
                is Action.TimerAction.ReminderTimerAction.ReminderTaskAction ->
                    alarmScheduler.scheduleClimateWithMode(action.date, action.task, action.repeatType)
                is Action.TimerAction.ReminderTimerAction -> alarmScheduler.scheduleClimate(action.date, action.repeatType)
                is Action.AirTempAction -> if (carCommand.isSupported) {
                    // Turning off is checked first: power false with temperature 24 turns off. A
                    // null power falls through to the temperature check.
                    when {
                        action.power == false -> carCommand.execute(CarCommand.CarCommandType.TURN_OFF_TEMP)
                        action.temperature != null -> carCommand.execute(CarCommand.CarCommandType.SET_AIR_TEMP, action.temperature)
                        else -> carCommand.execute(CarCommand.CarCommandType.TURN_ON_TEMP)
                    }
                }
                is Action.AirWindAction -> if (carCommand.isSupported) {
                    when {
                        // A given speed wins over enabled: speed 3 with enabled false sets the
                        // level, not inner wind.
                        action.speed != null -> carCommand.execute(CarCommand.CarCommandType.SET_WIND_LEVEL, action.speed)
                        action.enabled == false -> carCommand.execute(CarCommand.CarCommandType.SET_INNER_WIND)
                        else -> carCommand.execute(CarCommand.CarCommandType.SET_OUTER_WIND)
                    }
                }
                is Action.AirDryAction -> if (carCommand.isSupported) {
                    // Only an explicit false turns drying off; true or null turns it on at
                    // dryLevel.
                    if (action.power == false) {
                        carCommand.execute(CarCommand.CarCommandType.TURN_OFF_SEAT_DRYING)
                    } else {
                        carCommand.execute(CarCommand.CarCommandType.TURN_ON_SEAT_DRYING_LEVEL, action.dryLevel)
                    }
                }
                is Action.CameraAction -> cameraHandler.readSettings(action.direction)
                else -> {
                    // Display directives are shown through onAction only.
                }
            }
        }
        // Reached only when no TTS fetch failed; IDLE when no directive set a state.
        return ServiceResult.Success(nextState)
    }

    /**
     * Fetches the TTS audio for the text and plays it; a failed fetch is returned as the failure
     * that ends the turn.
     */
    private suspend fun speak(text: String, directiveCallback: DirectiveCallback): ServiceResult<out AuthState>? {
        // The two timeline events bracket the fetch, so the gap between them is the TTS request
        // time.
        sessionLogger.stats.getTimeline().addEvent(VoiceEvent.TTS_REQUEST_LINK)
        val audio = ttsUseCase.fetchResult(text)
        sessionLogger.stats.getTimeline().addEvent(VoiceEvent.TTS_RECEIVE_LINK)
        // On success the clip is played and null tells the caller to continue.
        if (audio is ServiceResult.Success) {
            play(audio.data, directiveCallback)
            return null
        }
        // Any non-success result is returned as it is. Generics are erased, so the cast cannot
        // fail at runtime.
        @Suppress("UNCHECKED_CAST")
        return audio as ServiceResult<out AuthState>
    }

    /**
     * Suspends until handleCommand returns; each call wraps the same DirectiveCallback in a new
     * PlayerCallback.
     */
    private suspend fun play(audio: Audio, directiveCallback: DirectiveCallback) {
        playerService.handleCommand(audio, PlayerCallback(directiveCallback))
    }

    /**
     * Passes player events on: start of a command (onCancel) as idle, ready as start, success as
     * end, the final onFinished (sent after every command) as finished, and errors.
     */
    private class PlayerCallback(private val callback: DirectiveCallback) : CarCommandHandler.CarCommandCallback {
        override fun onCancel() = callback.onPlayIdle()

        override fun onError(code: Int, message: String) = callback.onPlayError(code, message)

        override fun onFinished() = callback.onPlayFinished()

        override fun onIdle() = callback.onPlayStart()

        override fun onSuccess() = callback.onPlayEnd()
    }
}
