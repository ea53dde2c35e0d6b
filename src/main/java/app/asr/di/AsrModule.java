/*
 * Builds a Koin module that wires the speech-recognition side of the app. It holds named AsrEngine
 * factories, one SpeechRecognizer2 single, two kinds of CarCommandHandler, and factories for the
 * car control, window, window-listener and climate APIs. It also holds cancellable
 * SpeechCompletion singles, an AsrEventScope, and named String, Map and List values. The public
 * module field is created when the class loads, by passing ModuleConfigurator to the Koin module
 * builder, which calls invoke with the new module. invoke adds every definition to that module in
 * a fixed sequence and only stores provider objects, so no instance is built here.
 */
package app.asr.di;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import app.asr.di.scope.AsrEventScope;
import app.asr.AsrEngine;
import app.voice.service.SpeechCompletion;
import app.voice.service.SpeechRecognizer2;
import app.voice.service.SpeechSettings;
import app.voice.service.car.CarClimateApi;
import app.voice.service.car.CarCommandHandler;
import app.voice.service.car.CarControlApi;
import app.voice.service.car.CarWindowApi;
import app.voice.service.car.CarWindowListener;

import definitions.AsrEngineDefinitions;
import definitions.CancellableServiceDefinitions;
import definitions.CarCommandHandlerDefinitions;
import definitions.CredentialDefinitions;
import definitions.ErrorMappingDefinitions;

import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

/**
 * Exposes the finished definitions only through the static module field; the class keeps no other
 * state.
 */
public final class AsrModule {
    /**
     * Initialised during class loading, so every definition below is already added before any code
     * can read this field, and each read returns the same Module object.
     */
    public static final org.koin.core.module.Module module = org.koin.dsl.ModuleKt.module(false, false, ModuleConfigurator.instance);

    /**
     * Kotlin lambda object that receives the module and fills it with definitions; it keeps no
     * fields of its own, so one shared instance is enough.
     */
    public static final class ModuleConfigurator extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<org.koin.core.module.Module, kotlin.Unit> {
        /**
         * Shared instance handed to the module builder in the field above.
         */
        public static final ModuleConfigurator instance = new ModuleConfigurator();

        /**
         * The argument 1 passed to Lambda is the arity, matching the single Module parameter of
         * invoke.
         */
        public ModuleConfigurator() {
            super(1);
        }

