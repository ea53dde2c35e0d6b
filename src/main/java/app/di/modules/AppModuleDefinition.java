package app.di.modules;

import com.squareup.moshi.Moshi;

import app.api.ServiceProvider;
import app.net.BaseApiClient;
import app.voice.service.CommandResolver;
import app.voice.service.PreferenceStore;
import app.voice.service.SpeechMarker;
import app.voice.service.request.RequestExecutor;
import app.voice.service.request.RequestHeaders;
import app.voice.service.request.ResponseParser;

import retrofit2.Converter;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Registers every binding of this module. Each block makes its own options, builds a definition on
 * the root scope qualifier around one factory, and adds it to module.d with f.
 */
public final class AppModuleDefinition extends Lambda implements Function1<g0.c.c.j.a, Unit> {
    public static final AppModuleDefinition INSTANCE = new AppModuleDefinition();

    public AppModuleDefinition() {
        super(1);
    }

    @Override
    public Unit invoke(g0.c.c.j.a module) {

        Intrinsics.checkParameterIsNotNull(module, "$receiver");
        // Each definition gets its own options object from module.a(false, false); none is shared
        // between blocks.
        g0.c.c.f.d options = module.a(false, false);
        g0.c.c.l.a rootScopeQualifier = module.a;
        g0.c.c.f.a beanDefinition = new g0.c.c.f.a<>(rootScopeQualifier, Reflection.getOrCreateKotlinClass(e0.b.a.a_2.class), null, LogLevelNoneFactory.INSTANCE, g0.c.c.f.c.Factory, EmptyList.INSTANCE, options, null, 128);
        o.a.a.a.y0.m.o1.c.f(module.d, beanDefinition);

        g0.c.c.f.d options2 = module.a(false, false);
        g0.c.c.l.a rootScopeQualifier2 = module.a;
        g0.c.c.f.a beanDefinition2 = new g0.c.c.f.a<>(rootScopeQualifier2, Reflection.getOrCreateKotlinClass(Moshi.class), null, MoshiFactory.INSTANCE, g0.c.c.f.c.Factory, EmptyList.INSTANCE, options2, null, 128);
        o.a.a.a.y0.m.o1.c.f(module.d, beanDefinition2);

        g0.c.c.f.d options3 = module.a(false, false);
        g0.c.c.l.a rootScopeQualifier3 = module.a;
        // This is the only binding using kind Single instead of Factory. It is exposed as
        // Converter.Factory rather than MoshiConverterFactory.
        g0.c.c.f.a beanDefinition3 = new g0.c.c.f.a<>(rootScopeQualifier3, Reflection.getOrCreateKotlinClass(Converter.Factory.class), null, RetrofitConverterFactory.INSTANCE, g0.c.c.f.c.Single, EmptyList.INSTANCE, options3, null, 128);
        o.a.a.a.y0.m.o1.c.f(module.d, beanDefinition3);

        g0.c.c.f.d options4 = module.a(false, false);
        g0.c.c.l.a rootScopeQualifier4 = module.a;
        // Two BaseApiClient bindings coexist: this one under "kiki_service" via zeroInstance, the
        // next one unnamed via oneInstance. KikiRepositoryFactory asks for both.
        g0.c.c.f.a beanDefinition4 = new g0.c.c.f.a<>(rootScopeQualifier4, Reflection.getOrCreateKotlinClass(BaseApiClient.class), o.a.a.a.y0.m.o1.c.z0("kiki_service"), ConfigFactory.zeroInstance, g0.c.c.f.c.Factory, EmptyList.INSTANCE, options4, null, 128);
        o.a.a.a.y0.m.o1.c.f(module.d, beanDefinition4);

        g0.c.c.f.d options5 = module.a(false, false);
        g0.c.c.l.a rootScopeQualifier5 = module.a;
        g0.c.c.f.a beanDefinition5 = new g0.c.c.f.a<>(rootScopeQualifier5, Reflection.getOrCreateKotlinClass(BaseApiClient.class), null, ConfigFactory.oneInstance, g0.c.c.f.c.Factory, EmptyList.INSTANCE, options5, null, 128);
        o.a.a.a.y0.m.o1.c.f(module.d, beanDefinition5);

        g0.c.c.f.d options6 = module.a(false, false);
        g0.c.c.l.a rootScopeQualifier6 = module.a;
        g0.c.c.f.a beanDefinition6 = new g0.c.c.f.a<>(rootScopeQualifier6, Reflection.getOrCreateKotlinClass(ServiceProvider.class), null, KikiRepositoryFactory.INSTANCE, g0.c.c.f.c.Factory, EmptyList.INSTANCE, options6, null, 128);
        o.a.a.a.y0.m.o1.c.f(module.d, beanDefinition6);

        g0.c.c.f.d options7 = module.a(false, false);
        g0.c.c.l.a rootScopeQualifier7 = module.a;
        g0.c.c.f.a beanDefinition7 = new g0.c.c.f.a<>(rootScopeQualifier7, Reflection.getOrCreateKotlinClass(PreferenceStore.class), null, KeyValueStorageFactory.INSTANCE, g0.c.c.f.c.Factory, EmptyList.INSTANCE, options7, null, 128);
        o.a.a.a.y0.m.o1.c.f(module.d, beanDefinition7);

        g0.c.c.f.d options8 = module.a(false, false);
        g0.c.c.l.a rootScopeQualifier8 = module.a;
        g0.c.c.f.a beanDefinition8 = new g0.c.c.f.a<>(rootScopeQualifier8, Reflection.getOrCreateKotlinClass(RequestExecutor.class), null, TtsAdapterFactory.INSTANCE, g0.c.c.f.c.Factory, EmptyList.INSTANCE, options8, null, 128);
        o.a.a.a.y0.m.o1.c.f(module.d, beanDefinition8);

        g0.c.c.f.d options9 = module.a(false, false);
        g0.c.c.l.a rootScopeQualifier9 = module.a;
        g0.c.c.f.a beanDefinition9 = new g0.c.c.f.a<>(rootScopeQualifier9, Reflection.getOrCreateKotlinClass(RequestHeaders.class), null, SessionManagerFactory.INSTANCE, g0.c.c.f.c.Factory, EmptyList.INSTANCE, options9, null, 128);
        o.a.a.a.y0.m.o1.c.f(module.d, beanDefinition9);
        // p adds SpeechMarker as a second type for the same definition, after f has already added
        // it under RequestHeaders.
        o.a.a.a.y0.m.o1.c.p(beanDefinition9, Reflection.getOrCreateKotlinClass(SpeechMarker.class));

        g0.c.c.f.d options10 = module.a(false, false);
        g0.c.c.l.a rootScopeQualifier10 = module.a;
        // KikiTtsConfigFactory resolves ServiceProvider, SessionInfo and both named key strings
        // each time it is invoked.
        g0.c.c.f.a beanDefinition10 = new g0.c.c.f.a<>(rootScopeQualifier10, Reflection.getOrCreateKotlinClass(ResponseParser.class), null, KikiTtsConfigFactory.INSTANCE, g0.c.c.f.c.Factory, EmptyList.INSTANCE, options10, null, 128);

        o.a.a.a.y0.m.o1.c.f(module.d, beanDefinition10);

        g0.c.c.f.d options11 = module.a(false, false);
        g0.c.c.l.a rootScopeQualifier11 = module.a;
        // Registered under CommandResolver, while DefaultHandlerFactory returns a new
        // ResultProvider with no dependencies.
        g0.c.c.f.a beanDefinition11 = new g0.c.c.f.a<>(rootScopeQualifier11, Reflection.getOrCreateKotlinClass(CommandResolver.class), null, DefaultHandlerFactory.INSTANCE, g0.c.c.f.c.Factory, EmptyList.INSTANCE, options11, null, 128);
        o.a.a.a.y0.m.o1.c.f(module.d, beanDefinition11);

        return Unit.INSTANCE;
    }

}
