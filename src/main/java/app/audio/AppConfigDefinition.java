/*
 * Koin definition that builds a HomeControllerPresenter from the scope. It resolves the
 * recognition session and the manufacturer repository by type, reads the "kiki_app_type" property,
 * and fetches the String bound under the "kiki_app_secret" qualifier.
 */
package app.audio;

import app.voice.engine.RecognitionSession;
import app.smarthome.presenter.HomeControllerPresenter;
import app.smarthome.presenter.ManufacturerRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

public final class AppConfigDefinition extends Lambda implements Function2 {
    public static final AppConfigDefinition INSTANCE = new AppConfigDefinition();

    public AppConfigDefinition() {
        // Arity 2 matches Function2: Koin calls invoke with the scope as the receiver and the
        // definition parameters as the second argument, which is unused here.
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object it) {
        Scope scope = (Scope) receiver;
        // The secret is looked up with a named qualifier because a lookup by the String type alone
        // could not tell it apart from other String bindings.
        return new HomeControllerPresenter((RecognitionSession) scope.get(Reflection.getOrCreateKotlinClass(RecognitionSession.class), null, null), (ManufacturerRepository) scope.get(Reflection.getOrCreateKotlinClass(ManufacturerRepository.class), null, null), scope.getProperty("kiki_app_type"), (String) scope.get(Reflection.getOrCreateKotlinClass(String.class), QualifierKt.named("kiki_app_secret"), null));
    }
}
