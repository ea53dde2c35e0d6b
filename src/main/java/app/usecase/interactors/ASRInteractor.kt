/*
 * Wraps the speech recognizer as a SpeechEngine and records each recognition in the stats session.
 * recognize builds a SpeechListener that passes start, partial text, RMS and cancel callbacks on
 * to the caller's VoiceRecognizerListener while adding timeline events and volume samples. Once
 * the recognizer returns, the final text goes to the listener on success, and a failure is logged
 * with its code.
 */
package app.usecase.interactors

import android.util.Pair
import app.jalretra.action.ServiceResult
import app.voice.control.VoiceRecognizerListener
import app.voice.engine.SpeechEngine
import app.voice.service.SpeechListener
import app.voice.service.SpeechRecognizer2
import app.voice.stats.StatsSession
import app.voice.stats.VoiceEvent

class ASRInteractor(
    private val asrService: SpeechRecognizer2,
    private val sessionLogger: StatsSession
) : SpeechEngine {

    /**
     * Returns the recognizer's recognizedText, or an empty string when that is null.
     */
    override fun getEngineName(): String {
        return asrService.recognizedText ?: ""
    }

    override suspend fun recognize(listener: VoiceRecognizerListener): ServiceResult<String> {
        sessionLogger.stats.getSessionStats()
        asrService.partialText

        val speechListener = object : SpeechListener {
            override fun onResult(text: String) {
                // Each partial result calls addEvent with ASR_FIRST_PREVIEW before the text
                // reaches the listener, so three partials make three addEvent calls.
                sessionLogger.stats.getTimeline().addEvent(VoiceEvent.ASR_FIRST_PREVIEW)
                sessionLogger.stats.getSessionStats()
                listener.onPartialResult(text)
            }

            override fun onEnd() {
                sessionLogger.stats.getTimeline().addEvent(VoiceEvent.ASR_MIC_START)
            }

            override fun onPause() {
                sessionLogger.stats.getTimeline().addEvent(VoiceEvent.ASR_FIRST_BYTE_SEND)
            }

            override fun onResume() {
                sessionLogger.stats.getTimeline().addEvent(VoiceEvent.ASR_OPEN_CONNECTION)
            }

            override fun onRmsChanged(rms: Float) {
                listener.onRmsChanged(rms)
                // Every RMS callback appends one value to volumeSamples, so the list grows for as
                // long as the recognizer keeps reporting.
                sessionLogger.stats.getSessionStats().volumeSamples.add(rms)
            }

            override fun onStart() {
                listener.onStart()
            }

            override fun onCancel() {
                // A cancel from the recognizer reaches the caller as onEnd.
                listener.onEnd()
            }
        }

        val result = asrService.recognize(speechListener)
        // ASR_FINAL is added whatever kind of result came back.
        sessionLogger.stats.getTimeline().addEvent(VoiceEvent.ASR_FINAL)

        return when (result) {
            is ServiceResult.Success -> {
                sessionLogger.stats.getSessionStats()
                asrService.recognizedText
                sessionLogger.stats.getSessionStats()
                // The listener gets the final text before the caller gets a new Success wrapping
                // the same data.
                listener.onResult(result.data)
                ServiceResult.Success(result.data)
            }
            else -> {
                // Any result that is not Success must be ServiceResult.Failure; another subtype would
                // make this cast throw ClassCastException.
                val error = result as ServiceResult.Failure
                // The failure is stored as a pair of its errorCode and its string form, and the
                // original result is returned unchanged.
                sessionLogger.stats.getSessionStats().logs.add(Pair.create(error.errorCode, error.toString()))
                result
            }
        }
    }
}
