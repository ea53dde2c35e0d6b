/*
 * Turns Android's callback-based SpeechRecognizer into one suspending recognize call. recognize
 * stores the coroutine continuation and checks that the Google search app is an enabled input
 * method with recognition available. It then calls restartRecognizer, which starts a fresh session
 * for Vietnamese free-form speech with partial results. The listener callbacks finish the call:
 * onResults delivers rewritten text, onError maps platform codes to numbered failures, and stop
 * cancels the session. Every resume is guarded by resultReceived, which recognize resets, so each
 * call is resumed at most once, while partial text and level changes flow to the SpeechListener.
 */
package app.speech.google

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager
import app.asr.AsrEngine
import app.asr.IdentifiedUtterance
import app.asr.Utterance
import app.jalretra.action.ServiceResult
import app.voice.service.SpeechListener
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GoogleSpeechEngine(context: Context) : AsrEngine, RecognitionListener {

    /**
     * Held weakly so the engine does not keep the Context alive. Once it is collected, recognize
     * fails with code 100.
     */
    private val contextRef = WeakReference(context)
    /**
     * The pending recognize call. It is replaced on each call and stays null until the first one.
     */
    private var continuation: Continuation<ServiceResult<*>>? = null
    /**
     * Set by recognize, so stop and the listener callbacks rely on recognize having run first.
     */
    private lateinit var asrStateObserver: SpeechListener
    private var recognizer: SpeechRecognizer? = null
    /**
     * Becomes true once a result has been handed to the continuation, and later results are then
     * dropped.
     */
    private val resultReceived = AtomicBoolean(false)
    private var partialText: String = ""

    /**
     * Maps a run-together token to its spaced form. For example, "emgái" becomes "em gái" in both
     * partial and final text.
     */
    private val hardCodeListForGoogleDump = HashMap<String, String>()
    init {
        hardCodeListForGoogleDump["emgái"] = "em gái"
    }

    /**
     * Suspends until a callback, stop or a failure below resumes the stored continuation with a
     * ServiceResult.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun recognize(
        stateObserver: SpeechListener
    ): ServiceResult<out Utterance> = suspendCoroutine<ServiceResult<*>> { cont ->
        continuation = cont
        this.partialText = ""
        // Without this reset, the flag left by the previous session would block every resume and
        // the coroutine would never continue.
        resultReceived.set(false)
        this.asrStateObserver = stateObserver
        // Check availability of speech recognition
        var available = false
        contextRef.get()?.run {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Only enabled input methods are scanned. If the Google search app package is absent,
            // available stays false and the call fails with code 100.
            for (imi in imm.enabledInputMethodList) {
                // Check if the Google app is installed & enabled
                if (imi.packageName == "com.google.android.googlequicksearchbox") {
                    available = SpeechRecognizer.isRecognitionAvailable(this)
                    break
                }
            }
        }
        if(!available) {
            resumeOnce(
                ServiceResult.Failure(
                    Exception("Google not install"),
                    100
                )
            )
            return@suspendCoroutine
        }
        // restartRecognizer reports its own failures through resumeOnce. These catches cover
        // anything escaping it, with a SecurityException mapped to 100 and others to 109.
        try {
            restartRecognizer()
        } catch (se: SecurityException) {
            resumeOnce(
                ServiceResult.Failure(
                    se, 100
                )
            )
        } catch (e: Exception) {
            resumeOnce(
                ServiceResult.Failure(
                    e, 109
                )
            )
        }
    } as ServiceResult<out Utterance>

    /**
     * Start new session of Google speech recognition
     */
    fun restartRecognizer() {
        partialText = ""
        //Destroy previous session (if exist)
        recognizer?.run {
            try {
                cancel()
                destroy()
            } catch (e: Exception) {
                resumeOnce(
                    ServiceResult.Failure(
                        e, 109
                    )
                )
                return
            }
        }
        // Initializes a new session for Google speech recognition
        try {
            // A collected Context fails the call with code 101 instead of creating a recognizer.
            contextRef.get()?.let { ctx ->
                recognizer =
                    SpeechRecognizer.createSpeechRecognizer(ctx)
                recognizer?.setRecognitionListener(this)
                val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                intent.putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                )
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "vi-VN")
                intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)

                // The outcome arrives later through the listener callbacks, not from this call.
                recognizer?.startListening(intent)
            } ?: run {
                resumeOnce(
                    ServiceResult.Failure(
                        Exception("Null pointer context"),
                        101
                    )
                )
            }
        } catch (e: Exception) {
            resumeOnce(
                ServiceResult.Failure(
                    e, 109
                )
            )
        }
    }

    override fun onResults(bundle: Bundle) {
        // compareAndSet lets only the first final result through and ignores results arriving
        // after stop or onError already resumed.
        if (resultReceived.compareAndSet(false, true)) {
            val matches = bundle
                .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)

            if (matches != null && matches.size > 0) {
                // Only the first hypothesis is used. The first key it contains has all its
                // occurrences replaced, and the result returns at once, skipping the time rewrite
                // below.
                for (keySet in hardCodeListForGoogleDump.keys) {
                    if (matches[0].contains(keySet)) {
                        val result = matches[0].replace(keySet, hardCodeListForGoogleDump[keySet]!!)
                        continuation?.resume(
                            ServiceResult.Success(
                                IdentifiedUtterance("-1", result)
                            )
                        )
                        asrStateObserver.onStart()
                        return
                    }
                }
                // Appends " giờ" after each "lúc" followed by digits, because $0 is the whole
                // match. For example, "lúc 7" becomes "lúc 7 giờ".
                val trailingDigit = Pattern.compile("lúc \\d+")
                val replacement = "$0 giờ"
                val replacer = trailingDigit.matcher(matches[0])
                continuation?.resume(
                    ServiceResult.Success(
                        IdentifiedUtterance("-1", replacer.replaceAll(replacement))
                    )
                )
            } else {
                // A missing or empty hypothesis list fails with code 103.
                continuation?.resume(
                    ServiceResult.Failure(
                        Exception("No result match"),
                        103
                    )
                )
            }
            asrStateObserver.onStart()
        }
    }

    /**
     * Errors while cancelling or destroying are swallowed. The pending call is then ended with 109
     * unless a result was already delivered.
     */
    override fun stop() {
        partialText = ""
        try {
            recognizer?.run {
                cancel()
                destroy()
            }
            asrStateObserver.onStart()
        } catch (e: Exception) {
            // Errors while releasing the recognizer are ignored
        }
        resumeOnce(ServiceResult.Failure(Exception("Recognition stopped"), 109))
    }

    /**
     * Shared by all failure paths, so a stopped or failed session cannot resume the coroutine
     * twice.
     */
    private fun resumeOnce(result: ServiceResult<*>) {
        if (resultReceived.compareAndSet(false, true)) {
            continuation?.resume(result)
        }
    }

    //Listener speech recognition
    override fun onError(err: Int) {
        asrStateObserver.onStart()
        // Codes map as follows: no match to 103, network to 104, busy or server to 102,
        // insufficient permissions to 105, and anything else to 109 with the platform code in the
        // message.
        when (err) {
            SpeechRecognizer.ERROR_NO_MATCH -> resumeOnce(
                ServiceResult.Failure(
                    Exception("No result match"),
                    103
                )
            )

            SpeechRecognizer.ERROR_NETWORK -> resumeOnce(
                ServiceResult.Failure(
                    Exception("Network error"),
                    104
                )
            )

            SpeechRecognizer.ERROR_RECOGNIZER_BUSY,
            SpeechRecognizer.ERROR_SERVER -> resumeOnce(
                ServiceResult.Failure(
                    Exception("Recognized busy"),
                    102
                )
            )

            SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> resumeOnce(
                ServiceResult.Failure(
                    Exception("Client error"),
                    105
                )
            )

            else -> {
                resumeOnce(
                    ServiceResult.Failure(
                        Exception("Google ASR error code: $err"),
                        109
                    )
                )
            }
        }
    }

    override fun onPartialResults(bundle: Bundle) {
        // Partial results are not guarded by resultReceived and may arrive many times per session.
        val matches = bundle.getStringArrayList(
            SpeechRecognizer.RESULTS_RECOGNITION
        )

        if (matches != null && matches.size > 0) {
                partialText = matches[0]
                // Only the first matching key is replaced, and empty text is not forwarded to the
                // observer.
                for (keySet in hardCodeListForGoogleDump.keys) {
                    if (matches[0].contains(keySet)) {
                        partialText = partialText.replace(keySet, hardCodeListForGoogleDump[keySet]!!)
                        break
                    }
                }
                if (TextUtils.isEmpty(partialText)) return
                asrStateObserver.onResult(partialText)
        }
    }

    override fun onReadyForSpeech(params: Bundle) {
        // Readiness is reported to the observer as onCancel followed by onEnd.
        asrStateObserver.onCancel()
        asrStateObserver.onEnd()
    }
    override fun onRmsChanged(rmsdB: Float) {
        asrStateObserver.onRmsChanged(rmsdB)
    }
    /**
     * These callbacks are not used by this engine.
     */
    override fun onEvent(eventType: Int, params: Bundle) {}
    override fun onBeginningOfSpeech() {}
    override fun onEndOfSpeech() {}
    override fun onBufferReceived(buffer: ByteArray) {}
}
