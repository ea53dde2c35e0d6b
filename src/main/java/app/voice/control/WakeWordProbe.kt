package app.voice.control

interface WakeWordProbe {
    /** True when the wake word was heard. */
    suspend fun checkWakeWord(): Boolean
}
