/*
 * Koin definition that assembles a SmartHomePresenter from three scope lookups: the default
 * RecognitionSession, the default ManufacturerRepository and the DeviceStateHolder named
 * "session_data". The lookups run in that order before the constructor call. If any of the three
 * bindings is missing, Koin throws before a presenter exists.
 */
package app.audio;

import app.voice.engine.RecognitionSession;
import app.smarthome.presenter.ManufacturerRepository;
import app.smarthome.presenter.SmartHomePresenter;
import app.model.DeviceStateHolder;

public final class SessionDataDefinition extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
  public static final SessionDataDefinition instance = new SessionDataDefinition();

  public SessionDataDefinition() {
    super(2);
  }

  @Override
  public Object invoke(Object receiver, Object params) {
    var scope = (org.koin.core.scope.Scope) receiver;
    var it = (org.koin.core.parameter.DefinitionParameters) params;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
    var recognitionSession = (RecognitionSession) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(RecognitionSession.class), null, null);
    var manufacturerRepository = (ManufacturerRepository) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ManufacturerRepository.class), null, null);
    // The "session_data" name selects a qualified DeviceStateHolder binding;
    // SessionStoreDefinition resolves the same name for HomeManagerPresenter.
    var qualifier = org.koin.core.qualifier.QualifierKt.named("session_data");
    var deviceState = (DeviceStateHolder) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DeviceStateHolder.class), qualifier, null);
    return new SmartHomePresenter(recognitionSession, manufacturerRepository, deviceState);
  }
}
