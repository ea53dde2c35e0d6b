/*
 * Declares speaking a text, a settings map, a UI callback and a suspending status wait, on top of
 * Cancellable.
 */
package app.voice.control

import android.content.Context
import java.util.HashMap

interface VoiceController : Cancellable {
    fun applySettings(config: HashMap<String, String>)

    fun setUiCallback(callback: VoiceUiCallback?)

    fun speak(text: String, context: Context)

    suspend fun awaitStatus(status: Int): Any

    fun clear()
}
