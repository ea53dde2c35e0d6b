/*
 * Koin definition that builds a NightModePresenter from the default RecognitionSession and
 * DeviceRepository in the receiving scope.
 */
package app.audio;

import app.voice.engine.RecognitionSession;
import smarthome.homemanager.DeviceRepository;
import smarthome.homemanager.NightModePresenter;

public final class SessionHandlerDefinition extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
  public static final SessionHandlerDefinition instance = new SessionHandlerDefinition();

  public SessionHandlerDefinition() {
    super(2);
  }

  @Override
  public Object invoke(Object receiver, Object params) {
    var scope = (org.koin.core.scope.Scope) receiver;
    var it = (org.koin.core.parameter.DefinitionParameters) params;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
    // Java evaluates arguments left to right, so RecognitionSession is resolved before
    // DeviceRepository. If either binding is missing, Koin throws and no presenter is created.
    // Both lookups pass no qualifier and no parameters.
    return new NightModePresenter((RecognitionSession) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(RecognitionSession.class), null, null), (DeviceRepository) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DeviceRepository.class), null, null));
  }
}
