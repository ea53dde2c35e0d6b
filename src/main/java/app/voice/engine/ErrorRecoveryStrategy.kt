/*
 * Takes an error code and the DirectiveCallback that reports playback.
 */
package app.voice.engine

import app.voice.control.DirectiveCallback

interface ErrorRecoveryStrategy {
    suspend fun recover(code: Int, directiveCallback: DirectiveCallback)
}
