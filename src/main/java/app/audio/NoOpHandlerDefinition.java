/*
 * Koin definition that supplies a fresh NoOpCommandHandler on each invoke, using neither the scope
 * nor the definition parameters.
 */
package app.audio;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class NoOpHandlerDefinition extends Lambda implements Function2 {
    public static final NoOpHandlerDefinition INSTANCE = new NoOpHandlerDefinition();

    public NoOpHandlerDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object it) {
        return new NoOpCommandHandler();
    }
}
