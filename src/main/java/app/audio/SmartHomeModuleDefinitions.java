/*
 * Registers dependency-injection bindings into a Koin module: invoke receives the module being
 * built and adds root bindings plus a series of activity- and fragment-type scopes to it. Root
 * bindings are either singletons shared for the whole Koin instance or factories that build a new
 * object on each request. Each type scope is keyed by the class of an activity or fragment, and
 * only some of these scopes carry their own scoped bindings. Every binding pairs a target class,
 * an optional string name, a creation function and a kind. The creation functions are singletons
 * from this package or presets taken from ComponentFactory, ComponentFactory2 and ServiceFactory.
 * SmartHomeModules hands the shared instance to Koin's module builder, which runs invoke once
 * while constructing its static module.
 */
package app.audio;

import android.media.AudioManager;

import app.auth.device.SmartHomeServices;
import smarthome.homemanager.DeviceRepository;
import smarthome.homemanager.RoomPresenter;
import smarthome.homemanager.StructureDialogListener;
import smarthome.homemanager.StructureRepository;
import app.smarthome.presenter.DeviceListPresenter;
import app.smarthome.presenter.ManufacturerLinkPresenter;
import app.smarthome.presenter.ManufacturerPresenter;
import app.smarthome.presenter.ManufacturerRepository;
import app.smarthome.presenter.ZonePresenter;
import m.a.a.a.c.auth.session.AuthorizationController;
import m.a.a.a.c.auth.session.AuthorizationPresenter;
import m.a.a.a.c.auth.session.AuthorizationRepository;
import m.a.a.a.c.auth.session.ExternalServiceQuery;
import app.smarthome.userhistory.StateListener;
import app.smarthome.userhistory.StateSyncer;
import app.home.fragment.HomeFragment;
import app.model.DeviceStateHolder;
import app.model.UserData;
import app.asr.di.ActivityTracker;
import app.voice.control.VoiceController;
import app.voice.control.VoiceSession;
import app.voice.service.car.CarCommand;
import app.voice.service.car.CarSettingsReader;

import com.quadeno.zalo.assistant.harmansetup.view.activity.ApActivity;
import com.quadeno.zalo.assistant.harmansetup.view.activity.ApSuccessActivity;
import com.quadeno.zalo.assistant.harmansetup.view.activity.SelectHarmanLocationActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.ControlThermostatActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.CreateRoomActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.DeviceControlActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.DeviceDetailActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.EditDeviceActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.EditRoomActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.EditSpeakerLocationActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.EditStructureActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.EditStructureLocationActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.EditZoneActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.FanControlActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.LumiActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.MainActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.ManufactureActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.NightModeControlActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.ResyncResultActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.RoomManagerActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.SelectDeviceForRoomActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.SelectNewDeviceActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.SelectRoomForZoneActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.SettingActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.SetupHCLocationActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.SetupLumiSpeakerActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.SetupSpeakerRoomActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.SetupStructureLocationActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.SkillDetailActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.SpeakerActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.SplashActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.StructureManagerActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.UnlinkActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.ZoneManagerActivity;

import java.util.HashSet;

import unnamed.ComponentFactory;
import unnamed.ComponentFactory2;
import unnamed.ServiceFactory;

/**
 * Extends Kotlin's Lambda and implements Function1, so Koin's module builder can take it where it
 * expects a declaration that runs with a Module as its receiver. The receiver arrives as the
 * single Object argument of invoke. The class keeps no fields of its own, so one shared instance
 * serves every call.
 */
