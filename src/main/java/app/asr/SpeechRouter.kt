package app.asr

import app.domain.data.KResult
import app.speech.google.GoogleSpeechEngine
import app.voice.service.SpeechListener
import app.voice.service.SpeechRecognizer2
import app.voice.service.SpeechSettings

class SpeechRouter(
    private val googleASR: AsrEngine,
    private val kikiASR: AsrEngine,
    private val preferGoogle: Boolean,
) : SpeechRecognizer2, SpeechSettings {

    private var activeEngine = kikiASR
    private var lastResult: Utterance? = null

    override val recognizedText: String?
        get() = (lastResult as? IdentifiedUtterance)?.text

    override val isReady: Boolean
        get() = activeEngine is GoogleSpeechEngine

    override val partialText: String
        get() = if (preferGoogle) "Kiki"
        else if (activeEngine is GoogleSpeechEngine) "Google" else "Kiki"

    override fun setLanguage(name: String) {
        // "GOOGLE" picks the Google engine only while preferGoogle is false. Any other name, or
        // preferGoogle being true, falls back to kikiASR.
        activeEngine = if (name == "GOOGLE" && !preferGoogle)
            googleASR
        else
            kikiASR
    }

    override suspend fun awaitCompletion() {
        activeEngine.stop()
    }

    override suspend fun recognize(
        stateObserver: SpeechListener
    ): KResult<String> {
        return when (val result = activeEngine.recognize(stateObserver)) {
            is KResult.Success -> {
                lastResult = result.data
                // Callers get only the id. The text stays readable through recognizedText, which
                // is null unless the utterance is an IdentifiedUtterance.
                KResult.Success(result.data.id)
            }
            else -> {
                lastResult = null
                result as KResult.Error
            }
        }
    }
}
