/*
 * Koin definition that builds a SkillPresenter from the default ManufacturerRepository in the
 * receiving scope.
 */
package app.audio;

import app.smarthome.presenter.ManufacturerRepository;
import app.smarthome.presenter.SkillPresenter;

public final class SessionCacheDefinition extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
  public static final SessionCacheDefinition instance = new SessionCacheDefinition();

  public SessionCacheDefinition() {
    super(2);
  }

  @Override
  public Object invoke(Object receiver, Object params) {
    var scope = (org.koin.core.scope.Scope) receiver;
    var it = (org.koin.core.parameter.DefinitionParameters) params;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
    // A null qualifier and null parameters pick the unnamed ManufacturerRepository binding.
    // SessionDataDefinition passes the same binding to SmartHomePresenter, so both presenters get
    // whatever instance that binding yields.
    return new SkillPresenter((ManufacturerRepository) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ManufacturerRepository.class), null, null));
  }
}