public final class SmartHomeModuleDefinitions extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    /**
     * SmartHomeModules passes this exact instance to org.koin.dsl.ModuleKt.module. invoke
     * therefore runs when that class initialises its static module field, and not when this class
     * loads.
     */
    public static final SmartHomeModuleDefinitions instance = new SmartHomeModuleDefinitions();

    /**
     * Takes the module under construction and returns kotlin.Unit.INSTANCE. Every binding goes into the module's
     * single definition set, and every scope qualifier into module.c_3. A receiver of any other
     * type fails the cast with ClassCastException.
     */
    @Override
    public Object invoke(Object receiver) {
        // A null receiver passes the cast unchanged and is then rejected by the parameter check on
        // the next line, so nothing is added to any module in that case.
        org.koin.core.module.Module module = (org.koin.core.module.Module) receiver;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(module, "$receiver");
        // A TypeQualifier built from LumiActivity's class identifies this scope. Bindings tied to
        // it are served only inside a scope opened with that same type qualifier. The later blocks
        // build the same kind of qualifier, each from its own activity or fragment class.
        org.koin.core.qualifier.TypeQualifier lumiQualifier = new org.koin.core.qualifier.TypeQualifier(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(LumiActivity.class));
        HashSet lumiDefinitions = module.getDefinitions();

        // The qualifier was constructed just above, so the first check cannot fail here. The
        // second guards the set returned by getDefinitions before any binding is added to it.
        // Every later scope block repeats this same pair of checks in this order.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lumiQualifier, "scopeQualifier");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lumiDefinitions, "definitions");
        // SessionManagerDefinition.instance is the creation function Koin calls to build the
        // VoiceController in this scope. Koin calls it lazily, on the first request made inside a
        // LumiActivity scope, and not while this module is being assembled.
        SessionManagerDefinition sessionManagerDefinition = SessionManagerDefinition.instance;
        // Scoped bindings build their own options with new org.koin.core.definition.Options(false, false, false).
        // Root bindings further down call module.makeOptions(false, false) instead. Keep each block in its
        // own style when copying one.
        org.koin.core.definition.Options voiceControllerOptions = new org.koin.core.definition.Options(false, false, false);
        // The same empty list is the secondary-types argument of every BeanDefinition in this
        // method. Each binding is therefore found only through its primary class, never through a
        // supertype or interface. A binding that must also answer for an interface needs its own
        // list instead of this shared one.
        kotlin.collections.EmptyList emptyList = kotlin.collections.EmptyList.INSTANCE;
        // The arguments run in this order: scope qualifier, primary class, name qualifier (null,
        // so unnamed), creation function, kind, secondary types, options and properties.
        // Kind.Single under a type scope means each open LumiActivity scope builds at most one
        // VoiceController, on its first request, and returns that instance for every later request
        // in the same scope.
        org.koin.core.definition.BeanDefinition voiceControllerBean = new org.koin.core.definition.BeanDefinition<>(lumiQualifier,
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(VoiceController.class), null, sessionManagerDefinition, org.koin.core.definition.Kind.Single, emptyList, voiceControllerOptions, new org.koin.core.definition.Properties());
        // addDefinition adds the bean to the set. A bean equal to one already present, with the
        // same primary class, name qualifier and scope qualifier, is refused with
        // DefinitionOverrideException unless its options allow override, and none here do. Binding
        // the same class twice under one scope and name would therefore fail while the module is
        // built.
        org.koin.core.module.ModuleKt.addDefinition(lumiDefinitions, voiceControllerBean);
        // ComponentFactory2 supplies the creation functions for all four VoiceSession bindings in
        // this method. zeroInstance serves the LumiActivity scope, oneInstance the SplashActivity
        // scope, twoInstance the SetupLumiSpeakerActivity scope and threeInstance the
        // SettingActivity scope. Swapping one of these changes how VoiceSession is built for that
        // screen only.
        ComponentFactory2 zeroInstanceFactory2 = ComponentFactory2.zeroInstance;
        org.koin.core.definition.Options voiceSessionOptions = new org.koin.core.definition.Options(false, false, false);
        // This is the second Single binding in the LumiActivity scope. Its primary class differs
        // from VoiceController's, so it sits beside that binding without an override conflict.
        org.koin.core.definition.BeanDefinition voiceSessionBean = new org.koin.core.definition.BeanDefinition<>(lumiQualifier,
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(VoiceSession.class), null, zeroInstanceFactory2, org.koin.core.definition.Kind.Single, emptyList, voiceSessionOptions, new org.koin.core.definition.Properties());
        org.koin.core.module.ModuleKt.addDefinition(lumiDefinitions, voiceSessionBean);

        // Adding the qualifier to the module's scope list makes Koin aware of a scope of this
        // type. The bindings above carry lumiQualifier as their scope qualifier, so the scope list
        // and those bindings must use qualifiers built from the same class.
        module.getScopes().add(lumiQualifier);

        // The SplashActivity scope holds a single VoiceSession binding. Its class and empty name
        // match the LumiActivity binding at the top, but its scope qualifier differs, so the two
        // are distinct entries and both stay in the set.
        org.koin.core.qualifier.TypeQualifier splashQualifier = new org.koin.core.qualifier.TypeQualifier(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SplashActivity.class));
        HashSet splashDefinitions = module.getDefinitions();

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(splashQualifier, "scopeQualifier");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(splashDefinitions, "definitions");
        ComponentFactory2 oneInstanceFactory2 = ComponentFactory2.oneInstance;
        org.koin.core.definition.Options splashSessionOptions = new org.koin.core.definition.Options(false, false, false);
        org.koin.core.definition.BeanDefinition splashSession = new org.koin.core.definition.BeanDefinition<>(splashQualifier,
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(VoiceSession.class), null, oneInstanceFactory2, org.koin.core.definition.Kind.Single, emptyList, splashSessionOptions, new org.koin.core.definition.Properties());
        org.koin.core.module.ModuleKt.addDefinition(splashDefinitions, splashSession);

        module.getScopes().add(splashQualifier);

        // named builds a StringQualifier. A request for String made without this exact name string
        // will not match this binding. A name is needed because String is a general type that
        // other modules may also bind.
        org.koin.core.qualifier.StringQualifier stringQualifier = org.koin.core.qualifier.QualifierKt.named("version_code_name");
        VersionDefinition versionDefinition = VersionDefinition.instance;
        // makeOptions combines its two arguments with the module's own override and
        // created-at-start flags using a logical OR. Root bindings therefore follow the flags the
        // module was built with; SmartHomeModules passes false for both, so these options come out
        // all false.
        org.koin.core.definition.Options versionOptions = module.makeOptions(false, false);
        // Root bindings use the module's root-scope qualifier instead of a type qualifier. This
        // ties them to Koin's root scope rather than to any one screen's lifetime. The value read
        // here is reused for every root binding down to the end of invoke.
        org.koin.core.qualifier.Qualifier rootScopeQualifier = module.getRootScope();
        // String is bound as Kind.Single, so VersionDefinition runs at most once, on the first
        // request, and the same string is returned after that.
        org.koin.core.definition.BeanDefinition versionDef = new org.koin.core.definition.BeanDefinition<>(rootScopeQualifier,
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(String.class), stringQualifier, versionDefinition, org.koin.core.definition.Kind.Single, emptyList, versionOptions, new org.koin.core.definition.Properties());
        // Root bindings pass module.getDefinitions() directly instead of a cached local. Both
        // routes reach the set the scoped blocks also write to.
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), versionDef);

        ContextDefinition contextDefinition = ContextDefinition.INSTANCE;
        org.koin.core.definition.Options contextOptions = module.makeOptions(false, false);
        // ActivityTracker is an unnamed root singleton. One instance is created per Koin instance
        // and handed to every consumer, whether it asks from the root scope or from inside a
        // screen scope.
        org.koin.core.definition.BeanDefinition contextDef = new org.koin.core.definition.BeanDefinition<>(rootScopeQualifier, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ActivityTracker.class),
                null, contextDefinition, org.koin.core.definition.Kind.Single, emptyList, contextOptions, new org.koin.core.definition.Properties());
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), contextDef);

        // AudioManager is bound only under the name "audio_manager_inject". An unnamed request for
        // AudioManager finds nothing in this module, so callers must pass this exact name string.
        org.koin.core.qualifier.StringQualifier audioManagerQualifier = org.koin.core.qualifier.QualifierKt.named("audio_manager_inject");
        AudioManagerFactory audioManagerDefinition = AudioManagerFactory.INSTANCE;
        org.koin.core.definition.Options audioManagerOptions = module.makeOptions(false, false);
        // Kind.Single means AudioManagerFactory runs at most once, and every named request after
        // that shares the same AudioManager.
        org.koin.core.definition.BeanDefinition audioManagerDefiniton = new org.koin.core.definition.BeanDefinition<>(rootScopeQualifier,
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AudioManager.class), audioManagerQualifier, audioManagerDefinition, org.koin.core.definition.Kind.Single, emptyList, audioManagerOptions, new org.koin.core.definition.Properties());
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), audioManagerDefiniton);

        UserDataDefinition userDataDefinition = UserDataDefinition.INSTANCE;
        org.koin.core.definition.Options userDataOptions = module.makeOptions(false, false);
        // UserData is an unnamed root singleton, so every consumer observes the one instance that
        // UserDataDefinition produces on the first request.
        org.koin.core.definition.BeanDefinition userData = new org.koin.core.definition.BeanDefinition<>(rootScopeQualifier,
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(UserData.class), null, userDataDefinition, org.koin.core.definition.Kind.Single, emptyList, userDataOptions, new org.koin.core.definition.Properties());
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), userData);

        StateRepositoryDefinition stateRepositoryDefinition = StateRepositoryDefinition.INSTANCE;
        org.koin.core.definition.Options stateRepositoryOptions = module.makeOptions(false, false);
        // Kind.Factory makes Koin call StateRepositoryDefinition again on every request for
        // ManufacturerRepository. Two injections therefore receive two separate objects that share
        // nothing through this binding. StructureRepository, DeviceRepository, SmartHomeServices,
        // AuthorizationRepository and ExternalServiceQuery below follow the same per-request rule.
        org.koin.core.definition.BeanDefinition stateRepositoryDef = new org.koin.core.definition.BeanDefinition<>(rootScopeQualifier,
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ManufacturerRepository.class), null, stateRepositoryDefinition, org.koin.core.definition.Kind.Factory, emptyList, stateRepositoryOptions, new org.koin.core.definition.Properties());
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), stateRepositoryDef);

        DeviceDefinition deviceDefinition = DeviceDefinition.INSTANCE;
        org.koin.core.definition.Options deviceOptions = module.makeOptions(false, false);
        // StructureRepository is created by DeviceDefinition and is rebuilt on every request
        // because of Kind.Factory.
        org.koin.core.definition.BeanDefinition deviceDef = new org.koin.core.definition.BeanDefinition<>(rootScopeQualifier,
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(StructureRepository.class), null, deviceDefinition, org.koin.core.definition.Kind.Factory, emptyList, deviceOptions, new org.koin.core.definition.Properties());
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), deviceDef);

        DeviceStateDefinition deviceStateDefinition = DeviceStateDefinition.INSTANCE;
        org.koin.core.definition.Options deviceStateOptions = module.makeOptions(false, false);
        // DeviceRepository is created by DeviceStateDefinition and is likewise rebuilt on every
        // request.
        org.koin.core.definition.BeanDefinition deviceStateDef = new org.koin.core.definition.BeanDefinition<>(rootScopeQualifier,
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DeviceRepository.class), null, deviceStateDefinition, org.koin.core.definition.Kind.Factory, emptyList, deviceStateOptions, new org.koin.core.definition.Properties());
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), deviceStateDef);

        SmartHomeServiceDefinition kikiServiceDefinition = SmartHomeServiceDefinition.instance;
        org.koin.core.definition.Options kikiServiceOptions = module.makeOptions(false, false);
        // SmartHomeServices is created by SmartHomeServiceDefinition. As a Factory binding, each
        // consumer gets its own instance rather than a shared one.
        org.koin.core.definition.BeanDefinition kikiServiceDef = new org.koin.core.definition.BeanDefinition<>(rootScopeQualifier,
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SmartHomeServices.class), null, kikiServiceDefinition, org.koin.core.definition.Kind.Factory, emptyList, kikiServiceOptions, new org.koin.core.definition.Properties());
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), kikiServiceDef);

        GatewayDefinition gatewayDefinition = GatewayDefinition.instance;
        org.koin.core.definition.Options gatewayOptions = module.makeOptions(false, false);
        // AuthorizationRepository is a root Factory binding. This differs from the
        // AuthorizationPresenter and AuthorizationController bindings further down, which are
        // Single bindings inside screen scopes.
        org.koin.core.definition.BeanDefinition gatewayDef = new org.koin.core.definition.BeanDefinition<>(rootScopeQualifier,
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AuthorizationRepository.class), null, gatewayDefinition, org.koin.core.definition.Kind.Factory, emptyList, gatewayOptions, new org.koin.core.definition.Properties());
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), gatewayDef);

        NamedGatewayDefinition namedGatewayDefinition = NamedGatewayDefinition.instance;
        org.koin.core.definition.Options namedGatewayOptions = module.makeOptions(false, false);
        // ExternalServiceQuery is created by NamedGatewayDefinition. Despite that name, the
        // binding is unnamed: its name-qualifier argument is null.
        org.koin.core.definition.BeanDefinition namedGatewayDef = new org.koin.core.definition.BeanDefinition<>(rootScopeQualifier,
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ExternalServiceQuery.class), null, namedGatewayDefinition, org.koin.core.definition.Kind.Factory, emptyList, namedGatewayOptions, new org.koin.core.definition.Properties());
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), namedGatewayDef);

        // DeviceStateHolder is bound only under "session_data" and as Kind.Single. Every request
        // made with that name returns one shared holder for the lifetime of the Koin instance.
        org.koin.core.qualifier.StringQualifier keyQualifier = org.koin.core.qualifier.QualifierKt.named("session_data");
        DirectiveProviderDefinition directiveProviderDefinition = DirectiveProviderDefinition.instance;
        org.koin.core.definition.Options directiveProviderOptions = module.makeOptions(false, false);
        org.koin.core.definition.BeanDefinition directiveProviderDef = new org.koin.core.definition.BeanDefinition<>(rootScopeQualifier,
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DeviceStateHolder.class), keyQualifier, directiveProviderDefinition, org.koin.core.definition.Kind.Single, emptyList, directiveProviderOptions, new org.koin.core.definition.Properties());
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), directiveProviderDef);

        org.koin.core.qualifier.StringQualifier smartHomePresenterQualifier = org.koin.core.qualifier.QualifierKt.named("smart_home_presenter");
        SessionDataDefinition sessionDataDefinition = SessionDataDefinition.instance;
        org.koin.core.definition.Options smartHomePresenterOptions = module.makeOptions(false, false);
        // ManufacturerLinkPresenter is bound under "smart_home_presenter" as a root singleton. It
        // outlives any single screen, and screens that inject it by this name all share one
        // presenter.
        org.koin.core.definition.BeanDefinition findDeviceSessionDef = new org.koin.core.definition.BeanDefinition<>(rootScopeQualifier,
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ManufacturerLinkPresenter.class), smartHomePresenterQualifier, sessionDataDefinition, org.koin.core.definition.Kind.Single, emptyList, smartHomePresenterOptions, new org.koin.core.definition.Properties());
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), findDeviceSessionDef);

        org.koin.core.qualifier.StringQualifier sharedSessionQualifier = org.koin.core.qualifier.QualifierKt.named("home_manager_presenter");
        SessionStoreDefinition sessionStoreDefinition = SessionStoreDefinition.instance;
        org.koin.core.definition.Options sessionStoreOptions = module.makeOptions(false, false);
        // StructureDialogListener is bound under "home_manager_presenter" as a root singleton. Any
        // screen resolving this name receives the same listener object.
        org.koin.core.definition.BeanDefinition structureDialogDef = new org.koin.core.definition.BeanDefinition<>(rootScopeQualifier,
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(StructureDialogListener.class), sharedSessionQualifier, sessionStoreDefinition, org.koin.core.definition.Kind.Single, emptyList, sessionStoreOptions, new org.koin.core.definition.Properties());
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), structureDialogDef);

        org.koin.core.qualifier.TypeQualifier mainActivityScopeQualifier = new org.koin.core.qualifier.TypeQualifier(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(MainActivity.class));
        HashSet mainActivityDefinitions = module.getDefinitions();

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivityScopeQualifier, "scopeQualifier");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivityDefinitions, "definitions");
        // ServiceFactory.zeroInstance creates the AuthorizationPresenter for MainActivity scopes.
        // The SetupLumiSpeakerActivity scope further down binds the same class through
        // ServiceFactory.oneInstance. The two bindings coexist because their scope qualifiers
        // differ.
        ServiceFactory zeroInstanceService = ServiceFactory.zeroInstance;
        org.koin.core.definition.Options mainActivityOptions = new org.koin.core.definition.Options(false, false, false);
        // There is one AuthorizationPresenter per open MainActivity scope. It is built on the
        // first request in that scope and reused for later requests within it.
        org.koin.core.definition.BeanDefinition mainActivityDef = new org.koin.core.definition.BeanDefinition<>(mainActivityScopeQualifier,
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AuthorizationPresenter.class), null, zeroInstanceService, org.koin.core.definition.Kind.Single, emptyList, mainActivityOptions, new org.koin.core.definition.Properties());
        org.koin.core.module.ModuleKt.addDefinition(mainActivityDefinitions, mainActivityDef);
        module.getScopes().add(mainActivityScopeQualifier);

        // From here through ApSuccessActivity, each block registers a scope qualifier without
        // adding any binding of its own to that scope. A scope of that screen type is still known
        // to Koin, but everything the screen resolves must come from root bindings.
        org.koin.core.qualifier.TypeQualifier structureManagerScopeQualifier = new org.koin.core.qualifier.TypeQualifier(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(StructureManagerActivity.class));
        HashSet structureManagerDefinitions = module.getDefinitions();

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(structureManagerScopeQualifier, "scopeQualifier");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(structureManagerDefinitions, "definitions");
        module.getScopes().add(structureManagerScopeQualifier);

        // EditStructureActivity gets a registered scope with no bindings of its own.
        org.koin.core.qualifier.TypeQualifier editStructureScopeQualifier = new org.koin.core.qualifier.TypeQualifier(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(EditStructureActivity.class));
        HashSet editStructureDefinitions = module.getDefinitions();

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editStructureScopeQualifier, "scopeQualifier");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editStructureDefinitions, "definitions");
        module.getScopes().add(editStructureScopeQualifier);

        // EditRoomActivity's scope is registered without any scoped beans.
        org.koin.core.qualifier.TypeQualifier editRoomScopeQualifier = new org.koin.core.qualifier.TypeQualifier(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(EditRoomActivity.class));
        HashSet editRoomDefinitions = module.getDefinitions();

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editRoomScopeQualifier, "scopeQualifier");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editRoomDefinitions, "definitions");
        module.getScopes().add(editRoomScopeQualifier);

        // EditDeviceActivity's scope is registered and left empty.
        org.koin.core.qualifier.TypeQualifier editDeviceScopeQualifier = new org.koin.core.qualifier.TypeQualifier(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(EditDeviceActivity.class));
        HashSet editDeviceDefinitions = module.getDefinitions();

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editDeviceScopeQualifier, "scopeQualifier");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editDeviceDefinitions, "definitions");
        module.getScopes().add(editDeviceScopeQualifier);

        // CreateRoomActivity's scope is registered with no bindings.
        org.koin.core.qualifier.TypeQualifier createRoomScopeQualifier = new org.koin.core.qualifier.TypeQualifier(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(CreateRoomActivity.class));
        HashSet createRoomDefinitions = module.getDefinitions();

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(createRoomScopeQualifier, "scopeQualifier");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(createRoomDefinitions, "definitions");
        module.getScopes().add(createRoomScopeQualifier);

        // SelectDeviceForRoomActivity's scope is registered with no bindings of its own.
        org.koin.core.qualifier.TypeQualifier selectDeviceForRoomScopeQualifier = new org.koin.core.qualifier.TypeQualifier(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SelectDeviceForRoomActivity.class));
        HashSet selectDeviceForRoomDefinitions = module.getDefinitions();

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectDeviceForRoomScopeQualifier, "scopeQualifier");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectDeviceForRoomDefinitions, "definitions");
        module.getScopes().add(selectDeviceForRoomScopeQualifier);

        // RoomManagerActivity's scope is registered and has no scoped beans.
        org.koin.core.qualifier.TypeQualifier roomManagerScopeQualifier = new org.koin.core.qualifier.TypeQualifier(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(RoomManagerActivity.class));
        HashSet roomManagerDefinitions = module.getDefinitions();

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(roomManagerScopeQualifier, "scopeQualifier");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(roomManagerDefinitions, "definitions");
        module.getScopes().add(roomManagerScopeQualifier);

        // DeviceControlActivity's scope is registered without bindings.
        org.koin.core.qualifier.TypeQualifier deviceControlScopeQualifier = new org.koin.core.qualifier.TypeQualifier(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DeviceControlActivity.class));
        HashSet deviceControlDefinitions = module.getDefinitions();

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deviceControlScopeQualifier, "scopeQualifier");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deviceControlDefinitions, "definitions");
        module.getScopes().add(deviceControlScopeQualifier);

        // FanControlActivity's scope is registered with nothing bound inside it.
        org.koin.core.qualifier.TypeQualifier fanControlScopeQualifier = new org.koin.core.qualifier.TypeQualifier(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(FanControlActivity.class));
        HashSet fanControlDefinitions = module.getDefinitions();

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fanControlScopeQualifier, "scopeQualifier");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fanControlDefinitions, "definitions");
        module.getScopes().add(fanControlScopeQualifier);

        // ControlThermostatActivity's scope is registered, with no scoped bindings.
        org.koin.core.qualifier.TypeQualifier controlThermostatScopeQualifier = new org.koin.core.qualifier.TypeQualifier(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ControlThermostatActivity.class));
        HashSet controlThermostatDefinitions = module.getDefinitions();

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(controlThermostatScopeQualifier, "scopeQualifier");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(controlThermostatDefinitions, "definitions");
        module.getScopes().add(controlThermostatScopeQualifier);

        // DeviceDetailActivity's scope is registered without bindings.
        org.koin.core.qualifier.TypeQualifier deviceDetailScopeQualifier = new org.koin.core.qualifier.TypeQualifier(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DeviceDetailActivity.class));
        HashSet deviceDetailDefinitions = module.getDefinitions();

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deviceDetailScopeQualifier, "scopeQualifier");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deviceDetailDefinitions, "definitions");
        module.getScopes().add(deviceDetailScopeQualifier);

        // UnlinkActivity's scope is registered, with no beans of its own.
        org.koin.core.qualifier.TypeQualifier unlinkAccountQualifier = new org.koin.core.qualifier.TypeQualifier(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(UnlinkActivity.class));
        HashSet unlinkAccountDefinitions = module.getDefinitions();

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(unlinkAccountQualifier, "scopeQualifier");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(unlinkAccountDefinitions, "definitions");
        module.getScopes().add(unlinkAccountQualifier);

        // EditStructureLocationActivity's scope is registered and left empty.
        org.koin.core.qualifier.TypeQualifier editStructureLocationQualifier = new org.koin.core.qualifier.TypeQualifier(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(EditStructureLocationActivity.class));
        HashSet editStructureLocDefinitions = module.getDefinitions();

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editStructureLocationQualifier, "scopeQualifier");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editStructureLocDefinitions, "definitions");
        module.getScopes().add(editStructureLocationQualifier);

        // ManufactureActivity's scope is registered with no bindings.
        org.koin.core.qualifier.TypeQualifier manufacturerMainQualifier = new org.koin.core.qualifier.TypeQualifier(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ManufactureActivity.class));
        HashSet manufacturerMainDefinitions = module.getDefinitions();

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(manufacturerMainQualifier, "scopeQualifier");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(manufacturerMainDefinitions, "definitions");
        module.getScopes().add(manufacturerMainQualifier);

        // ResyncResultActivity's scope is registered without scoped beans.
        org.koin.core.qualifier.TypeQualifier resyncResultQualifier = new org.koin.core.qualifier.TypeQualifier(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ResyncResultActivity.class));
        HashSet resyncResultDefinitions = module.getDefinitions();

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(resyncResultQualifier, "scopeQualifier");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(resyncResultDefinitions, "definitions");
        module.getScopes().add(resyncResultQualifier);

        // SelectNewDeviceActivity's scope is registered with no bindings.
        org.koin.core.qualifier.TypeQualifier selectNewDeviceQualifier = new org.koin.core.qualifier.TypeQualifier(
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SelectNewDeviceActivity.class));
        HashSet selectNewDeviceDefinitions = module.getDefinitions();

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectNewDeviceQualifier, "scopeQualifier");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectNewDeviceDefinitions, "definitions");
        module.getScopes().add(selectNewDeviceQualifier);

        // SetupStructureLocationActivity's scope is registered and left empty.
        org.koin.core.qualifier.TypeQualifier setupStructureLocationQualifier = new org.koin.core.qualifier.TypeQualifier(
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SetupStructureLocationActivity.class));
        HashSet setupStructureLocationDefinitions = module.getDefinitions();

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(setupStructureLocationQualifier, "scopeQualifier");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(setupStructureLocationDefinitions, "definitions");
        module.getScopes().add(setupStructureLocationQualifier);


        // EditSpeakerLocationActivity's scope is registered with no bindings of its own.
        org.koin.core.qualifier.TypeQualifier editSpeakerLocationQualifier = new org.koin.core.qualifier.TypeQualifier(
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(EditSpeakerLocationActivity.class));
        HashSet editSpeakerLocationDefinitions = module.getDefinitions();

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editSpeakerLocationQualifier, "scopeQualifier");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editSpeakerLocationDefinitions, "definitions");

        module.getScopes().add(editSpeakerLocationQualifier);


        // SetupHCLocationActivity's scope is registered without bindings.
        org.koin.core.qualifier.TypeQualifier setupHcLocationQualifier = new org.koin.core.qualifier.TypeQualifier(
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SetupHCLocationActivity.class));
        HashSet setupHcLocationDefinitions = module.getDefinitions();

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(setupHcLocationQualifier, "scopeQualifier");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(setupHcLocationDefinitions, "definitions");

        module.getScopes().add(setupHcLocationQualifier);


        // SetupSpeakerRoomActivity's scope is registered with no scoped beans.
        org.koin.core.qualifier.TypeQualifier setupSpeakerRoomQualifier = new org.koin.core.qualifier.TypeQualifier(
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SetupSpeakerRoomActivity.class));
        HashSet setupSpeakerRoomDefinitions = module.getDefinitions();

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(setupSpeakerRoomQualifier, "scopeQualifier");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(setupSpeakerRoomDefinitions, "definitions");
        module.getScopes().add(setupSpeakerRoomQualifier);

        /**
         * zone
         */

        org.koin.core.qualifier.TypeQualifier zoneManagerQualifier = new org.koin.core.qualifier.TypeQualifier(
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ZoneManagerActivity.class));
        HashSet zoneManagerDefinitions = module.getDefinitions();

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(zoneManagerQualifier, "scopeQualifier");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(zoneManagerDefinitions, "definitions");

        module.getScopes().add(zoneManagerQualifier);


        // SelectRoomForZoneActivity's scope is registered, with no bindings.
        org.koin.core.qualifier.TypeQualifier selectRoomForZoneQualifier = new org.koin.core.qualifier.TypeQualifier(
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SelectRoomForZoneActivity.class));
        HashSet selectRoomForZoneDefinitions = module.getDefinitions();

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectRoomForZoneQualifier, "scopeQualifier");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectRoomForZoneDefinitions, "definitions");

        module.getScopes().add(selectRoomForZoneQualifier);


        // EditZoneActivity's scope is registered and left empty.
        org.koin.core.qualifier.TypeQualifier editZoneQualifier = new org.koin.core.qualifier.TypeQualifier(
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(EditZoneActivity.class));
        HashSet editZoneDefinitions = module.getDefinitions();

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editZoneQualifier, "scopeQualifier");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editZoneDefinitions, "definitions");
        module.getScopes().add(editZoneQualifier);


        // SelectHarmanLocationActivity's scope is registered with no bindings of its own.
        org.koin.core.qualifier.TypeQualifier selectHarmanLocationQualifier = new org.koin.core.qualifier.TypeQualifier(
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SelectHarmanLocationActivity.class));
        HashSet selectHarmanLocationDefinitions = module.getDefinitions();

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectHarmanLocationQualifier, "scopeQualifier");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectHarmanLocationDefinitions, "definitions");
        module.getScopes().add(selectHarmanLocationQualifier);

        // ApSuccessActivity's scope is registered without bindings. The scopes from here on carry
        // bindings again.
        org.koin.core.qualifier.TypeQualifier apSuccessQualifier = new org.koin.core.qualifier.TypeQualifier(
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ApSuccessActivity.class));
        HashSet apSuccessDefinitions = module.getDefinitions();

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apSuccessQualifier, "scopeQualifier");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apSuccessDefinitions, "definitions");
        module.getScopes().add(apSuccessQualifier);

        org.koin.core.qualifier.TypeQualifier nightModeScope = new org.koin.core.qualifier.TypeQualifier(
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(NightModeControlActivity.class));
        HashSet nightModeDefinitions = module.getDefinitions();

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(nightModeScope, "scopeQualifier");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(nightModeDefinitions, "definitions");
        // SessionHandlerDefinition creates the RoomPresenter for NightModeControlActivity scopes.
        // It is the only binding in that scope.
        SessionHandlerDefinition nightModeDefinition = SessionHandlerDefinition.instance;
        org.koin.core.definition.Options nightModeOptions = new org.koin.core.definition.Options(false, false, false);
        // RoomPresenter is bound in this scope and nowhere else in the module. A request for
        // RoomPresenter from any other scope finds no definition here.
        org.koin.core.definition.BeanDefinition nightModeDef = new org.koin.core.definition.BeanDefinition<>(nightModeScope,
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(RoomPresenter.class), null, nightModeDefinition, org.koin.core.definition.Kind.Single, emptyList, nightModeOptions, new org.koin.core.definition.Properties());
        org.koin.core.module.ModuleKt.addDefinition(nightModeDefinitions, nightModeDef);
        module.getScopes().add(nightModeScope);

        org.koin.core.qualifier.TypeQualifier setupLumiSpeaker = new org.koin.core.qualifier.TypeQualifier(
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SetupLumiSpeakerActivity.class));

        HashSet setupLumiSpeakerDefinitions = module.getDefinitions();

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(setupLumiSpeaker, "scopeQualifier");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(setupLumiSpeakerDefinitions, "definitions");


        // The SetupLumiSpeakerActivity scope holds three Single bindings with three different
        // primary classes, so none of them conflicts with another. Its AuthorizationPresenter
        // comes from ServiceFactory.oneInstance, unlike MainActivity's, which comes from
        // zeroInstance.
        ServiceFactory oneInstanceService = ServiceFactory.oneInstance;
        org.koin.core.definition.Options singleInt = new org.koin.core.definition.Options(false, false, false);
        org.koin.core.definition.BeanDefinition introDefinition = new org.koin.core.definition.BeanDefinition<>(setupLumiSpeaker,
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AuthorizationPresenter.class), null, oneInstanceService, org.koin.core.definition.Kind.Single, emptyList, singleInt, new org.koin.core.definition.Properties());
        org.koin.core.module.ModuleKt.addDefinition(setupLumiSpeakerDefinitions, introDefinition);

        ComponentFactory2 twoInstanceFactory2 = ComponentFactory2.twoInstance;
        org.koin.core.definition.Options emailController = new org.koin.core.definition.Options(false, false, false);
        // This VoiceSession uses ComponentFactory2.twoInstance and is the third scoped
        // VoiceSession binding so far. It stays distinct from the others through its scope
        // qualifier.
        org.koin.core.definition.BeanDefinition emailDefinition = new org.koin.core.definition.BeanDefinition<>(setupLumiSpeaker,
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(VoiceSession.class), null, twoInstanceFactory2, org.koin.core.definition.Kind.Single, emptyList, emailController, new org.koin.core.definition.Properties());
        org.koin.core.module.ModuleKt.addDefinition(setupLumiSpeakerDefinitions, emailDefinition);


        // The local is named oneInstanceComponent but holds ComponentFactory.zeroInstance.
        // ApActivity's AuthorizationController below uses ComponentFactory.oneInstance. When
        // changing either binding, follow the field that is read, not the local's name.
        ComponentFactory oneInstanceComponent = ComponentFactory.zeroInstance;
        org.koin.core.definition.Options phoneController = new org.koin.core.definition.Options(false, false, false);
        org.koin.core.definition.BeanDefinition phoneDefinition = new org.koin.core.definition.BeanDefinition<>(setupLumiSpeaker,
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AuthorizationController.class), null, oneInstanceComponent, org.koin.core.definition.Kind.Single, emptyList, phoneController, new org.koin.core.definition.Properties());
        org.koin.core.module.ModuleKt.addDefinition(setupLumiSpeakerDefinitions, phoneDefinition);


        // The scope is registered after its three bindings were added. Registration order within a
        // block does not affect the result, because each binding already names this scope
        // qualifier itself.
        module.getScopes().add(setupLumiSpeaker);

        org.koin.core.qualifier.TypeQualifier skillDetailQualifier = new org.koin.core.qualifier.TypeQualifier(
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SkillDetailActivity.class));
        HashSet skillDetailDefinitions = module.getDefinitions();

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(skillDetailQualifier, "scopeQualifier");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(skillDetailDefinitions, "definitions");

        // SkillDetailActivity's scope binds ZonePresenter through SessionCacheDefinition, with one
        // presenter per open scope.
        SessionCacheDefinition zoneDefinition = SessionCacheDefinition.instance;
        org.koin.core.definition.Options zoneOptions = new org.koin.core.definition.Options(false, false, false);
        org.koin.core.definition.BeanDefinition zoneDefinitionBean = new org.koin.core.definition.BeanDefinition<>(skillDetailQualifier,
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ZonePresenter.class), null, zoneDefinition, org.koin.core.definition.Kind.Single, emptyList, zoneOptions, new org.koin.core.definition.Properties());
        org.koin.core.module.ModuleKt.addDefinition(skillDetailDefinitions, zoneDefinitionBean);

        module.getScopes().add(skillDetailQualifier);

        // StateSyncer is a root Factory binding that sits between two scope blocks. Its position
        // has no effect, because it carries the root-scope qualifier. Each request builds a new
        // StateSyncer through PresenterDefinition.
        PresenterDefinition stateSyncerDefinition = PresenterDefinition.INSTANCE;
        org.koin.core.definition.Options stateSyncerOptions = module.makeOptions(false, false);
        org.koin.core.definition.BeanDefinition stateSyncerDef = new org.koin.core.definition.BeanDefinition<>(rootScopeQualifier,
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(StateSyncer.class), null, stateSyncerDefinition, org.koin.core.definition.Kind.Factory, emptyList, stateSyncerOptions, new org.koin.core.definition.Properties());
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), stateSyncerDef);

        // The local is named stateListenerQualifier, but it is keyed on SettingActivity's class.
        // The two bindings that follow belong to SettingActivity scopes.
        org.koin.core.qualifier.TypeQualifier stateListenerQualifier = new org.koin.core.qualifier.TypeQualifier(
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SettingActivity.class));
        HashSet stateListenerDefinitions = module.getDefinitions();

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(stateListenerQualifier, "scopeQualifier");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(stateListenerDefinitions, "definitions");

        // RepositoryDefinition2 creates the StateListener, one per open SettingActivity scope.
        RepositoryDefinition2 stateDefinition = RepositoryDefinition2.INSTANCE;
        org.koin.core.definition.Options stateOptions = new org.koin.core.definition.Options(false, false, false);
        org.koin.core.definition.BeanDefinition stateDefinitionBean = new org.koin.core.definition.BeanDefinition<>(stateListenerQualifier,
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(StateListener.class), null, stateDefinition, org.koin.core.definition.Kind.Single, emptyList, stateOptions, new org.koin.core.definition.Properties());
        org.koin.core.module.ModuleKt.addDefinition(stateListenerDefinitions, stateDefinitionBean);
        // ComponentFactory2.threeInstance supplies the fourth scoped VoiceSession binding, for
        // SettingActivity. This scope therefore holds two different classes, StateListener and
        // VoiceSession.
        ComponentFactory2 threeInstanceFactory2 = ComponentFactory2.threeInstance;
        org.koin.core.definition.Options twiOptions = new org.koin.core.definition.Options(false, false, false);
        org.koin.core.definition.BeanDefinition twiDefinition = new org.koin.core.definition.BeanDefinition<>(stateListenerQualifier,
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(VoiceSession.class), null, threeInstanceFactory2, org.koin.core.definition.Kind.Single, emptyList, twiOptions, new org.koin.core.definition.Properties());
        org.koin.core.module.ModuleKt.addDefinition(stateListenerDefinitions, twiDefinition);

        module.getScopes().add(stateListenerQualifier);

        org.koin.core.qualifier.TypeQualifier speakerQualifier = new org.koin.core.qualifier.TypeQualifier(
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SpeakerActivity.class));
        HashSet speakerDefinitions = module.getDefinitions();

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(speakerQualifier, "scopeQualifier");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(speakerDefinitions, "definitions");

        // The SpeakerActivity scope binds ManufacturerPresenter through AppConfigDefinition, as a
        // single instance per open scope.
        AppConfigDefinition appConfigDefinition = AppConfigDefinition.INSTANCE;
        org.koin.core.definition.Options appConfigOptions = new org.koin.core.definition.Options(false, false, false);
        org.koin.core.definition.BeanDefinition appConfigDefinitionBean = new org.koin.core.definition.BeanDefinition<>(speakerQualifier,
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ManufacturerPresenter.class), null, appConfigDefinition, org.koin.core.definition.Kind.Single, emptyList, appConfigOptions, new org.koin.core.definition.Properties());
        org.koin.core.module.ModuleKt.addDefinition(speakerDefinitions, appConfigDefinitionBean);
        module.getScopes().add(speakerQualifier);

        // This scope is keyed on a fragment class rather than an activity. DeviceListPresenter is
        // therefore tied to a scope opened for HomeFragment, and ControllerDefinition builds it
        // once per such scope.
        org.koin.core.qualifier.TypeQualifier homeFragmentQualifier = new org.koin.core.qualifier.TypeQualifier(
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(HomeFragment.class));
        HashSet homeFragmentDefinitions = module.getDefinitions();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(homeFragmentQualifier, "scopeQualifier");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(homeFragmentDefinitions, "definitions");

        ControllerDefinition controllerDefinition = ControllerDefinition.INSTANCE;
        org.koin.core.definition.Options controllerOptions = new org.koin.core.definition.Options(false, false, false);
        org.koin.core.definition.BeanDefinition controllerDefinitionBean = new org.koin.core.definition.BeanDefinition<>(homeFragmentQualifier,
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DeviceListPresenter.class), null, controllerDefinition, org.koin.core.definition.Kind.Single, emptyList, controllerOptions, new org.koin.core.definition.Properties());
        org.koin.core.module.ModuleKt.addDefinition(homeFragmentDefinitions, controllerDefinitionBean);
        module.getScopes().add(homeFragmentQualifier);

        org.koin.core.qualifier.TypeQualifier apQualifier = new org.koin.core.qualifier.TypeQualifier(
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ApActivity.class));
        HashSet apDefinitions = module.getDefinitions();

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apQualifier, "scopeQualifier");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apDefinitions, "definitions");

        // ApActivity's AuthorizationController comes from ComponentFactory.oneInstance. It shares
        // its class with the SetupLumiSpeakerActivity binding but not its scope qualifier, so the
        // two coexist.
        ComponentFactory oneInstanceComponentFactory = ComponentFactory.oneInstance;
        org.koin.core.definition.Options apOptions = new org.koin.core.definition.Options(false, false, false);
        org.koin.core.definition.BeanDefinition apDefinitionBean = new org.koin.core.definition.BeanDefinition<>(apQualifier,
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AuthorizationController.class), null, oneInstanceComponentFactory, org.koin.core.definition.Kind.Single, emptyList, apOptions, new org.koin.core.definition.Properties());
        org.koin.core.module.ModuleKt.addDefinition(apDefinitions, apDefinitionBean);
        module.getScopes().add(apQualifier);

        // The last two bindings return to the root scope. CarCommand is a single shared instance
        // built by NoOpHandlerDefinition on its first request.
        NoOpHandlerDefinition noOpHandlerDefinition = NoOpHandlerDefinition.INSTANCE;
        org.koin.core.definition.Options carCommandOptions = module.makeOptions(false, false);
        org.koin.core.definition.BeanDefinition carCommandDef = new org.koin.core.definition.BeanDefinition<>(rootScopeQualifier,
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(CarCommand.class), null, noOpHandlerDefinition, org.koin.core.definition.Kind.Single, emptyList, carCommandOptions, new org.koin.core.definition.Properties());
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), carCommandDef);

        CameraDirectionHandlerDefinition carSettingsReaderDefinition = CameraDirectionHandlerDefinition.INSTANCE;
        org.koin.core.definition.Options carSettingsReaderOptions = module.makeOptions(false, false);
        // CarSettingsReader is a root singleton created by CameraDirectionHandlerDefinition. There
        // is one reader per Koin instance, shared by every consumer.
        org.koin.core.definition.BeanDefinition carSettingsReaderDef = new org.koin.core.definition.BeanDefinition<>(rootScopeQualifier,
                kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(CarSettingsReader.class), null, carSettingsReaderDefinition, org.koin.core.definition.Kind.Single, emptyList, carSettingsReaderOptions, new org.koin.core.definition.Properties());
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), carSettingsReaderDef);
        // Unit satisfies Function1's Object return type. The builder keeps the module that was
        // passed in, so all the effect of this method lies in what it added to that module.
        return kotlin.Unit.INSTANCE;
    }

    /**
     * The arity of 1 given to Lambda matches the single receiver argument that invoke takes.
     */
    public SmartHomeModuleDefinitions() {
        super(1);
    }
}
