/*
 * buildGrammar maps Actions to WakeWordProbes; parseWithGrammar takes Actions with a
 * DirectiveCallback and two lambdas, one for each Action and one for text, and suspends for an
 * AuthState result.
 */
package app.voice.engine

import app.jalretra.action.Action
import app.jalretra.action.AuthState
import app.jalretra.action.ServiceResult
import app.voice.control.DirectiveCallback
import app.voice.control.WakeWordProbe

interface VoiceGrammar {
    fun buildGrammar(actions: List<Action>): List<WakeWordProbe>

    suspend fun parseWithGrammar(actions: List<Action>, directiveCallback: DirectiveCallback, onAction: (Action) -> Unit, onText: (String) -> Unit): ServiceResult<out AuthState>
}
