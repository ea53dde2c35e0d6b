package app.di.modules2;

import app.jalretra.action.DefaultSessionInfo;
import app.jalretra.action.SessionInfo;
import app.voice.control.VoiceMarker;
import app.voice.engine.ErrorLogger;
import app.voice.engine.ErrorRecoveryStrategy;
import app.voice.engine.LogSink;
import app.voice.engine.RecognitionSession;
import app.voice.engine.ResultFetcher;
import app.voice.engine.SpeechEngine;
import app.voice.engine.SpeechResultHandler;
import app.voice.engine.VoiceGrammar;
import app.voice.stats.StatsSession;
import app.voice.service.RecognitionService;
import o.a.a.a.y0.m.o1.c;
import o.s;
import o.u.q;
import o.z.b.l;
import collect.k;
import collect.m_2;
import collect.x;

/**
 * Shared definition block with no state of its own. SessionModule passes INSTANCE, so no other
 * instance is needed.
 */
public final class SessionModuleInit extends m_2 implements l<g0.c.c.j.a, s> {
    public static final SessionModuleInit INSTANCE = new SessionModuleInit();

    public SessionModuleInit() {
        super(1);
    }

    // Registers every definition of the module as a single instance.
    public final void defineBeans(g0.c.c.j.a koinModule) {
        k.e(koinModule, "$receiver");
        SettingsDefinition settingsDefinition = SettingsDefinition.INSTANCE;
        g0.c.c.f.d options = koinModule.a(false, false);
        g0.c.c.l.a scope = koinModule.a;
        q qVar = q.a_4;
        o.a.e sessionInfoType = x.a(DefaultSessionInfo.class);
        // All ten definitions share the same scope object, the Single kind and the same qVar
        // value. Each also passes null second to last and 128 last. Only the type, the provider
        // object and the qualifier differ between them.
        g0.c.c.f.a beanDefinition = new g0.c.c.f.a<>(scope, sessionInfoType, null, settingsDefinition, g0.c.c.f.c.Single, qVar, options, null, 128);
        c.f(koinModule.d, beanDefinition);
        // DefaultSessionInfo, RecognitionSession and VoiceGrammar are the only definitions given a
        // second type this way. Each gets it right after being added.
        c.p(beanDefinition, x.a(SessionInfo.class));
        ChannelDefinition channelDefinition = ChannelDefinition.INSTANCE;
        g0.c.c.f.d options2 = koinModule.a(false, false);
        g0.c.c.l.a scope2 = koinModule.a;
        g0.c.c.f.a recognitionDefinition = new g0.c.c.f.a<>(scope2, x.a(RecognitionSession.class), null, channelDefinition, g0.c.c.f.c.Single, qVar, options2, null, 128);
        c.f(koinModule.d, recognitionDefinition);
        c.p(recognitionDefinition, x.a(RecognitionService.class));
        SessionLoggerDefinition sessionLoggerDefinition = SessionLoggerDefinition.INSTANCE;
        g0.c.c.f.d options3 = koinModule.a(false, false);
        g0.c.c.l.a scope3 = koinModule.a;
        o.a.e speechEngineType = x.a(SpeechEngine.class);
        g0.c.c.f.a beanDefinition2 = new g0.c.c.f.a<>(scope3, speechEngineType, null, sessionLoggerDefinition, g0.c.c.f.c.Single, qVar, options3, null, 128);
        c.f(koinModule.d, beanDefinition2);
        ErrorVoiceMappingDefinition errorVoiceMappingDefinition = ErrorVoiceMappingDefinition.INSTANCE;
        g0.c.c.f.d options4 = koinModule.a(false, false);
        g0.c.c.l.a scope4 = koinModule.a;
        c.f(koinModule.d, new g0.c.c.f.a<>(scope4, x.a(ErrorRecoveryStrategy.class), null, errorVoiceMappingDefinition, g0.c.c.f.c.Single, qVar, options4, null, 128));
        AsrDefinition asrDefinition = AsrDefinition.INSTANCE;
        g0.c.c.f.d options5 = koinModule.a(false, false);
        g0.c.c.l.a scope5 = koinModule.a;
        c.f(koinModule.d, new g0.c.c.f.a<>(scope5, x.a(SpeechResultHandler.class), null, asrDefinition, g0.c.c.f.c.Single, qVar, options5, null, 128));
        EventDefinition eventDefinition = EventDefinition.INSTANCE;
        g0.c.c.f.d options6 = koinModule.a(false, false);
        g0.c.c.l.a scope6 = koinModule.a;
        c.f(koinModule.d, new g0.c.c.f.a<>(scope6, x.a(ResultFetcher.class), null, eventDefinition, g0.c.c.f.c.Single, qVar, options6, null, 128));
        VersionDefinition versionDefinition = VersionDefinition.INSTANCE;
        g0.c.c.f.d options7 = koinModule.a(false, false);
        g0.c.c.l.a scope7 = koinModule.a;
        c.f(koinModule.d, new g0.c.c.f.a<>(scope7, x.a(ErrorLogger.class), null, versionDefinition, g0.c.c.f.c.Single, qVar, options7, null, 128));
        ComponentDefinition componentDefinition = ComponentDefinition.INSTANCE;
        g0.c.c.f.d options8 = koinModule.a(false, false);
        g0.c.c.l.a scope8 = koinModule.a;
        g0.c.c.f.a beanDefinition3 = new g0.c.c.f.a<>(scope8, x.a(VoiceGrammar.class), null, componentDefinition, g0.c.c.f.c.Single, qVar, options8, null, 128);
        c.f(koinModule.d, beanDefinition3);
        c.p(beanDefinition3, x.a(VoiceMarker.class));
        DeviceDefinition deviceDefinition = DeviceDefinition.INSTANCE;
        g0.c.c.f.d options9 = koinModule.a(false, false);
        g0.c.c.l.a scope9 = koinModule.a;
        c.f(koinModule.d, new g0.c.c.f.a<>(scope9, x.a(LogSink.class), null, deviceDefinition, g0.c.c.f.c.Single, qVar, options9, null, 128));
        // StatsSession is the only definition with a qualifier. Every other definition passes null
        // in that slot.
        g0.c.c.l.b sessionLoggerQualifier = c.z0("session_logger");
        AppVersionDefinition appVersionDefinition = AppVersionDefinition.INSTANCE;
        g0.c.c.f.d options10 = koinModule.a(false, false);
        g0.c.c.l.a scope10 = koinModule.a;
        c.f(koinModule.d, new g0.c.c.f.a<>(scope10, x.a(StatsSession.class), sessionLoggerQualifier, appVersionDefinition, g0.c.c.f.c.Single, qVar, options10, null, 128));
    }

    @Override
    public s invoke(g0.c.c.j.a koinModule) {
        defineBeans(koinModule);
        return s.a;
    }
}
