/*
 * Runs a voice-assistant session on a coroutine. It takes the session control, runs speech
 * recognition, turns the recognized text into actions, checks them against the grammar and
 * executes them, then listens again or stops depending on the result. speak starts the loop;
 * cancel and the focus-loss observers stop it by cancelling the shared job and detaching the
 * session control. Every UI update reads the callback held in value, so a null callback skips all
 * of them. Errors are logged, recorded in the session stats with a code, and handed to the
 * recovery strategy; awaitStatus lets a caller suspend until a recovery prompt finishes playing.
 */
package app.assistant.presenter

import android.content.Context
import android.net.ConnectivityManager
import app.asr.di.scope.AsrEventScope
import app.asr.di.scope.CancelTask
import app.jalretra.action.Action
import app.jalretra.action.AuthState
import app.jalretra.action.ServiceResult
import app.session.SessionControl
import app.session.SessionObserver
import app.voice.control.DirectiveCallback
import app.voice.control.VoiceController
import app.voice.control.VoiceUiCallback
import app.voice.engine.ErrorLogger
import app.voice.engine.ErrorRecoveryStrategy
import app.voice.engine.RecognitionSession
import app.voice.engine.SpeechEngine
import app.voice.engine.SpeechResultHandler
import app.voice.engine.VoiceGrammar
import app.voice.service.SpeechSettings
import app.voice.stats.StatsSession
import app.voice.stats.VoiceEvent
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * value and job come from the ScopedHolder base; job is replaced on each speak call, so cancel and
 * the focus observers only reach the latest session.
 */
