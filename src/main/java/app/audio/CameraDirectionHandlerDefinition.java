/*
 * Koin definition that returns a new CameraDirectionHandler on each invoke.
 */
package app.audio;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class CameraDirectionHandlerDefinition extends Lambda implements Function2 {
    public static final CameraDirectionHandlerDefinition INSTANCE = new CameraDirectionHandlerDefinition();

    public CameraDirectionHandlerDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object it) {
        // Nothing is taken from the scope because the handler's constructor has no arguments.
        return new CameraDirectionHandler();
    }
}
