/*
 * Sends speech recognition to one of two AsrEngine instances and adapts their results to the
 * String-based SpeechRecognizer2 contract. setLanguage picks the engine, and recognize and
 * awaitCompletion use whichever one is active at the time of the call. recognize keeps the last
 * successful utterance, so recognizedText can expose its id afterward, and clears it on any other
 * result.
 */
package app.asr

import app.jalretra.action.ServiceResult
import app.speech.google.GoogleSpeechEngine
import app.voice.service.SpeechListener
import app.voice.service.SpeechRecognizer2
import app.voice.service.SpeechSettings

class SpeechRouter(
    private val googleASR: AsrEngine,
    private val kikiASR: AsrEngine,
    private val preferGoogle: Boolean,
) : SpeechRecognizer2, SpeechSettings {

    /**
     * Starts on the second engine, and only setLanguage changes it.
     */
    private var activeEngine = kikiASR
    private var lastResult: Utterance? = null

    override val recognizedText: String?
        get() = (lastResult as? IdentifiedUtterance)?.id

    override fun isReady(): Boolean = activeEngine is GoogleSpeechEngine

    override val partialText: String
        get() = if (preferGoogle) "Kiki"
        else if (activeEngine is GoogleSpeechEngine) "Google" else "Kiki"

    override fun setLanguage(name: String?) {
        // The first engine is chosen only for the exact name "GOOGLE" while preferGoogle is false.
        // Any other name, including null, selects the second engine.
        activeEngine = if (name == "GOOGLE" && !preferGoogle)
            googleASR
        else
            kikiASR
    }

    override suspend fun awaitCompletion() {
        // Stops whichever engine is active now, so a setLanguage call between recognize and this
        // call stops a different engine than the one that recognized.
        activeEngine.stop()
    }

    override suspend fun recognize(
        stateObserver: SpeechListener
    ): ServiceResult<String> {
        return when (val result = activeEngine.recognize(stateObserver)) {
            is ServiceResult.Success -> {
                lastResult = result.data
                // Callers get the text. The request id stays readable through recognizedText, which
                // is null unless the utterance is an IdentifiedUtterance.
                ServiceResult.Success(result.data.text)
            }
            else -> {
                // Clearing here means recognizedText returns null after a non-success attempt
                // rather than an earlier utterance's id.
                lastResult = null
                // The non-success result is passed through unchanged, with only its type parameter
                // narrowed.
                @Suppress("UNCHECKED_CAST")
                result as ServiceResult<String>
            }
        }
    }
}
