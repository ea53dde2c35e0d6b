/*
 * Koin definition body that creates an AlarmScheduler from the unqualified Context in the calling
 * scope; the shared INSTANCE holds no state, so one object serves every resolution.
 */
package app.asr.di;

import android.content.Context;

import app.alarm.AlarmScheduler;
import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ContextFactory extends Lambda implements Function2 {
    public static final ContextFactory INSTANCE;

    static {
        ContextFactory contextFactory = new ContextFactory();
        INSTANCE = contextFactory;
    }

    public ContextFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiverArg, Object paramsArg) {
        Scope $receiver = (Scope) receiverArg;
        org.koin.core.parameter.DefinitionParameters it = (org.koin.core.parameter.DefinitionParameters) paramsArg;
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        // Whatever binding is registered for Context in the scope is what the scheduler receives,
        // so it must be castable to Context.
        return new AlarmScheduler((Context) $receiver.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }
}
