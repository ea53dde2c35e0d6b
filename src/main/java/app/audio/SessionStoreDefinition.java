/*
 * Koin definition that assembles a HomeManagerPresenter from the default RecognitionSession, the
 * default StructureRepository and the DeviceStateHolder named "session_data". It has the same
 * shape as SessionDataDefinition, which passes that same named holder to SmartHomePresenter.
 */
package app.audio;

import app.voice.engine.RecognitionSession;
import smarthome.homemanager.HomeManagerPresenter;
import smarthome.homemanager.StructureRepository;
import app.model.DeviceStateHolder;

public final class SessionStoreDefinition extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
  public static final SessionStoreDefinition instance = new SessionStoreDefinition();

  public SessionStoreDefinition() {
    super(2);
  }

  @Override
  public Object invoke(Object receiver, Object params) {
    var scope = (org.koin.core.scope.Scope) receiver;
    var it = (org.koin.core.parameter.DefinitionParameters) params;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
    var recognitionSession = (RecognitionSession) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(RecognitionSession.class), null, null);
    var structureRepository = (StructureRepository) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(StructureRepository.class), null, null);
    var qualifier = org.koin.core.qualifier.QualifierKt.named("session_data");
    // Without the "session_data" qualifier, Koin would look for an unnamed DeviceStateHolder
    // binding instead. With it, this presenter and SmartHomePresenter resolve the same named
    // binding.
    var deviceState = (DeviceStateHolder) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DeviceStateHolder.class), qualifier, null);
    return new HomeManagerPresenter(recognitionSession, structureRepository, deviceState);
  }
}
