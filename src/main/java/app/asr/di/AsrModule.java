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

import o.s;
import collect.x;

public final class AsrModule {
    /**
     * Static, so every user of the module shares the one instance built from
     * ModuleConfigurator.instance.
     */
    public static final g0.c.c.j.a module = o.a.a.a.y0.m.o1.c.y0(false, false, ModuleConfigurator.instance, 3);

    /**
     * Stateless one-argument function (hence super(1)) that adds every definition below to the
     * module it is given; the shared instance can be reused.
     */
    public static final class ModuleConfigurator extends o.z.c.m implements o.z.b.l<g0.c.c.j.a, o.s> {
        public static final ModuleConfigurator instance = new ModuleConfigurator();

        public ModuleConfigurator() {
            super(1);
        }

        @Override
        public o.s invoke(g0.c.c.j.a koinModule) {
            g0.c.c.j.a koinModule2 = koinModule;
            o.z.c.k.e(koinModule2, "$receiver");
            // Both AsrEngine definitions have the same type, so the qualifier string is the only
            // thing telling them apart; renaming it strands callers that ask by the old name.
            g0.c.c.l.b googleAsrQualifier = o.a.a.a.y0.m.o1.c.z0("google_asr");
            // Each definition gets its own options object from a(false, false); none are shared
            // between definitions.
            g0.c.c.f.d options = koinModule2.a(false, false);
            g0.c.c.l.a rootScopeQualifier = koinModule2.a;
            o.u.q emptyTypes = o.u.q.a;
            g0.c.c.f.a beanDefinition = new g0.c.c.f.a(rootScopeQualifier, x.a(AsrEngine.class), googleAsrQualifier, AsrEngineDefinitions.GOOGLE, g0.c.c.f.c.Factory, emptyTypes, options, null, 128);
            o.a.a.a.y0.m.o1.c.f(koinModule2.d, beanDefinition);
            g0.c.c.l.b secondaryAsrQualifier = o.a.a.a.y0.m.o1.c.z0("kiki_asr");
            g0.c.c.f.d options2 = koinModule2.a(false, false);
            g0.c.c.l.a rootScopeQualifier2 = koinModule2.a;
            // Registered as Factory like the google_asr engine, differing only in qualifier and
            // definition.
            g0.c.c.f.a beanDefinition2 = new g0.c.c.f.a(rootScopeQualifier2, x.a(AsrEngine.class), secondaryAsrQualifier, AsrEngineDefinitions.SECONDARY, g0.c.c.f.c.Factory, emptyTypes, options2, null, 128);
            o.a.a.a.y0.m.o1.c.f(koinModule2.d, beanDefinition2);
            SpeechRecognizerDefinition speechRecognizerDefinition = SpeechRecognizerDefinition.INSTANCE;
            g0.c.c.f.d options4 = koinModule2.a(false, false);
            g0.c.c.l.a speechRecognitionRootScopeQualifier = koinModule2.a;
            // Unqualified and Single, unlike the two engines above, so one recognizer serves every
            // unqualified request for this type.
            g0.c.c.f.a beanDefinition4 = new g0.c.c.f.a(speechRecognitionRootScopeQualifier, x.a(SpeechRecognizer2.class), null, speechRecognizerDefinition, g0.c.c.f.c.Single, emptyTypes, options4, null, 128);
            o.a.a.a.y0.m.o1.c.f(koinModule2.d, beanDefinition4);
            // The recognizer single is also bound to the settings and completion types.
            o.a.e[] boundTypes = {x.a(SpeechSettings.class), x.a(SpeechCompletion.class)};
            o.z.c.k.e(beanDefinition4, "$this$binds");
            o.z.c.k.e(boundTypes, "classes");
            // The list is rebuilt rather than appended to in place: existing entries first, then
            // the two bound types, so with no prior entries it holds exactly 2.
            Collection collection = beanDefinition4.g;
            o.z.c.k.e(collection, "$this$plus");
            o.z.c.k.e(boundTypes, "elements");
            int size = collection.size();
            ArrayList arrayList = new ArrayList(boundTypes.length + size);
            arrayList.addAll(collection);
            o.u.i.c(arrayList, boundTypes);
            o.z.c.k.e(arrayList, "<set-?>");
            // The new list replaces g outright; any other reference to the old collection no
            // longer reflects the bindings.
            beanDefinition4.g = arrayList;
            CarCommandHandlerDefinitions carCommandHandlerDefinition = CarCommandHandlerDefinitions.DEFAULT;
            g0.c.c.f.d options5 = koinModule2.a(false, false);
            g0.c.c.l.a rootScopeQualifier3 = koinModule2.a;
            // The default handler is unqualified and Single, while the player_service handler
            // below is qualified and Factory; keep that split when adding handlers.
            g0.c.c.f.a beanDefinition5 = new g0.c.c.f.a(rootScopeQualifier3, x.a(CarCommandHandler.class), null, carCommandHandlerDefinition, g0.c.c.f.c.Single, emptyTypes, options5, null, 128);
            o.a.a.a.y0.m.o1.c.f(koinModule2.d, beanDefinition5);
            // Both handlers are passed to p with the SpeechCompletion type, as the recognizer's
            // binding above also names SpeechCompletion.
            o.a.a.a.y0.m.o1.c.p(beanDefinition5, x.a(SpeechCompletion.class));
            g0.c.c.l.b playerServiceQualifier = o.a.a.a.y0.m.o1.c.z0("player_service");
            CarCommandHandlerDefinitions playerServiceDefinition = CarCommandHandlerDefinitions.PLAYER_SERVICE;
            g0.c.c.f.d options6 = koinModule2.a(false, false);
            g0.c.c.l.a rootScopeQualifier4 = koinModule2.a;
            g0.c.c.f.a beanDefinition6 = new g0.c.c.f.a(rootScopeQualifier4, x.a(CarCommandHandler.class), playerServiceQualifier, playerServiceDefinition, g0.c.c.f.c.Factory, emptyTypes, options6, null, 128);
            o.a.a.a.y0.m.o1.c.f(koinModule2.d, beanDefinition6);
            o.a.a.a.y0.m.o1.c.p(beanDefinition6, x.a(SpeechCompletion.class));
            CarControlApiDefinition carControlApiDefinition = CarControlApiDefinition.INSTANCE;
            g0.c.c.f.d options7 = koinModule2.a(false, false);
            g0.c.c.l.a rootScopeQualifier5 = koinModule2.a;
            g0.c.c.f.a beanDefinition7 = new g0.c.c.f.a(rootScopeQualifier5, x.a(CarControlApi.class), null, carControlApiDefinition, g0.c.c.f.c.Factory, emptyTypes, options7, null, 128);
            o.a.a.a.y0.m.o1.c.f(koinModule2.d, beanDefinition7);
            CarWindowListenerDefinition carWindowListenerDefinition = CarWindowListenerDefinition.INSTANCE;
            g0.c.c.f.d options8 = koinModule2.a(false, false);
            g0.c.c.l.a rootScopeQualifier6 = koinModule2.a;
            g0.c.c.f.a beanDefinition8 = new g0.c.c.f.a(rootScopeQualifier6, x.a(CarWindowListener.class), null, carWindowListenerDefinition, g0.c.c.f.c.Factory, emptyTypes, options8, null, 128);
            o.a.a.a.y0.m.o1.c.f(koinModule2.d, beanDefinition8);
            CarWindowApiDefinition carWindowApiDefinition = CarWindowApiDefinition.INSTANCE;
            g0.c.c.f.d options9 = koinModule2.a(false, false);
            g0.c.c.l.a rootScopeQualifier7 = koinModule2.a;
            g0.c.c.f.a beanDefinition9 = new g0.c.c.f.a(rootScopeQualifier7, x.a(CarWindowApi.class), null, carWindowApiDefinition, g0.c.c.f.c.Factory, emptyTypes, options9, null, 128);
            o.a.a.a.y0.m.o1.c.f(koinModule2.d, beanDefinition9);
            CarClimateApiDefinition carClimateApiDefinition = CarClimateApiDefinition.INSTANCE;
            g0.c.c.f.d options10 = koinModule2.a(false, false);
            g0.c.c.l.a rootScopeQualifier8 = koinModule2.a;
            g0.c.c.f.a beanDefinition10 = new g0.c.c.f.a(rootScopeQualifier8, x.a(CarClimateApi.class), null, carClimateApiDefinition, g0.c.c.f.c.Factory, emptyTypes, options10, null, 128);
            o.a.a.a.y0.m.o1.c.f(koinModule2.d, beanDefinition10);
            // Two more SpeechCompletion Singles, told apart from each other and from the
            // unqualified bindings only by these qualifier strings.
            g0.c.c.l.b cancellableAsrQualifier = o.a.a.a.y0.m.o1.c.z0("cancellable_asr_service");
            CancellableServiceDefinitions cancellableAsrDefinition = CancellableServiceDefinitions.ASR;
            g0.c.c.f.d options11 = koinModule2.a(false, false);
            g0.c.c.l.a rootScopeQualifier9 = koinModule2.a;
            g0.c.c.f.a beanDefinition11 = new g0.c.c.f.a(rootScopeQualifier9, x.a(SpeechCompletion.class), cancellableAsrQualifier, cancellableAsrDefinition, g0.c.c.f.c.Single, emptyTypes, options11, null, 128);
            o.a.a.a.y0.m.o1.c.f(koinModule2.d, beanDefinition11);
            g0.c.c.l.b cancellablePlayerQualifier = o.a.a.a.y0.m.o1.c.z0("cancellable_player_service");
            CancellableServiceDefinitions cancellablePlayerDefinition = CancellableServiceDefinitions.PLAYER;
            g0.c.c.f.d options12 = koinModule2.a(false, false);
            g0.c.c.l.a rootScopeQualifier10 = koinModule2.a;
            g0.c.c.f.a beanDefinition12 = new g0.c.c.f.a(rootScopeQualifier10, x.a(SpeechCompletion.class), cancellablePlayerQualifier, cancellablePlayerDefinition, g0.c.c.f.c.Single, emptyTypes, options12, null, 128);
            o.a.a.a.y0.m.o1.c.f(koinModule2.d, beanDefinition12);
            // Only AsrEventScope definition, and it needs the cancel_manager_assistant qualifier
            // to be found.
            g0.c.c.l.b cancelManagerQualifier = o.a.a.a.y0.m.o1.c.z0("cancel_manager_assistant");
            CancelManagerDefinition cancelManagerDefinition = CancelManagerDefinition.INSTANCE;
            g0.c.c.f.d options13 = koinModule2.a(false, false);
            g0.c.c.l.a rootScopeQualifier11 = koinModule2.a;
            g0.c.c.f.a beanDefinition13 = new g0.c.c.f.a(rootScopeQualifier11, x.a(AsrEventScope.class), cancelManagerQualifier, cancelManagerDefinition, g0.c.c.f.c.Single, emptyTypes, options13, null, 128);
            o.a.a.a.y0.m.o1.c.f(koinModule2.d, beanDefinition13);
            // Three plain String Singles follow; because the type is String, a lookup without the
            // exact qualifier cannot pick the right credential.
            g0.c.c.l.b appSecretQualifier = o.a.a.a.y0.m.o1.c.z0("kiki_app_secret");
            CredentialDefinitions appSecretDefinition = CredentialDefinitions.APP_SECRET;
            g0.c.c.f.d options14 = koinModule2.a(false, false);
            g0.c.c.l.a rootScopeQualifier12 = koinModule2.a;
            g0.c.c.f.a beanDefinition14 = new g0.c.c.f.a(rootScopeQualifier12, x.a(String.class), appSecretQualifier, appSecretDefinition, g0.c.c.f.c.Single, emptyTypes, options14, null, 128);
            o.a.a.a.y0.m.o1.c.f(koinModule2.d, beanDefinition14);
            g0.c.c.l.b ttsApiKeyQualifier = o.a.a.a.y0.m.o1.c.z0("kiki_tts_api_key");
            CredentialDefinitions ttsApiKeyDefinition = CredentialDefinitions.TTS_API_KEY;
            g0.c.c.f.d options15 = koinModule2.a(false, false);
            g0.c.c.l.a rootScopeQualifier13 = koinModule2.a;
            g0.c.c.f.a beanDefinition15 = new g0.c.c.f.a(rootScopeQualifier13, x.a(String.class), ttsApiKeyQualifier, ttsApiKeyDefinition, g0.c.c.f.c.Single, emptyTypes, options15, null, 128);
            o.a.a.a.y0.m.o1.c.f(koinModule2.d, beanDefinition15);
            g0.c.c.l.b ttsSecretKeyQualifier = o.a.a.a.y0.m.o1.c.z0("kiki_tts_secret_key");
            CredentialDefinitions ttsSecretKeyDefinition = CredentialDefinitions.TTS_SECRET_KEY;
            g0.c.c.f.d options16 = koinModule2.a(false, false);
            g0.c.c.l.a rootScopeQualifier14 = koinModule2.a;
            g0.c.c.f.a beanDefinition16 = new g0.c.c.f.a(rootScopeQualifier14, x.a(String.class), ttsSecretKeyQualifier, ttsSecretKeyDefinition, g0.c.c.f.c.Single, emptyTypes, options16, null, 128);
            o.a.a.a.y0.m.o1.c.f(koinModule2.d, beanDefinition16);
            // Both error mappings are raw Map types, so voice and text are distinguished solely by
            // qualifier, never by type.
            g0.c.c.l.b errorVoiceQualifier = o.a.a.a.y0.m.o1.c.z0("error_voice_mapping");
            ErrorMappingDefinitions errorVoiceDefinition = ErrorMappingDefinitions.VOICE;
            g0.c.c.f.d options17 = koinModule2.a(false, false);
            g0.c.c.l.a rootScopeQualifier15 = koinModule2.a;
            g0.c.c.f.a beanDefinition17 = new g0.c.c.f.a(rootScopeQualifier15, x.a(Map.class), errorVoiceQualifier, errorVoiceDefinition, g0.c.c.f.c.Single, emptyTypes, options17, null, 128);
            o.a.a.a.y0.m.o1.c.f(koinModule2.d, beanDefinition17);
            g0.c.c.l.b errorTextQualifier = o.a.a.a.y0.m.o1.c.z0("error_text_mapping");
            ErrorMappingDefinitions errorTextDefinition = ErrorMappingDefinitions.TEXT;
            g0.c.c.f.d options18 = koinModule2.a(false, false);
            g0.c.c.l.a rootScopeQualifier16 = koinModule2.a;
            g0.c.c.f.a beanDefinition18 = new g0.c.c.f.a(rootScopeQualifier16, x.a(Map.class), errorTextQualifier, errorTextDefinition, g0.c.c.f.c.Single, emptyTypes, options18, null, 128);
            o.a.a.a.y0.m.o1.c.f(koinModule2.d, beanDefinition18);
            // Raw List type; the error_idle_list qualifier is the only key for it.
            g0.c.c.l.b errorIdleQualifier = o.a.a.a.y0.m.o1.c.z0("error_idle_list");
            ErrorIdleListDefinition errorIdleDefinition = ErrorIdleListDefinition.INSTANCE;
            g0.c.c.f.d options19 = koinModule2.a(false, false);
            g0.c.c.l.a rootScopeQualifier17 = koinModule2.a;
            g0.c.c.f.a beanDefinition19 = new g0.c.c.f.a(rootScopeQualifier17, x.a(List.class), errorIdleQualifier, errorIdleDefinition, g0.c.c.f.c.Single, emptyTypes, options19, null, 128);
            o.a.a.a.y0.m.o1.c.f(koinModule2.d, beanDefinition19);
            // Returns s.a once every definition is registered; nothing is returned early.
            return s.a;
        }
    }
}