class AssistantPresenter(
    private val authenticateUseCase: RecognitionSession,
    private val asrUseCase: SpeechEngine,
    private val nlpUseCase: SpeechResultHandler,
    private val directiveUseCase: VoiceGrammar,
    private val errorNotifyUseCase: ErrorRecoveryStrategy,
    private val audioFocusController: SessionControl,
    private val cancelManager: AsrEventScope,
    private val asrConfigService: SpeechSettings,
    private val loggingUseCase: ErrorLogger,
    val sessionLogger: StatsSession
) : VoiceController,
    ScopedHolder<VoiceUiCallback>() {
    // Error codes after which the assistant is not reset
    var ignoredErrorCodes: List<Int> = emptyList()

    /**
     * Every UI call in this class goes through value?., so passing null makes them all no-ops
     * without stopping a running session.
     */
    override fun setUiCallback(callback: VoiceUiCallback?) {
        value = callback
    }

    /**
     * Stops the session from outside: clears the result handler's state, releases the session
     * control, cancels the loop's job and asks the ASR event scope to run its cancel task. The
     * loop only notices at its next isCancelled check or suspension point.
     */
    override fun cancel() {
        nlpUseCase.reset()
        audioFocusController.detach()
        job?.cancel()

        logDebug("cancel")
        cancelManager.launch(block = CancelTask(cancelManager))
    }

    /**
     * Any earlier session is cancelled first so two loops never share the job field; micSource is
     * later handed to think as its current state.
     */
    override fun speak(micSource: String, c: Context) {
        job?.cancel()
        logDebug("startAssistantListen Cancel")
        cancelManager.launch(block = CancelTask(cancelManager))

        job = launch {
            val netType = try {
                val connMgr =
                    c.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)?.isConnectedOrConnecting == true
                val wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.isConnectedOrConnecting == true
                Pair(wifi, mobile)
            } catch (e: Exception) {
                Pair(false, false)
            }

            sessionLogger.stats
            // Without active focus nothing is recognized, and the END timeline event and final
            // detach below are skipped as well.
            if ( audioFocusController.isActive()) {
                // Each pass is one listen, think and execute turn. Only a REVOKE result or an
                // unmatched success result leads to another pass; every other outcome breaks or
                // returns.
                while (true) {
                    // Read before the observer is attached: if the settings were not ready when
                    // this turn began, a focus loss before recognition ends the session; if they
                    // were ready, that loss is ignored.
                    val isAlreadyOpen = asrConfigService.isReady()

                    audioFocusController.attach(object : SessionObserver {
                        override fun onReady() {
                            if (!isAlreadyOpen) {
                                logDebug("First focus loss")
                                sessionLogger.stats.addEntry(-495, "Loss focus Before ASR")
                                releaseResources()
                            }
                        }
                    })
                    logDebug("Start listen")
                    val serviceResult = asrUseCase.recognize(RecognizerCallback(this@AssistantPresenter))
                    // Once recognition has returned, any focus loss ends the session, whatever the
                    // readiness was.
                    audioFocusController.attach(object : SessionObserver {
                        override fun onReady() {
                            logDebug("Second focus loss")
                            sessionLogger.stats.addEntry(-495, "Loss focus After ASR")
                            releaseResources()
                        }
                    })
                    // A null job also fails this check and is treated as cancelled; a cancelled
                    // turn is recorded as -499 "Cancel ASR" and continues below as a Failure.
                    val handleASRResult: ServiceResult<List<Action>?> = if (job?.isCancelled == false) {
                        think(serviceResult, micSource, asrUseCase.getEngineName())
                    } else {
                        val exception = Exception("Job was cancelled")
                        val errorMsg = "Listen cancelled"
                        notifyError(errorMsg, exception)
                        sessionLogger.stats.addEntry(-499, "Cancel ASR")
                        failure(ServiceResult.Failure(exception, -499))
                    }

                    if (handleASRResult is ServiceResult.Success) {
                        // A single directive that fails checkWakeWord ends the whole session here.
                        // This return skips the END timeline event at the end, though focus is
                        // still detached just before it.
                        for (directive in directiveUseCase.buildGrammar(handleASRResult.data ?: emptyList())) {
                            if (!directive.checkWakeWord()) {
                                job?.cancel()
                                audioFocusController.detach()
                                value?.hideAll()
                                return@launch
                            }
                        }
                    }

                    // Failures from recognition or thinking pass through unchanged, so the failure
                    // branch below reports them with their original code.
                    val handleExecutingResult: ServiceResult<*> = if (job?.isCancelled == false) {
                        if (handleASRResult is ServiceResult.Failure) {
                            val errorCode = handleASRResult.errorCode
                            logError("NLP error $errorCode", handleASRResult.throwable)
                            handleASRResult
                        } else {
                            handleASRResult as ServiceResult.Success
                            logDebug("Start executing")
                            directiveUseCase.parseWithGrammar(handleASRResult.data ?: emptyList(),
                                TtsCallback(this@AssistantPresenter),
                                DirectiveHandler(this@AssistantPresenter),
                                SpokenTextHandler(this@AssistantPresenter)
                            )
                        }
                    } else {
                        val exception = Exception("Job was cancelled")
                        val errorMsg = "Thinking cancelled"
                        notifyError(errorMsg, exception)
                        sessionLogger.stats.addEntry(-499, "Cancel NLP")
                        ServiceResult.Failure(exception, -499)
                    }


                    if (handleExecutingResult is ServiceResult.Success) {
                        val result = (handleExecutingResult as ServiceResult.Success<*>)
                        // REVOKE adds END and then START_AUTO, so the stats timeline shows a new
                        // automatic turn before the loop listens again.
                        if (result.data ==  AuthState.REVOKE) {
                            logDebug("Next directive revoke")
                            sessionLogger.stats.getTimeline().addEvent(VoiceEvent.END)
                            sessionLogger.stats.getTimeline().addEvent(VoiceEvent.START_AUTO)
                            continue
                        } else if (result.data ==  AuthState.IDLE) {
                            logDebug("Next directive idle")
                            value?.onSpeaking()
                            break
                        } else if (result.data ==  AuthState.TURN_OFF) {
                            logDebug("Next directive off")
                            sessionLogger.stats.getTimeline().addEvent(VoiceEvent.DISMISS_AUTO)
                            nlpUseCase.reset()
                            value?.hideAll()
                            break
                        }
                        // Any other result starts listening again

                    } else {
                        // Every failure ends the loop. Example with ignoredErrorCodes =
                        // listOf(-499): a cancelled turn (-499) leaves the UI in speaking state,
                        // while any other code resets the result handler and hides the UI.
                        val e = (handleExecutingResult as ServiceResult.Failure)
                        logError("Executing error ${e.errorCode}", e.throwable)
                        sessionLogger.stats.addEntry(e.errorCode, e.toString())
                        value?.showProgress(e.throwable.toString(), e.errorCode)

                        sessionLogger.stats
                        // Recovery gets an OfflineTtsCallback bound to this presenter and starts
                        // before the UI is reset or left speaking.
                        errorNotifyUseCase.recover(e.errorCode, OfflineTtsCallback(this@AssistantPresenter))

                        if (e.errorCode !in this@AssistantPresenter.ignoredErrorCodes) {
                            nlpUseCase.reset()
                            value?.hideAll()
                        } else {
                            value?.onSpeaking()
                        }

                        break
                    }
                }
            } else {
                notifyError("Focus not granted")
                return@launch
            }
            // Reached after IDLE, TURN_OFF or any failure; closes the timeline turn and releases
            // the session control.
            sessionLogger.stats.getTimeline().addEvent(VoiceEvent.END)
            audioFocusController.detach()
        }
    }

    /**
     * The caller resumes with an empty string from onPlayFinished or onPlayError, or at once when
     * focus is not active.
     */
    override suspend fun awaitStatus(text: Int): Any {
        // Bridges callback-based recovery playback into a suspend call. The UI update and playback
        // run on the main thread through GlobalScope, so they are not cancelled with this
        // presenter's job. If neither onPlayFinished nor onPlayError is ever called, the caller
        // stays suspended.
        return suspendCoroutine<Any> { cont ->
            GlobalScope.launch(Dispatchers.Main) {
                value?.showProgress(" ", text)

                sessionLogger.stats
                val message = text.toString()

                if (audioFocusController.isActive()) {

                    // The same text code is shown as progress and passed to recovery; of the
                    // callback hooks, only finish, idle and error do anything.
                    errorNotifyUseCase.recover(text, object : DirectiveCallback {
                        override fun onPlayFinished() {
                            sessionLogger.stats.getTimeline().addEvent(VoiceEvent.OFFLINE_MESS_END)
                            value?.onProcessing()
                            // Resumes the caller before releasing the session control, after
                            // marking the offline message as ended and moving the UI to
                            // processing.
                            cont.resume("")
                            audioFocusController.detach()
                        }

                        override fun onPlayIdle() {
                            sessionLogger.stats.getTimeline().addEvent(VoiceEvent.OFFLINE_MESS_START)
                            value?.onIdle()
                        }

                        // A playback error releases focus and resumes the caller with no UI change
                        // and no timeline event.
                        override fun onPlayError(errorCode: Int, errorMsg: String) {
                            audioFocusController.detach()
                            cont.resume("")
                        }

                        override fun onPlayStart() {
                        }

                        override fun onPlayProgress() {
                        }

                        override fun onPlayEnd() {
                        }
                    })
                } else {
                    cont.resume("")
                }
            }
        }
    }

    /**
     * Settings go straight to the result handler.
     */
    override fun applySettings(fieldMap: HashMap<String, String>) {
        nlpUseCase.applySettings(fieldMap)
    }

    /**
     * Each message is written through the logger's warning call, tagged with this class's simple
     * name.
     */
    private fun logDebug(message: String) {
        loggingUseCase.logWarning(javaClass.simpleName, message)
    }

    fun notifyError(msg: String, e: Throwable? = null) {
        logError(msg)
    }

    /**
     * Shared by both focus observers: cancels the loop at its next cancellation check, releases
     * focus and returns the UI to speaking state.
     */
    private fun releaseResources() {
        job?.cancel()
        audioFocusController.detach()
        value?.onSpeaking()
    }

    // Failure extends the raw ServiceResult, so it is re-typed to the directive list result.
    @Suppress("UNCHECKED_CAST")
    private fun failure(result: ServiceResult<*>): ServiceResult<List<Action>?> = result as ServiceResult<List<Action>?>

    fun logError(message: String, e: Throwable? = null) {
        loggingUseCase.logError(javaClass.simpleName, message, e)
    }

    /**
     * A failed recognition is re-typed and returned without touching the UI. A successful one
     * shows the banner while fetchResults runs and dismisses it once any result comes back,
     * success or failure; if fetchResults throws, onDismiss is not reached. The engine name and
     * currentState, which is speak's mic source, are forwarded unchanged.
     */
    suspend fun think(text: ServiceResult<String>, currentState: String, engineName: String): ServiceResult<List<Action>?> {
        if (text is ServiceResult.Failure) {
            logError("ASR error ${text.errorCode}", text.throwable)
            return failure(text)
        } else {
            text as ServiceResult.Success
            logDebug("Start thinking ${text.data}")
            value?.onShowBanner()
            return nlpUseCase.fetchResults(text.data, authenticateUseCase, currentState, engineName)
                .also {
                value?.onDismiss()
            }
        }
    }
}
