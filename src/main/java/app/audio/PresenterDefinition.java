/*
 * Koin definition that builds UserHistoryServiceImpl from the SmartHomeServices resolved out of
 * the scope.
 */
package app.audio;

import app.auth.device.SmartHomeServices;
import app.smarthome.userhistory.UserHistoryServiceImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class PresenterDefinition extends Lambda implements Function2 {
    public static final PresenterDefinition INSTANCE = new PresenterDefinition();

    public PresenterDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object it) {
        Scope scope = (Scope) receiver;
        // The lookup uses the Kotlin class for SmartHomeServices with no qualifier and no
        // parameters, so it matches an unqualified binding of that type.
        return new UserHistoryServiceImpl((SmartHomeServices) scope.get(Reflection.getOrCreateKotlinClass(SmartHomeServices.class), null, null));
    }
}
