/*
 * Koin definition that builds HomeManagerServiceImpl on top of the SmartHomeServices instance
 * resolved from the scope.
 */
package app.audio;

import app.auth.device.SmartHomeServices;
import smarthome.homemanager.HomeManagerServiceImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class DeviceDefinition extends Lambda implements Function2 {
    public static final DeviceDefinition INSTANCE = new DeviceDefinition();

    public DeviceDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object it) {
        Scope scope = (Scope) receiver;
        // The lookup is by type alone, with no qualifier, so it receives whatever unqualified
        // SmartHomeServices binding the scope holds, as do the other services here that are built
        // from that type.
        return new HomeManagerServiceImpl((SmartHomeServices) scope.get(Reflection.getOrCreateKotlinClass(SmartHomeServices.class), null, null));
    }
}
