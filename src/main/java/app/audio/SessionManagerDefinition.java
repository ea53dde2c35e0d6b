/*
 * Koin definition that wires an AssistantPresenter from ten scope lookups and then sets its
 * ignored error codes from a named list. Most dependencies are unqualified; AsrEventScope,
 * StatsSession and the error list are looked up by name. The lookups run in constructor-argument
 * order. The ignored-codes list is resolved and set only after the presenter exists, so the setter
 * is the only path by which this definition supplies that list.
 */
package app.audio;

import app.asr.di.scope.AsrEventScope;
import app.session.SessionControl;
import app.assistant.presenter.AssistantPresenter;
import app.voice.engine.ErrorLogger;
import app.voice.engine.ErrorRecoveryStrategy;
import app.voice.engine.RecognitionSession;
import app.voice.engine.SpeechEngine;
import app.voice.engine.SpeechResultHandler;
import app.voice.engine.VoiceGrammar;
import app.voice.stats.StatsSession;
import app.voice.service.SpeechSettings;

import java.util.List;

public final class SessionManagerDefinition extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
  public static final SessionManagerDefinition instance = new SessionManagerDefinition();

  public SessionManagerDefinition() {
    super(2);
  }

  @Override
  public Object invoke(Object receiver, Object params) {
    var scope = (org.koin.core.scope.Scope) receiver;
    var it = (org.koin.core.parameter.DefinitionParameters) params;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
    var recognitionSession = (RecognitionSession) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(RecognitionSession.class), null, null);
    var speechEngine = (SpeechEngine) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SpeechEngine.class), null, null);
    var resultHandler = (SpeechResultHandler) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SpeechResultHandler.class), null, null);
    var grammar = (VoiceGrammar) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(VoiceGrammar.class), null, null);
    var recoveryStrategy = (ErrorRecoveryStrategy) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ErrorRecoveryStrategy.class), null, null);
    var sessionControl = (SessionControl) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SessionControl.class), null, null);
    // Selects the AsrEventScope registered under "cancel_manager_assistant" rather than an unnamed
    // binding of that type.
    var cancelQualifier = org.koin.core.qualifier.QualifierKt.named("cancel_manager_assistant");
    var asrEventScope = (AsrEventScope) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AsrEventScope.class), cancelQualifier, null);
    var settings = (SpeechSettings) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SpeechSettings.class), null, null);
    var errorLogger = (ErrorLogger) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ErrorLogger.class), null, null);
    var sessionLoggerQualifier = org.koin.core.qualifier.QualifierKt.named("session_logger");
    // StatsSession comes from the binding named "session_logger".
    var statsSession = (StatsSession) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(StatsSession.class), sessionLoggerQualifier, null);
    // All ten dependencies are passed in before the ignored-error list is touched, because that
    // list is not a constructor argument.
    var presenter = new AssistantPresenter(recognitionSession, speechEngine, resultHandler, grammar, recoveryStrategy, sessionControl, asrEventScope, settings, errorLogger, statsSession);
    var errorIdleQualifier = org.koin.core.qualifier.QualifierKt.named("error_idle_list");
    // Resolved as a raw List under "error_idle_list"; the cast does not check element types, so
    // the presenter gets whatever contents that binding holds.
    var list = (List) scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(List.class), errorIdleQualifier, null);
    // Matches the null check of the Kotlin setter parameter, so a null list fails here before
    // setIgnoredErrorCodes is reached.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "<set-?>");
    presenter.setIgnoredErrorCodes(list);
    return presenter;
  }
}
