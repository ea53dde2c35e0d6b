/*
 * Koin definition that builds NightModeServiceImpl from the SmartHomeServices resolved out of the
 * scope by type.
 */
package app.audio;

import app.auth.device.SmartHomeServices;
import smarthome.homemanager.NightModeServiceImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class DeviceStateDefinition extends Lambda implements Function2 {
    public static final DeviceStateDefinition INSTANCE = new DeviceStateDefinition();

    public DeviceStateDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object it) {
        // Koin passes the scope as the receiver argument; the cast throws ClassCastException if
        // invoke is called with anything else.
        Scope scope = (Scope) receiver;
        return new NightModeServiceImpl((SmartHomeServices) scope.get(Reflection.getOrCreateKotlinClass(SmartHomeServices.class), null, null));
    }
}
