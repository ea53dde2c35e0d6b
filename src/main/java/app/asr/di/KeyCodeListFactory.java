/*
 * Koin definition body that returns a fixed list of five integer codes, using neither the scope
 * nor the definition parameters beyond their null checks.
 */
package app.asr.di;

import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class KeyCodeListFactory extends Lambda implements Function2 {
    public static final KeyCodeListFactory INSTANCE;

    static {
        KeyCodeListFactory keyCodeListFactory = new KeyCodeListFactory();
        INSTANCE = keyCodeListFactory;
    }

    public KeyCodeListFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiverArg, Object paramsArg) {
        Scope $receiver = (Scope) receiverArg;
        org.koin.core.parameter.DefinitionParameters it = (org.koin.core.parameter.DefinitionParameters) paramsArg;
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        // Order is kept as written, 101, 102, 112, 111, 110, so a consumer indexing the list gets
        // 101 at position 0 and 110 at position 4.
        return kotlin.collections.CollectionsKt.listOf(new Integer[]{101, 102, 112, 111, 110});
    }
}
