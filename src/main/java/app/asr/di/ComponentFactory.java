/*
 * Koin definition body that builds a MapsDeepLinkHandler from the ActivityTracker in the calling
 * scope. Through the tracker the handler can reach whichever DeepLinkHost activity is currently
 * resumed, which is null while none is.
 */
package app.asr.di;

import app.asr.di.scope.activator.MapsDeepLinkHandler;
import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ComponentFactory extends Lambda implements Function2 {
    public static final ComponentFactory INSTANCE;

    static {
        ComponentFactory componentFactory = new ComponentFactory();
        INSTANCE = componentFactory;
    }

    public ComponentFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiverArg, Object paramsArg) {
        Scope $receiver = (Scope) receiverArg;
        org.koin.core.parameter.DefinitionParameters it = (org.koin.core.parameter.DefinitionParameters) paramsArg;
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        // No qualifier is passed, so this resolves the default ActivityTracker binding.
        return new MapsDeepLinkHandler((ActivityTracker) $receiver.get(Reflection.getOrCreateKotlinClass(ActivityTracker.class), null, null));
    }
}
