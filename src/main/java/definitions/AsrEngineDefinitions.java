/*
 * Koin definition function for AsrEngine, invoked with the scope and the definition parameters.
 * The two shared instances differ only in id: invoke builds a GoogleSpeechEngine from the scope's
 * Context when id is 0. For any other id it builds a KikiAsrRecorder from the kiki_asr_url and
 * kiki_app_type properties plus the TextSource, ErrorLogger, RecognitionSession and the
 * StatsSession named session_logger, all resolved from the scope.
 */
package definitions;

import android.content.Context;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import app.asr.AsrEngine;
import app.asr.kiki.KikiAsrRecorder;
import app.speech.google.GoogleSpeechEngine;
import app.voice.engine.ErrorLogger;
import app.voice.engine.RecognitionSession;
import app.voice.service.TextSource;
import app.voice.stats.StatsSession;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Koin definitions of the two speech engines: GOOGLE wraps the platform recognizer, SECONDARY is
 * the backend's streaming recognizer at the kiki_asr_url property.
 */
public final class AsrEngineDefinitions extends Lambda<AsrEngine> implements Function2<Scope, DefinitionParameters, AsrEngine> {
    public static final AsrEngineDefinitions GOOGLE = new AsrEngineDefinitions(0);
    public static final AsrEngineDefinitions SECONDARY = new AsrEngineDefinitions(1);

    public final int id;

    public AsrEngineDefinitions(int id) {
        // Arity 2 matches Function2: the scope and the parameters.
        super(2);
        this.id = id;
    }

    @Override
    public AsrEngine invoke(Scope scope, DefinitionParameters parameters) {
        // Both arguments must be non-null; a null one throws before any engine is built.
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Any id other than 0, not only 1, falls through to the recorder.
        if (this.id == 0) {
            return new GoogleSpeechEngine((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
        }
        return new KikiAsrRecorder(scope.getProperty("kiki_asr_url"),
                (TextSource) scope.get(Reflection.getOrCreateKotlinClass(TextSource.class), null, null),
                (ErrorLogger) scope.get(Reflection.getOrCreateKotlinClass(ErrorLogger.class), null, null),
                (RecognitionSession) scope.get(Reflection.getOrCreateKotlinClass(RecognitionSession.class), null, null),
                scope.getProperty("kiki_app_type"),
                (StatsSession) scope.get(Reflection.getOrCreateKotlinClass(StatsSession.class), QualifierKt.named("session_logger"), null));
    }
}
