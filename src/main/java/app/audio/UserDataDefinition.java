/*
 * Koin definition that builds UserData from configuration. The app type, version and web socket
 * come from scope properties, the secret comes from a qualified String binding, and the device
 * type is fixed.
 */
package app.audio;

import app.model.UserData;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

public final class UserDataDefinition extends Lambda implements Function2 {
    public static final UserDataDefinition INSTANCE = new UserDataDefinition();

    public UserDataDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object it) {
        Scope scope = (Scope) receiver;
        // "kiki_app_version" goes through Integer.parseInt, so "12" becomes 12 while a non-numeric
        // value throws NumberFormatException; the constant "ANDROID" fills the device-type slot.
        return new UserData(scope.getProperty("kiki_app_type"), (String) scope.get(Reflection.getOrCreateKotlinClass(String.class), QualifierKt.named("kiki_app_secret"), null), Integer.parseInt(scope.getProperty("kiki_app_version")), "ANDROID", scope.getProperty("kiki_web_socket"));
    }
}
