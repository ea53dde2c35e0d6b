/*
 * Koin definition that creates a HomeTabPresenter, handing it the ManufacturerRepository resolved
 * from the scope by type.
 */
package app.audio;

import app.smarthome.presenter.HomeTabPresenter;
import app.smarthome.presenter.ManufacturerRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class ControllerDefinition extends Lambda implements Function2 {
    public static final ControllerDefinition INSTANCE = new ControllerDefinition();

    public ControllerDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object it) {
        Scope scope = (Scope) receiver;
        // The second invoke argument, the definition parameters, is ignored, because the
        // presenter's only dependency is the repository.
        return new HomeTabPresenter((ManufacturerRepository) scope.get(Reflection.getOrCreateKotlinClass(ManufacturerRepository.class), null, null));
    }
}
