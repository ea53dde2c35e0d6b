package app.audio

import android.content.Context
import android.media.AudioManager
import g0.c.c.k.a as ParametersHolder
import g0.c.c.n.a as Scope

object AudioManagerFactory : (Scope, ParametersHolder) -> AudioManager {

    override fun invoke(scope: Scope, parameters: ParametersHolder): AudioManager {
        val context = scope.b(Context::class, null, null) as Context
        // The application context is used, so the manager never holds a shorter-lived context
        // taken from scope.
        return context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }
}
