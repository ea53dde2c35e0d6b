/*
 * Fills a Koin module with ten root-scope singleton definitions for session, recognition,
 * error-handling and logging types. Koin calls invoke with the module being built, and invoke
 * hands it to defineBeans. Each definition pairs a primary class with a singleton factory object
 * and options from makeOptions(false, false). Only StatsSession has a qualifier, the name
 * "session_logger". Three definitions also get a second bound type through bind: SessionInfo,
 * TextSource and VoiceMarker. All ten start from the same empty secondary-types list.
 */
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
import app.voice.service.TextSource;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Extends Lambda with arity 1 so Koin's module builder can call it as a one-argument function
 * whose argument is the module.
 */
public final class SessionModuleInit extends Lambda<Unit> implements Function1<org.koin.core.module.Module, Unit> {
    public static final SessionModuleInit INSTANCE = new SessionModuleInit();

    public SessionModuleInit() {
        // Arity 1 matches the single Module parameter of invoke.
        super(1);
    }

    // Registers every definition of the module as a single instance.
    public final void defineBeans(org.koin.core.module.Module koinModule) {
        // Throws Kotlin's null-parameter exception before any definition is added if the module is
        // null.
        Intrinsics.checkNotNullParameter(koinModule, "$receiver");
        SettingsDefinition settingsDefinition = SettingsDefinition.INSTANCE;
        // Passing false for both flags requests neither eager creation at start nor override, the
        // same as the module-level flags set in SessionModule.
        org.koin.core.definition.Options options = koinModule.makeOptions(false, false);
        // Every definition in this method uses the root-scope qualifier rather than a named scope.
        org.koin.core.qualifier.Qualifier scope = koinModule.getRootScope();
        // The same empty list is passed to every BeanDefinition below as its starting
        // secondary-types list.
        EmptyList qVar = EmptyList.INSTANCE;
        kotlin.reflect.KClass sessionInfoType = Reflection.getOrCreateKotlinClass(DefaultSessionInfo.class);
        // The null argument is the qualifier, so this definition is found by type alone;
        // Kind.Single makes Koin run SettingsDefinition once and reuse the result.
        org.koin.core.definition.BeanDefinition beanDefinition = new org.koin.core.definition.BeanDefinition<>(scope, sessionInfoType, null, settingsDefinition, org.koin.core.definition.Kind.Single, qVar, options, new org.koin.core.definition.Properties());
        org.koin.core.module.ModuleKt.addDefinition(koinModule.getDefinitions(), beanDefinition);
        // Also binds SessionInfo, so code that asks for the interface gets the same
        // DefaultSessionInfo singleton.
        org.koin.dsl.DefinitionBindingKt.bind(beanDefinition, Reflection.getOrCreateKotlinClass(SessionInfo.class));
        ChannelDefinition channelDefinition = ChannelDefinition.INSTANCE;
        org.koin.core.definition.Options options2 = koinModule.makeOptions(false, false);
        org.koin.core.qualifier.Qualifier scope2 = koinModule.getRootScope();
        // RecognitionSession singleton, built by ChannelDefinition.
        org.koin.core.definition.BeanDefinition recognitionDefinition = new org.koin.core.definition.BeanDefinition<>(scope2, Reflection.getOrCreateKotlinClass(RecognitionSession.class), null, channelDefinition, org.koin.core.definition.Kind.Single, qVar, options2, new org.koin.core.definition.Properties());
        org.koin.core.module.ModuleKt.addDefinition(koinModule.getDefinitions(), recognitionDefinition);
        // TextSource lookups resolve to that same RecognitionSession instance.
        org.koin.dsl.DefinitionBindingKt.bind(recognitionDefinition, Reflection.getOrCreateKotlinClass(TextSource.class));
        SessionLoggerDefinition sessionLoggerDefinition = SessionLoggerDefinition.INSTANCE;
        org.koin.core.definition.Options options3 = koinModule.makeOptions(false, false);
        org.koin.core.qualifier.Qualifier scope3 = koinModule.getRootScope();
        kotlin.reflect.KClass speechEngineType = Reflection.getOrCreateKotlinClass(SpeechEngine.class);
        // SpeechEngine is built by SessionLoggerDefinition and gets no second bound type.
        org.koin.core.definition.BeanDefinition beanDefinition2 = new org.koin.core.definition.BeanDefinition<>(scope3, speechEngineType, null, sessionLoggerDefinition, org.koin.core.definition.Kind.Single, qVar, options3, new org.koin.core.definition.Properties());
        org.koin.core.module.ModuleKt.addDefinition(koinModule.getDefinitions(), beanDefinition2);
        ErrorVoiceMappingDefinition errorVoiceMappingDefinition = ErrorVoiceMappingDefinition.INSTANCE;
        org.koin.core.definition.Options options4 = koinModule.makeOptions(false, false);
        org.koin.core.qualifier.Qualifier scope4 = koinModule.getRootScope();
        // This definition and the next three are added inline with no bind call, so each is
        // reachable only through its own class.
        org.koin.core.module.ModuleKt.addDefinition(koinModule.getDefinitions(), new org.koin.core.definition.BeanDefinition<>(scope4, Reflection.getOrCreateKotlinClass(ErrorRecoveryStrategy.class), null, errorVoiceMappingDefinition, org.koin.core.definition.Kind.Single, qVar, options4, new org.koin.core.definition.Properties()));
        AsrDefinition asrDefinition = AsrDefinition.INSTANCE;
        org.koin.core.definition.Options options5 = koinModule.makeOptions(false, false);
        org.koin.core.qualifier.Qualifier scope5 = koinModule.getRootScope();
        org.koin.core.module.ModuleKt.addDefinition(koinModule.getDefinitions(), new org.koin.core.definition.BeanDefinition<>(scope5, Reflection.getOrCreateKotlinClass(SpeechResultHandler.class), null, asrDefinition, org.koin.core.definition.Kind.Single, qVar, options5, new org.koin.core.definition.Properties()));
        EventDefinition eventDefinition = EventDefinition.INSTANCE;
        org.koin.core.definition.Options options6 = koinModule.makeOptions(false, false);
        org.koin.core.qualifier.Qualifier scope6 = koinModule.getRootScope();
        org.koin.core.module.ModuleKt.addDefinition(koinModule.getDefinitions(), new org.koin.core.definition.BeanDefinition<>(scope6, Reflection.getOrCreateKotlinClass(ResultFetcher.class), null, eventDefinition, org.koin.core.definition.Kind.Single, qVar, options6, new org.koin.core.definition.Properties()));
        VersionDefinition versionDefinition = VersionDefinition.INSTANCE;
        org.koin.core.definition.Options options7 = koinModule.makeOptions(false, false);
        org.koin.core.qualifier.Qualifier scope7 = koinModule.getRootScope();
        org.koin.core.module.ModuleKt.addDefinition(koinModule.getDefinitions(), new org.koin.core.definition.BeanDefinition<>(scope7, Reflection.getOrCreateKotlinClass(ErrorLogger.class), null, versionDefinition, org.koin.core.definition.Kind.Single, qVar, options7, new org.koin.core.definition.Properties()));
        ComponentDefinition componentDefinition = ComponentDefinition.INSTANCE;
        org.koin.core.definition.Options options8 = koinModule.makeOptions(false, false);
        org.koin.core.qualifier.Qualifier scope8 = koinModule.getRootScope();
        org.koin.core.definition.BeanDefinition beanDefinition3 = new org.koin.core.definition.BeanDefinition<>(scope8, Reflection.getOrCreateKotlinClass(VoiceGrammar.class), null, componentDefinition, org.koin.core.definition.Kind.Single, qVar, options8, new org.koin.core.definition.Properties());
        org.koin.core.module.ModuleKt.addDefinition(koinModule.getDefinitions(), beanDefinition3);
        // VoiceMarker lookups get the same VoiceGrammar singleton.
        org.koin.dsl.DefinitionBindingKt.bind(beanDefinition3, Reflection.getOrCreateKotlinClass(VoiceMarker.class));
        DeviceDefinition deviceDefinition = DeviceDefinition.INSTANCE;
        org.koin.core.definition.Options options9 = koinModule.makeOptions(false, false);
        org.koin.core.qualifier.Qualifier scope9 = koinModule.getRootScope();
        org.koin.core.module.ModuleKt.addDefinition(koinModule.getDefinitions(), new org.koin.core.definition.BeanDefinition<>(scope9, Reflection.getOrCreateKotlinClass(LogSink.class), null, deviceDefinition, org.koin.core.definition.Kind.Single, qVar, options9, new org.koin.core.definition.Properties()));
        // named() builds a string qualifier, so StatsSession must be requested with both this name
        // and its type.
        org.koin.core.qualifier.StringQualifier sessionLoggerQualifier = org.koin.core.qualifier.QualifierKt.named("session_logger");
        AppVersionDefinition appVersionDefinition = AppVersionDefinition.INSTANCE;
        org.koin.core.definition.Options options10 = koinModule.makeOptions(false, false);
        org.koin.core.qualifier.Qualifier scope10 = koinModule.getRootScope();
        // This is the only definition with a qualifier, so a StatsSession lookup without
        // "session_logger" does not match it.
        org.koin.core.module.ModuleKt.addDefinition(koinModule.getDefinitions(), new org.koin.core.definition.BeanDefinition<>(scope10, Reflection.getOrCreateKotlinClass(StatsSession.class), sessionLoggerQualifier, appVersionDefinition, org.koin.core.definition.Kind.Single, qVar, options10, new org.koin.core.definition.Properties()));
    }

    @Override
    public Unit invoke(org.koin.core.module.Module koinModule) {
        // Does no work itself; SessionModule's module call runs it on the module being built, and
        // it returns Unit as a Kotlin function must.
        defineBeans(koinModule);
        return Unit.INSTANCE;
    }
}
