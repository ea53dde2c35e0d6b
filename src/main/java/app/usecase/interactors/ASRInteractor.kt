package app.usecase.interactors

import android.util.Pair
import app.jalretra.action.KResult
import app.voice.control.VoiceRecognizerListener
import app.voice.engine.SpeechEngine
import app.voice.service.SpeechListener
import app.voice.service.SpeechRecognizer2
import app.voice.stats.StatsSession
import app.voice.stats.VoiceEvent

/**
 * Adapts SpeechRecognizer2 to SpeechEngine: recognizer callbacks are passed on to the
 * VoiceRecognizerListener and recorded as events, volume samples and errors in the current stats
 * session.
 */
class ASRInteractor(
    private val asrService: SpeechRecognizer2,
    private val sessionLogger: StatsSession
) : SpeechEngine {

    override fun getEngineName(): String {
        return asrService.getRecognizedText()
    }

    override suspend fun listen(listener: VoiceRecognizerListener): KResult<String> {
        sessionLogger.currentSession().getSessionStats()
        asrService.getPartialText()

        val speechListener = object : SpeechListener {
            override fun onResult(text: String) {
                sessionLogger.currentSession().eventLogger().log(VoiceEvent.ASR_FIRST_PREVIEW)
                sessionLogger.currentSession().getSessionStats()
                listener.onPartialText(text)
            }

            override fun onEnd() {
                sessionLogger.currentSession().eventLogger().log(VoiceEvent.ASR_MIC_START)
            }

            override fun onPause() {
                sessionLogger.currentSession().eventLogger().log(VoiceEvent.ASR_FIRST_BYTE_SEND)
            }

            override fun onResume() {
                sessionLogger.currentSession().eventLogger().log(VoiceEvent.ASR_OPEN_CONNECTION)
            }

            override fun onRmsChanged(rms: Float) {
                listener.onRmsChanged(rms)
                // One sample is appended per RMS callback, so volumeSamples grows for as long as
                // the recognizer reports volume.
                sessionLogger.currentSession().getSessionStats().volumeSamples.add(rms)
            }

            override fun onStart() {
                listener.onStart()
            }

            override fun onCancel() {
                listener.onEnd()
            }
        }

        // Suspends until recognition finishes; ASR_FINAL is logged afterwards for success and
        // error alike.
        val result = asrService.recognize(speechListener)
        sessionLogger.currentSession().eventLogger().log(VoiceEvent.ASR_FINAL)

        return when (result) {
            is KResult.Success -> {
                sessionLogger.currentSession().getSessionStats()
                asrService.getRecognizedText()
                sessionLogger.currentSession().getSessionStats()
                // The listener receives the final text before the result is returned to the
                // caller.
                listener.onResult(result.data)
                KResult.Success(result.data)
            }
            else -> {
                // Any result that is not Success must be KResult.Error; another subtype would make
                // this cast throw ClassCastException.
                val error = result as KResult.Error
                // Stores the error code together with the error's string form.
                sessionLogger.currentSession().getSessionStats().errorLogs.add(Pair.create(error.errorCode, error.toString()))
                result
            }
        }
    }
}
