/*
 * Declares the container's eleven bindings, each keyed by a type plus an optional qualifier and
 * pointing at a factory lambda from this package or ConfigFactory. Factories resolve their own
 * dependencies through the scope only when looked up, so the order of registration here does not
 * decide the order of creation. For example, a CommandResolver lookup needs nothing from the
 * scope, while a RequestExecutor lookup pulls a ServiceProvider, and that in turn pulls three
 * BaseApiClient instances. Only the Converter.Factory binding is a singleton. Every other binding
 * is a factory, so each lookup rebuilds the object together with its whole dependency chain.
 */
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
 * the root scope qualifier around one factory, and adds it to module.getDefinitions() with f.
 */
public final class AppModuleDefinition extends Lambda<Unit> implements Function1<org.koin.core.module.Module, Unit> {
    /**
     * Shared instance that AppModule hands to the module builder; it keeps no fields, so one
     * instance serves every invocation.
     */
    public static final AppModuleDefinition INSTANCE = new AppModuleDefinition();

    public AppModuleDefinition() {
        // Arity 1 matches Function1, because the lambda takes only the module receiver.
        super(1);
    }

    @Override
    public Unit invoke(org.koin.core.module.Module module) {

        // Rejects a null module up front, since every block below writes into that module's
        // definition set.
        Intrinsics.checkParameterIsNotNull(module, "$receiver");
        // Each definition gets its own options object from module.makeOptions(false, false); none is shared
        // between blocks.
        org.koin.core.definition.Options options = module.makeOptions(false, false);
        // The root scope qualifier places the definition in the container's root scope rather than
        // a named scope.
        org.koin.core.qualifier.Qualifier rootScopeQualifier = module.getRootScope();
        // Unqualified factory for the HTTP logging level; EmptyList means no secondary types, so
        // only a Level lookup reaches LogLevelNoneFactory.
        org.koin.core.definition.BeanDefinition beanDefinition = new org.koin.core.definition.BeanDefinition<>(rootScopeQualifier, Reflection.getOrCreateKotlinClass(okhttp3.logging.HttpLoggingInterceptor.Level.class), null, LogLevelNoneFactory.INSTANCE, org.koin.core.definition.Kind.Factory, EmptyList.INSTANCE, options, new org.koin.core.definition.Properties());
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), beanDefinition);

        org.koin.core.definition.Options options2 = module.makeOptions(false, false);
        org.koin.core.qualifier.Qualifier rootScopeQualifier2 = module.getRootScope();
        // Moshi is a factory definition, so each lookup runs MoshiFactory again and returns a
        // separate Moshi instance.
        org.koin.core.definition.BeanDefinition beanDefinition2 = new org.koin.core.definition.BeanDefinition<>(rootScopeQualifier2, Reflection.getOrCreateKotlinClass(Moshi.class), null, MoshiFactory.INSTANCE, org.koin.core.definition.Kind.Factory, EmptyList.INSTANCE, options2, new org.koin.core.definition.Properties());
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), beanDefinition2);

        org.koin.core.definition.Options options3 = module.makeOptions(false, false);
        org.koin.core.qualifier.Qualifier rootScopeQualifier3 = module.getRootScope();
        // The only Kind.Single here: the first Converter.Factory lookup builds one
        // MoshiConverterFactory and caches it. It keeps the Moshi it received on that first call,
        // even though Moshi itself is a factory definition.
        org.koin.core.definition.BeanDefinition beanDefinition3 = new org.koin.core.definition.BeanDefinition<>(rootScopeQualifier3, Reflection.getOrCreateKotlinClass(Converter.Factory.class), null, RetrofitConverterFactory.INSTANCE, org.koin.core.definition.Kind.Single, EmptyList.INSTANCE, options3, new org.koin.core.definition.Properties());
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), beanDefinition3);

        org.koin.core.definition.Options options4 = module.makeOptions(false, false);
        org.koin.core.qualifier.Qualifier rootScopeQualifier4 = module.getRootScope();
        // Named BaseApiClient definition; the qualifier keeps it apart from the unqualified one
        // below, so both can live in the set, and callers must pass the same named qualifier to
        // reach this factory.
        org.koin.core.definition.BeanDefinition beanDefinition4 = new org.koin.core.definition.BeanDefinition<>(rootScopeQualifier4, Reflection.getOrCreateKotlinClass(BaseApiClient.class), org.koin.core.qualifier.QualifierKt.named("kiki_service"), ConfigFactory.zeroInstance, org.koin.core.definition.Kind.Factory, EmptyList.INSTANCE, options4, new org.koin.core.definition.Properties());
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), beanDefinition4);

        org.koin.core.definition.Options options5 = module.makeOptions(false, false);
        org.koin.core.qualifier.Qualifier rootScopeQualifier5 = module.getRootScope();
        // Unqualified BaseApiClient definition; KikiRepositoryFactory resolves it twice per call
        // with different parameter suppliers, and because it is a factory, each resolution yields
        // a distinct client.
        org.koin.core.definition.BeanDefinition beanDefinition5 = new org.koin.core.definition.BeanDefinition<>(rootScopeQualifier5, Reflection.getOrCreateKotlinClass(BaseApiClient.class), null, ConfigFactory.oneInstance, org.koin.core.definition.Kind.Factory, EmptyList.INSTANCE, options5, new org.koin.core.definition.Properties());
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), beanDefinition5);

        org.koin.core.definition.Options options6 = module.makeOptions(false, false);
        org.koin.core.qualifier.Qualifier rootScopeQualifier6 = module.getRootScope();
        // ServiceProvider is built from three BaseApiClient lookups, so each ServiceProvider
        // lookup creates three new clients.
        org.koin.core.definition.BeanDefinition beanDefinition6 = new org.koin.core.definition.BeanDefinition<>(rootScopeQualifier6, Reflection.getOrCreateKotlinClass(ServiceProvider.class), null, KikiRepositoryFactory.INSTANCE, org.koin.core.definition.Kind.Factory, EmptyList.INSTANCE, options6, new org.koin.core.definition.Properties());
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), beanDefinition6);

        org.koin.core.definition.Options options7 = module.makeOptions(false, false);
        org.koin.core.qualifier.Qualifier rootScopeQualifier7 = module.getRootScope();
        // Each PreferenceStore lookup constructs a new PreferencesStore object with the same
        // store-name argument.
        org.koin.core.definition.BeanDefinition beanDefinition7 = new org.koin.core.definition.BeanDefinition<>(rootScopeQualifier7, Reflection.getOrCreateKotlinClass(PreferenceStore.class), null, KeyValueStorageFactory.INSTANCE, org.koin.core.definition.Kind.Factory, EmptyList.INSTANCE, options7, new org.koin.core.definition.Properties());
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), beanDefinition7);

        org.koin.core.definition.Options options8 = module.makeOptions(false, false);
        org.koin.core.qualifier.Qualifier rootScopeQualifier8 = module.getRootScope();
        // RequestExecutor resolves to an AuthenticateServiceImpl; the interface type is the key,
        // so callers never name the implementation.
        org.koin.core.definition.BeanDefinition beanDefinition8 = new org.koin.core.definition.BeanDefinition<>(rootScopeQualifier8, Reflection.getOrCreateKotlinClass(RequestExecutor.class), null, TtsAdapterFactory.INSTANCE, org.koin.core.definition.Kind.Factory, EmptyList.INSTANCE, options8, new org.koin.core.definition.Properties());
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), beanDefinition8);

        org.koin.core.definition.Options options9 = module.makeOptions(false, false);
        org.koin.core.qualifier.Qualifier rootScopeQualifier9 = module.getRootScope();
        org.koin.core.definition.BeanDefinition beanDefinition9 = new org.koin.core.definition.BeanDefinition<>(rootScopeQualifier9, Reflection.getOrCreateKotlinClass(RequestHeaders.class), null, SessionManagerFactory.INSTANCE, org.koin.core.definition.Kind.Factory, EmptyList.INSTANCE, options9, new org.koin.core.definition.Properties());
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), beanDefinition9);
        // Adds SpeechMarker as a secondary type of the definition just registered, so a lookup of
        // either RequestHeaders or SpeechMarker runs SessionManagerFactory. Because it is a
        // factory, the two lookups still return different objects.
        org.koin.dsl.DefinitionBindingKt.bind(beanDefinition9, Reflection.getOrCreateKotlinClass(SpeechMarker.class));

        org.koin.core.definition.Options options10 = module.makeOptions(false, false);
        org.koin.core.qualifier.Qualifier rootScopeQualifier10 = module.getRootScope();
        // ResponseParser is served by AILabTTSRepoImpl, whose factory also resolves two named
        // Strings and reads a property at lookup time.
        org.koin.core.definition.BeanDefinition beanDefinition10 = new org.koin.core.definition.BeanDefinition<>(rootScopeQualifier10, Reflection.getOrCreateKotlinClass(ResponseParser.class), null, KikiTtsConfigFactory.INSTANCE, org.koin.core.definition.Kind.Factory, EmptyList.INSTANCE, options10, new org.koin.core.definition.Properties());

        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), beanDefinition10);

        org.koin.core.definition.Options options11 = module.makeOptions(false, false);
        org.koin.core.qualifier.Qualifier rootScopeQualifier11 = module.getRootScope();
        // CommandResolver's factory resolves nothing from the scope, so this binding depends on no
        // other definition.
        org.koin.core.definition.BeanDefinition beanDefinition11 = new org.koin.core.definition.BeanDefinition<>(rootScopeQualifier11, Reflection.getOrCreateKotlinClass(CommandResolver.class), null, DefaultHandlerFactory.INSTANCE, org.koin.core.definition.Kind.Factory, EmptyList.INSTANCE, options11, new org.koin.core.definition.Properties());
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), beanDefinition11);

        // Unit is returned only to satisfy Function1; the effect of this method is what it added
        // to the module's definition set.
        return Unit.INSTANCE;
    }

}
