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

/**
 * The 2 passed to super equals the argument count of invoke(receiver, params).
 */
public final class SessionManagerDefinition extends o.z.c.m_2 implements o.z.b.p {
  public static final SessionManagerDefinition instance = new SessionManagerDefinition();

  public SessionManagerDefinition() {
    super(2);
  }

  @Override
  public Object invoke(Object receiver, Object params) {
    var scope = (g0.c.c.n.a) receiver;
    var it = (g0.c.c.k.a) params;
    o.z.c.k.e(scope, "$receiver");
    // params is not read after this call.
    o.z.c.k.e(it, "it");
    var recognitionSession = (RecognitionSession) scope.b(o.z.c.x.a(RecognitionSession.class), null, null);
    var speechEngine = (SpeechEngine) scope.b(o.z.c.x.a(SpeechEngine.class), null, null);
    var resultHandler = (SpeechResultHandler) scope.b(o.z.c.x.a(SpeechResultHandler.class), null, null);
    var grammar = (VoiceGrammar) scope.b(o.z.c.x.a(VoiceGrammar.class), null, null);
    var recoveryStrategy = (ErrorRecoveryStrategy) scope.b(o.z.c.x.a(ErrorRecoveryStrategy.class), null, null);
    var sessionControl = (SessionControl) scope.b(o.z.c.x.a(SessionControl.class), null, null);
    // AsrEventScope is requested under "cancel_manager_assistant" and StatsSession under
    // "session_logger". Both names must match the names those types are registered under.
    var cancelQualifier = o.a.a.a.y0.m.o1.c.z0("cancel_manager_assistant");
    var asrEventScope = (AsrEventScope) scope.b(o.z.c.x.a(AsrEventScope.class), cancelQualifier, null);
    var settings = (SpeechSettings) scope.b(o.z.c.x.a(SpeechSettings.class), null, null);
    var errorLogger = (ErrorLogger) scope.b(o.z.c.x.a(ErrorLogger.class), null, null);
    var sessionLoggerQualifier = o.a.a.a.y0.m.o1.c.z0("session_logger");
    var statsSession = (StatsSession) scope.b(o.z.c.x.a(StatsSession.class), sessionLoggerQualifier, null);
    // Arguments are positional and must follow the AssistantPresenter constructor order.
    var presenter = new AssistantPresenter(recognitionSession, speechEngine, resultHandler, grammar, recoveryStrategy, sessionControl, asrEventScope, settings, errorLogger, statsSession);
    var errorIdleQualifier = o.a.a.a.y0.m.o1.c.z0("error_idle_list");
    var list = (List) scope.b(o.z.c.x.a(List.class), errorIdleQualifier, null);
    // ignoredErrorCodes is assigned after construction, so it is unset while the constructor runs.
    // The presenter stores the resolved list reference itself, not a copy.
    o.z.c.k.e(list, "<set-?>");
    presenter.ignoredErrorCodes = list;
    return presenter;
  }
}
