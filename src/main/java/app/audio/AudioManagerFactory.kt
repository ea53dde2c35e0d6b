/*
 * Works as a Koin definition function for AudioManager: it resolves a Context from the scope and
 * gets the audio service from that context's application context, ignoring the parameters.
 */
package app.audio

import android.content.Context
import android.media.AudioManager
import org.koin.core.parameter.DefinitionParameters as ParametersHolder
import org.koin.core.scope.Scope

object AudioManagerFactory : (Scope, ParametersHolder) -> AudioManager {

    override fun invoke(scope: Scope, parameters: ParametersHolder): AudioManager {
        val context = scope.get(Context::class, null, null) as Context
        return context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }
}
