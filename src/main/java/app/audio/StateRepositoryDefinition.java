/*
 * Koin definition that builds SmartHomeServiceImpl around the SmartHomeServices instance resolved
 * from the scope.
 */
package app.audio;

import app.auth.device.SmartHomeServices;
import app.smarthome.presenter.SmartHomeServiceImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class StateRepositoryDefinition extends Lambda implements Function2 {
    public static final StateRepositoryDefinition INSTANCE = new StateRepositoryDefinition();

    public StateRepositoryDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object it) {
        Scope scope = (Scope) receiver;
        // Only the receiver is used; the definition-parameters argument is ignored, so callers
        // cannot supply a different SmartHomeServices at injection time.
        return new SmartHomeServiceImpl((SmartHomeServices) scope.get(Reflection.getOrCreateKotlinClass(SmartHomeServices.class), null, null));
    }
}
