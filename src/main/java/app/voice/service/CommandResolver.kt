/*
 * Resolves a list of command strings in one suspending call to an untyped result.
 */
package app.voice.service

import app.jalretra.action.ServiceResult

interface CommandResolver {
    suspend fun resolveCommands(commands: List<String>): ServiceResult<*>
}
