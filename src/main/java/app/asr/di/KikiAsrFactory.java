/*
 * Koin definition body that builds a SpeechRouter from two AsrEngine bindings, qualified
 * "google_asr" and "kiki_asr", plus a boolean read from the Koin property "kiki_asr_only_kiki".
 * The flag is passed as the router's third argument after both engines.
 */
package app.asr.di;

import app.asr.AsrEngine;
import app.asr.SpeechRouter;
import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class KikiAsrFactory extends Lambda implements Function2 {
    public static final KikiAsrFactory INSTANCE;

    static {
        KikiAsrFactory kikiAsrFactory = new KikiAsrFactory();
        INSTANCE = kikiAsrFactory;
    }

    public KikiAsrFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiverArg, Object paramsArg) {
        Scope $receiver = (Scope) receiverArg;
        org.koin.core.parameter.DefinitionParameters it = (org.koin.core.parameter.DefinitionParameters) paramsArg;
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        AsrEngine googleAsr = (AsrEngine) $receiver.get(Reflection.getOrCreateKotlinClass(AsrEngine.class), org.koin.core.qualifier.QualifierKt.named("google_asr"), null);
        AsrEngine kikiAsr = (AsrEngine) $receiver.get(Reflection.getOrCreateKotlinClass(AsrEngine.class), org.koin.core.qualifier.QualifierKt.named("kiki_asr"), null);
        // These checks run on string literals and so cannot fail.
        Intrinsics.checkNotNullParameter("kiki_asr_only_kiki", "key");
        Intrinsics.checkNotNullParameter("false", "defaultValue");
        // Boolean.parseBoolean is true only for "true" ignoring case: a property of "TRUE" gives
        // true, "yes" or "1" give false, and a missing property falls back to "false".
        boolean onlyKiki = Boolean.parseBoolean($receiver.getProperty("kiki_asr_only_kiki", "false"));
        return new SpeechRouter(googleAsr, kikiAsr, onlyKiki);
    }
}
