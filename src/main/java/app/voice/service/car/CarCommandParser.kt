/*
 * Turns a CarAppAction into an ExecuteResult with a required callback; JSONException is declared
 * so Java callers must handle it.
 */
package app.voice.service.car

import app.jalretra.action.Action
import app.jalretra.action.ExecuteResult
import org.json.JSONException

interface CarCommandParser {
    @Throws(JSONException::class)
    suspend fun parseCommand(carAppAction: Action.CarAppAction, carCommandCallback: CarCommandHandler.CarCommandCallback): ExecuteResult
}
