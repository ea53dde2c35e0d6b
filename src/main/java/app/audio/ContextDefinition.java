/*
 * Koin definition that builds an ActivityTracker around the Application instance resolved from the
 * scope by its class.
 */
package app.audio;

import android.app.Application;
import app.asr.di.ActivityTracker;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class ContextDefinition extends Lambda implements Function2 {
    public static final ContextDefinition INSTANCE = new ContextDefinition();

    public ContextDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object it) {
        Scope scope = (Scope) receiver;
        // The Application must already be bound in the scope, because the lookup passes no
        // qualifier and no parameters.
        return new ActivityTracker((Application) scope.get(Reflection.getOrCreateKotlinClass(Application.class), null, null));
    }
}