        /**
         * Registers eighteen definitions in source order, each built the same way: fresh Options
         * from makeOptions, the module's root scope, the shared empty secondary-type list and a
         * new Properties object, then added with addDefinition.
         */
        @Override
        public kotlin.Unit invoke(org.koin.core.module.Module koinModule) {
            org.koin.core.module.Module koinModule2 = koinModule;
            // Kotlin's intrinsic null check throws when the module argument is null, so in that
            // case nothing is registered at all.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(koinModule2, "$receiver");
            // Named qualifiers let several definitions share one primary type; the two AsrEngine
            // factories below differ only by qualifier and provider.
            org.koin.core.qualifier.StringQualifier googleAsrQualifier = org.koin.core.qualifier.QualifierKt.named("google_asr");
            // Each definition gets its own Options object from the module, always with both flags
            // passed as false.
            org.koin.core.definition.Options options = koinModule2.makeOptions(false, false);
            org.koin.core.qualifier.Qualifier rootScopeQualifier = koinModule2.getRootScope();
            // This one immutable empty list is passed as the starting secondary types of every
            // definition, so the recognizer's binding below builds a new list instead of adding to
            // this shared instance.
            kotlin.collections.EmptyList emptyTypes = kotlin.collections.EmptyList.INSTANCE;
            // Kind.Factory means Koin builds a new AsrEngine from this provider on each request
            // made with the first qualifier.
            org.koin.core.definition.BeanDefinition beanDefinition = new org.koin.core.definition.BeanDefinition(rootScopeQualifier, Reflection.getOrCreateKotlinClass(AsrEngine.class), googleAsrQualifier, AsrEngineDefinitions.GOOGLE, org.koin.core.definition.Kind.Factory, emptyTypes, options, new org.koin.core.definition.Properties());
            // Adding the definition to the module's definition set is what makes it resolvable
            // once the module is loaded.
            org.koin.core.module.ModuleKt.addDefinition(koinModule2.getDefinitions(), beanDefinition);
            org.koin.core.qualifier.StringQualifier secondaryAsrQualifier = org.koin.core.qualifier.QualifierKt.named("kiki_asr");
            org.koin.core.definition.Options options2 = koinModule2.makeOptions(false, false);
            org.koin.core.qualifier.Qualifier rootScopeQualifier2 = koinModule2.getRootScope();
            // Second AsrEngine factory; a request must pass this second qualifier to reach the
            // SECONDARY provider instead of the first one.
            org.koin.core.definition.BeanDefinition beanDefinition2 = new org.koin.core.definition.BeanDefinition(rootScopeQualifier2, Reflection.getOrCreateKotlinClass(AsrEngine.class), secondaryAsrQualifier, AsrEngineDefinitions.SECONDARY, org.koin.core.definition.Kind.Factory, emptyTypes, options2, new org.koin.core.definition.Properties());
            org.koin.core.module.ModuleKt.addDefinition(koinModule2.getDefinitions(), beanDefinition2);
            // The shared KikiAsrFactory instance is the provider for the SpeechRecognizer2 single.
            KikiAsrFactory speechRecognizerDefinition = KikiAsrFactory.INSTANCE;
            org.koin.core.definition.Options options4 = koinModule2.makeOptions(false, false);
            org.koin.core.qualifier.Qualifier speechRecognitionRootScopeQualifier = koinModule2.getRootScope();
            // Kind.Single with no qualifier: one SpeechRecognizer2 is built on first request and
            // then reused, and that same object is what the secondary types bound to it lead to.
            org.koin.core.definition.BeanDefinition beanDefinition4 = new org.koin.core.definition.BeanDefinition(speechRecognitionRootScopeQualifier, Reflection.getOrCreateKotlinClass(SpeechRecognizer2.class), null, speechRecognizerDefinition, org.koin.core.definition.Kind.Single, emptyTypes, options4, new org.koin.core.definition.Properties());
            org.koin.core.module.ModuleKt.addDefinition(koinModule2.getDefinitions(), beanDefinition4);
            // The recognizer single is also bound to the settings and completion types.
            kotlin.reflect.KClass[] boundTypes = {Reflection.getOrCreateKotlinClass(SpeechSettings.class), Reflection.getOrCreateKotlinClass(SpeechCompletion.class)};
            // These checks reject a null definition or a null class array before the
            // secondary-type list is rebuilt.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(beanDefinition4, "$this$binds");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(boundTypes, "classes");
            Collection collection = beanDefinition4.getSecondaryTypes();
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(collection, "$this$plus");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(boundTypes, "elements");
            int size = collection.size();
            // The new list is sized for the existing secondary types plus the bound classes; the
            // definition still has the empty list, so size is 0 and the capacity is 2 + 0 = 2,
            // holding SpeechSettings and SpeechCompletion in that order.
            ArrayList arrayList = new ArrayList(boundTypes.length + size);
            // Existing entries are copied first, so any earlier bindings stay ahead of the newly
            // bound classes.
            arrayList.addAll(collection);
            kotlin.collections.CollectionsKt.addAll(arrayList, boundTypes);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
            // The setter swaps in the new list on the same definition object that was already
            // added to the module, so the registered definition sees the extra types.
            beanDefinition4.setSecondaryTypes(arrayList);
            CarCommandHandlerDefinitions carCommandHandlerDefinition = CarCommandHandlerDefinitions.DEFAULT;
            org.koin.core.definition.Options options5 = koinModule2.makeOptions(false, false);
            org.koin.core.qualifier.Qualifier rootScopeQualifier3 = koinModule2.getRootScope();
            // The unqualified CarCommandHandler is a Single from the DEFAULT provider, so every
            // unqualified request for CarCommandHandler in the root scope gets the same instance.
            org.koin.core.definition.BeanDefinition beanDefinition5 = new org.koin.core.definition.BeanDefinition(rootScopeQualifier3, Reflection.getOrCreateKotlinClass(CarCommandHandler.class), null, carCommandHandlerDefinition, org.koin.core.definition.Kind.Single, emptyTypes, options5, new org.koin.core.definition.Properties());
            org.koin.core.module.ModuleKt.addDefinition(koinModule2.getDefinitions(), beanDefinition5);
            // bind runs after the definition was added and extends that same definition's
            // secondary types, so this handler is also reachable as a SpeechCompletion.
            org.koin.dsl.DefinitionBindingKt.bind(beanDefinition5, Reflection.getOrCreateKotlinClass(SpeechCompletion.class));
            org.koin.core.qualifier.StringQualifier playerServiceQualifier = org.koin.core.qualifier.QualifierKt.named("player_service");
            CarCommandHandlerDefinitions playerServiceDefinition = CarCommandHandlerDefinitions.PLAYER_SERVICE;
            org.koin.core.definition.Options options6 = koinModule2.makeOptions(false, false);
            org.koin.core.qualifier.Qualifier rootScopeQualifier4 = koinModule2.getRootScope();
            // Unlike the default handler, the player_service handler is a Factory: each request
            // with this qualifier builds a new handler from the PLAYER_SERVICE provider.
            org.koin.core.definition.BeanDefinition beanDefinition6 = new org.koin.core.definition.BeanDefinition(rootScopeQualifier4, Reflection.getOrCreateKotlinClass(CarCommandHandler.class), playerServiceQualifier, playerServiceDefinition, org.koin.core.definition.Kind.Factory, emptyTypes, options6, new org.koin.core.definition.Properties());
            org.koin.core.module.ModuleKt.addDefinition(koinModule2.getDefinitions(), beanDefinition6);
            // With this binding, three definitions reach SpeechCompletion through secondary types:
            // the recognizer single and both command handlers.
            org.koin.dsl.DefinitionBindingKt.bind(beanDefinition6, Reflection.getOrCreateKotlinClass(SpeechCompletion.class));
            AudioSessionFactory carControlApiDefinition = AudioSessionFactory.INSTANCE;
            org.koin.core.definition.Options options7 = koinModule2.makeOptions(false, false);
            org.koin.core.qualifier.Qualifier rootScopeQualifier5 = koinModule2.getRootScope();
            // This and the next three definitions are unqualified factories for CarControlApi,
            // CarWindowListener, CarWindowApi and CarClimateApi, each building a new object per
            // request from the provider instance registered with it.
            org.koin.core.definition.BeanDefinition beanDefinition7 = new org.koin.core.definition.BeanDefinition(rootScopeQualifier5, Reflection.getOrCreateKotlinClass(CarControlApi.class), null, carControlApiDefinition, org.koin.core.definition.Kind.Factory, emptyTypes, options7, new org.koin.core.definition.Properties());
            org.koin.core.module.ModuleKt.addDefinition(koinModule2.getDefinitions(), beanDefinition7);
            AudioFocusFactory carWindowListenerDefinition = AudioFocusFactory.INSTANCE;
            org.koin.core.definition.Options options8 = koinModule2.makeOptions(false, false);
            org.koin.core.qualifier.Qualifier rootScopeQualifier6 = koinModule2.getRootScope();
            org.koin.core.definition.BeanDefinition beanDefinition8 = new org.koin.core.definition.BeanDefinition(rootScopeQualifier6, Reflection.getOrCreateKotlinClass(CarWindowListener.class), null, carWindowListenerDefinition, org.koin.core.definition.Kind.Factory, emptyTypes, options8, new org.koin.core.definition.Properties());
            org.koin.core.module.ModuleKt.addDefinition(koinModule2.getDefinitions(), beanDefinition8);
            ComponentFactory carWindowApiDefinition = ComponentFactory.INSTANCE;
            org.koin.core.definition.Options options9 = koinModule2.makeOptions(false, false);
            org.koin.core.qualifier.Qualifier rootScopeQualifier7 = koinModule2.getRootScope();
            org.koin.core.definition.BeanDefinition beanDefinition9 = new org.koin.core.definition.BeanDefinition(rootScopeQualifier7, Reflection.getOrCreateKotlinClass(CarWindowApi.class), null, carWindowApiDefinition, org.koin.core.definition.Kind.Factory, emptyTypes, options9, new org.koin.core.definition.Properties());
            org.koin.core.module.ModuleKt.addDefinition(koinModule2.getDefinitions(), beanDefinition9);
            ContextFactory carClimateApiDefinition = ContextFactory.INSTANCE;
            org.koin.core.definition.Options options10 = koinModule2.makeOptions(false, false);
            org.koin.core.qualifier.Qualifier rootScopeQualifier8 = koinModule2.getRootScope();
            org.koin.core.definition.BeanDefinition beanDefinition10 = new org.koin.core.definition.BeanDefinition(rootScopeQualifier8, Reflection.getOrCreateKotlinClass(CarClimateApi.class), null, carClimateApiDefinition, org.koin.core.definition.Kind.Factory, emptyTypes, options10, new org.koin.core.definition.Properties());
            org.koin.core.module.ModuleKt.addDefinition(koinModule2.getDefinitions(), beanDefinition10);
            org.koin.core.qualifier.StringQualifier cancellableAsrQualifier = org.koin.core.qualifier.QualifierKt.named("cancellable_asr_service");
            CancellableServiceDefinitions cancellableAsrDefinition = CancellableServiceDefinitions.ASR;
            org.koin.core.definition.Options options11 = koinModule2.makeOptions(false, false);
            org.koin.core.qualifier.Qualifier rootScopeQualifier9 = koinModule2.getRootScope();
            // Two SpeechCompletion singles use SpeechCompletion as their primary type and are told
            // apart only by qualifier; each is built once from its CancellableServiceDefinitions
            // provider.
            org.koin.core.definition.BeanDefinition beanDefinition11 = new org.koin.core.definition.BeanDefinition(rootScopeQualifier9, Reflection.getOrCreateKotlinClass(SpeechCompletion.class), cancellableAsrQualifier, cancellableAsrDefinition, org.koin.core.definition.Kind.Single, emptyTypes, options11, new org.koin.core.definition.Properties());
            org.koin.core.module.ModuleKt.addDefinition(koinModule2.getDefinitions(), beanDefinition11);
            org.koin.core.qualifier.StringQualifier cancellablePlayerQualifier = org.koin.core.qualifier.QualifierKt.named("cancellable_player_service");
            CancellableServiceDefinitions cancellablePlayerDefinition = CancellableServiceDefinitions.PLAYER;
            org.koin.core.definition.Options options12 = koinModule2.makeOptions(false, false);
            org.koin.core.qualifier.Qualifier rootScopeQualifier10 = koinModule2.getRootScope();
            org.koin.core.definition.BeanDefinition beanDefinition12 = new org.koin.core.definition.BeanDefinition(rootScopeQualifier10, Reflection.getOrCreateKotlinClass(SpeechCompletion.class), cancellablePlayerQualifier, cancellablePlayerDefinition, org.koin.core.definition.Kind.Single, emptyTypes, options12, new org.koin.core.definition.Properties());
            org.koin.core.module.ModuleKt.addDefinition(koinModule2.getDefinitions(), beanDefinition12);
            org.koin.core.qualifier.StringQualifier cancelManagerQualifier = org.koin.core.qualifier.QualifierKt.named("cancel_manager_assistant");
            CancellableAsrFactory cancelManagerDefinition = CancellableAsrFactory.INSTANCE;
            org.koin.core.definition.Options options13 = koinModule2.makeOptions(false, false);
            org.koin.core.qualifier.Qualifier rootScopeQualifier11 = koinModule2.getRootScope();
            // AsrEventScope is a named Single, so the events list inside it is one list shared by
            // everything that resolves this qualifier.
            org.koin.core.definition.BeanDefinition beanDefinition13 = new org.koin.core.definition.BeanDefinition(rootScopeQualifier11, Reflection.getOrCreateKotlinClass(AsrEventScope.class), cancelManagerQualifier, cancelManagerDefinition, org.koin.core.definition.Kind.Single, emptyTypes, options13, new org.koin.core.definition.Properties());
            org.koin.core.module.ModuleKt.addDefinition(koinModule2.getDefinitions(), beanDefinition13);
            org.koin.core.qualifier.StringQualifier appSecretQualifier = org.koin.core.qualifier.QualifierKt.named("kiki_app_secret");
            CredentialDefinitions appSecretDefinition = CredentialDefinitions.APP_SECRET;
            org.koin.core.definition.Options options14 = koinModule2.makeOptions(false, false);
            org.koin.core.qualifier.Qualifier rootScopeQualifier12 = koinModule2.getRootScope();
            // Three String singles are registered under String as their primary type, so only
            // their qualifiers tell them apart; each value is produced once by its
            // CredentialDefinitions provider and then reused.
            org.koin.core.definition.BeanDefinition beanDefinition14 = new org.koin.core.definition.BeanDefinition(rootScopeQualifier12, Reflection.getOrCreateKotlinClass(String.class), appSecretQualifier, appSecretDefinition, org.koin.core.definition.Kind.Single, emptyTypes, options14, new org.koin.core.definition.Properties());
            org.koin.core.module.ModuleKt.addDefinition(koinModule2.getDefinitions(), beanDefinition14);
            org.koin.core.qualifier.StringQualifier ttsApiKeyQualifier = org.koin.core.qualifier.QualifierKt.named("kiki_tts_api_key");
            CredentialDefinitions ttsApiKeyDefinition = CredentialDefinitions.TTS_API_KEY;
            org.koin.core.definition.Options options15 = koinModule2.makeOptions(false, false);
            org.koin.core.qualifier.Qualifier rootScopeQualifier13 = koinModule2.getRootScope();
            org.koin.core.definition.BeanDefinition beanDefinition15 = new org.koin.core.definition.BeanDefinition(rootScopeQualifier13, Reflection.getOrCreateKotlinClass(String.class), ttsApiKeyQualifier, ttsApiKeyDefinition, org.koin.core.definition.Kind.Single, emptyTypes, options15, new org.koin.core.definition.Properties());
            org.koin.core.module.ModuleKt.addDefinition(koinModule2.getDefinitions(), beanDefinition15);
            org.koin.core.qualifier.StringQualifier ttsSecretKeyQualifier = org.koin.core.qualifier.QualifierKt.named("kiki_tts_secret_key");
            CredentialDefinitions ttsSecretKeyDefinition = CredentialDefinitions.TTS_SECRET_KEY;
            org.koin.core.definition.Options options16 = koinModule2.makeOptions(false, false);
            org.koin.core.qualifier.Qualifier rootScopeQualifier14 = koinModule2.getRootScope();
            org.koin.core.definition.BeanDefinition beanDefinition16 = new org.koin.core.definition.BeanDefinition(rootScopeQualifier14, Reflection.getOrCreateKotlinClass(String.class), ttsSecretKeyQualifier, ttsSecretKeyDefinition, org.koin.core.definition.Kind.Single, emptyTypes, options16, new org.koin.core.definition.Properties());
            org.koin.core.module.ModuleKt.addDefinition(koinModule2.getDefinitions(), beanDefinition16);
            org.koin.core.qualifier.StringQualifier errorVoiceQualifier = org.koin.core.qualifier.QualifierKt.named("error_voice_mapping");
            ErrorMappingDefinitions errorVoiceDefinition = ErrorMappingDefinitions.VOICE;
            org.koin.core.definition.Options options17 = koinModule2.makeOptions(false, false);
            org.koin.core.qualifier.Qualifier rootScopeQualifier15 = koinModule2.getRootScope();
            // Two Map singles come from the VOICE and TEXT entries of ErrorMappingDefinitions;
            // they are registered under the raw Map class, so Koin cannot tell them apart by key
            // or value types, only by qualifier.
            org.koin.core.definition.BeanDefinition beanDefinition17 = new org.koin.core.definition.BeanDefinition(rootScopeQualifier15, Reflection.getOrCreateKotlinClass(Map.class), errorVoiceQualifier, errorVoiceDefinition, org.koin.core.definition.Kind.Single, emptyTypes, options17, new org.koin.core.definition.Properties());
            org.koin.core.module.ModuleKt.addDefinition(koinModule2.getDefinitions(), beanDefinition17);
            org.koin.core.qualifier.StringQualifier errorTextQualifier = org.koin.core.qualifier.QualifierKt.named("error_text_mapping");
            ErrorMappingDefinitions errorTextDefinition = ErrorMappingDefinitions.TEXT;
            org.koin.core.definition.Options options18 = koinModule2.makeOptions(false, false);
            org.koin.core.qualifier.Qualifier rootScopeQualifier16 = koinModule2.getRootScope();
            org.koin.core.definition.BeanDefinition beanDefinition18 = new org.koin.core.definition.BeanDefinition(rootScopeQualifier16, Reflection.getOrCreateKotlinClass(Map.class), errorTextQualifier, errorTextDefinition, org.koin.core.definition.Kind.Single, emptyTypes, options18, new org.koin.core.definition.Properties());
            org.koin.core.module.ModuleKt.addDefinition(koinModule2.getDefinitions(), beanDefinition18);
            org.koin.core.qualifier.StringQualifier errorIdleQualifier = org.koin.core.qualifier.QualifierKt.named("error_idle_list");
            KeyCodeListFactory errorIdleDefinition = KeyCodeListFactory.INSTANCE;
            org.koin.core.definition.Options options19 = koinModule2.makeOptions(false, false);
            org.koin.core.qualifier.Qualifier rootScopeQualifier17 = koinModule2.getRootScope();
            // The last definition is a named List single from KeyCodeListFactory, again registered
            // under the raw List class, so only its qualifier identifies it.
            org.koin.core.definition.BeanDefinition beanDefinition19 = new org.koin.core.definition.BeanDefinition(rootScopeQualifier17, Reflection.getOrCreateKotlinClass(List.class), errorIdleQualifier, errorIdleDefinition, org.koin.core.definition.Kind.Single, emptyTypes, options19, new org.koin.core.definition.Properties());
            org.koin.core.module.ModuleKt.addDefinition(koinModule2.getDefinitions(), beanDefinition19);
            // Unit is returned because the Koin builder expects a Function1 that returns Unit; the
            // module itself was changed in place.
            return Unit.INSTANCE;
        }
    }
}
