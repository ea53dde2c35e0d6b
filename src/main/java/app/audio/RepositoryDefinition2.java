/*
 * Koin definition that assembles UserHistoryPresenterImpl from two scope lookups, the
 * RecognitionSession and the StateSyncer, both resolved by type without qualifiers.
 */
package app.audio;

import app.voice.engine.RecognitionSession;
import app.smarthome.userhistory.StateSyncer;
import app.smarthome.userhistory.UserHistoryPresenterImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class RepositoryDefinition2 extends Lambda implements Function2 {
    public static final RepositoryDefinition2 INSTANCE = new RepositoryDefinition2();

    public RepositoryDefinition2() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object it) {
        Scope scope = (Scope) receiver;
        // Both lookups run on every invoke, session first, and both finish before the constructor
        // is called.
        return new UserHistoryPresenterImpl((RecognitionSession) scope.get(Reflection.getOrCreateKotlinClass(RecognitionSession.class), null, null), (StateSyncer) scope.get(Reflection.getOrCreateKotlinClass(StateSyncer.class), null, null));
    }
}
