/*
 * Coroutine scope that also carries a mutable list of SpeechCompletion objects; AsrModule
 * registers it as a named single, so that list is shared.
 */
package app.asr.di.scope;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import java.util.ArrayList;
import java.util.List;

import app.voice.service.SpeechCompletion;

public final class AsrEventScope implements CoroutineScope {
    public final List<SpeechCompletion> events = new ArrayList();

    @Override
    public CoroutineContext getCoroutineContext() {
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // Coroutines started in this scope run on the main dispatcher.
        return Dispatchers.getMain();
    }
}
