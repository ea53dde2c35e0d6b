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
 * Fills one module with root bindings and with scopes keyed by activity or fragment classes. The
 * class has no instance fields, so the shared instance below can serve every call.
 */
public final class SmartHomeModuleDefinitions extends o.z.c.m_2 implements o.z.b.l {

    /**
     * Stateless, so this one instance is the one passed when the module is built.
     */
    public static final SmartHomeModuleDefinitions instance = new SmartHomeModuleDefinitions();

    /**
     * Takes the module under construction and returns o.s.a. Every binding goes into the module's
     * single definition set, and every scope qualifier into module.c_3. A receiver of any other
     * type fails the cast with ClassCastException.
     */
    @Override
    public Object invoke(Object receiver) {
        g0.c.c.j.a module = (g0.c.c.j.a) receiver;
        o.z.c.k.e(module, "$receiver");
        // Each scope qualifier is built from a screen class. Bindings created with lumiQualifier
        // belong to the LumiActivity scope, not to the root.
        g0.c.c.l.c lumiQualifier = new g0.c.c.l.c(o.z.c.x.a(LumiActivity.class));
        // Every scope block reads the same module.d set. The per-scope locals are aliases of one
        // HashSet, not separate collections, so all bindings of this module end up together in it.
        HashSet lumiDefinitions = module.d;

        o.z.c.k.e(lumiQualifier, "scopeQualifier");
        o.z.c.k.e(lumiDefinitions, "definitions");
        SessionManagerDefinition sessionManagerDefinition = SessionManagerDefinition.instance;
        // Scoped bindings build their own options with new g0.c.c.f.d(false, false, false, 4).
        // Root bindings further down call module.a(false, false) instead. Keep each block in its
        // own style when copying one.
        g0.c.c.f.d voiceControllerOptions = new g0.c.c.f.d(false, false, false, 4);
        // This one empty list is reused by every binding in the method.
        o.u.q emptyList = o.u.q.a_4;
        // VoiceController is bound only in the LumiActivity scope, built by
        // SessionManagerDefinition with kind Single.
        g0.c.c.f.a voiceControllerBean = new g0.c.c.f.a<>(lumiQualifier,
                o.z.c.x.a(VoiceController.class), null, sessionManagerDefinition, g0.c.c.f.c.Single, emptyList, voiceControllerOptions, null, 128);
        o.a.a.a.y0.m.o1.c.f(lumiDefinitions, voiceControllerBean);
        ComponentFactory2 zeroInstanceFactory2 = ComponentFactory2.zeroInstance;
        g0.c.c.f.d voiceSessionOptions = new g0.c.c.f.d(false, false, false, 4);
        // VoiceSession is bound in four scopes: LumiActivity, SplashActivity,
        // SetupLumiSpeakerActivity and SettingActivity. Each uses a different ComponentFactory2
        // instance (zeroInstance, oneInstance, twoInstance, threeInstance), so editing one scope's
        // VoiceSession leaves the others as they are.
        g0.c.c.f.a voiceSessionBean = new g0.c.c.f.a<>(lumiQualifier,
                o.z.c.x.a(VoiceSession.class), null, zeroInstanceFactory2, g0.c.c.f.c.Single, emptyList, voiceSessionOptions, null, 128);
        o.a.a.a.y0.m.o1.c.f(lumiDefinitions, voiceSessionBean);

        // Every scope block in this method ends by adding its qualifier to module.c_3, whether or
        // not it registered any bindings.
        module.c_3.add(lumiQualifier);

        g0.c.c.l.c splashQualifier = new g0.c.c.l.c(o.z.c.x.a(SplashActivity.class));
        HashSet splashDefinitions = module.d;

        o.z.c.k.e(splashQualifier, "scopeQualifier");
        o.z.c.k.e(splashDefinitions, "definitions");
        ComponentFactory2 oneInstanceFactory2 = ComponentFactory2.oneInstance;
        g0.c.c.f.d splashSessionOptions = new g0.c.c.f.d(false, false, false, 4);
        g0.c.c.f.a splashSession = new g0.c.c.f.a<>(splashQualifier,
                o.z.c.x.a(VoiceSession.class), null, oneInstanceFactory2, g0.c.c.f.c.Single, emptyList, splashSessionOptions, null, 128);
        o.a.a.a.y0.m.o1.c.f(splashDefinitions, splashSession);

        module.c_3.add(splashQualifier);

        // First root binding. String is a general type, so this one is registered with the name
        // "version_code_name" as well as its class.
        g0.c.c.l.b stringQualifier = o.a.a.a.y0.m.o1.c.z0("version_code_name");
        VersionDefinition versionDefinition = VersionDefinition.instance;
        g0.c.c.f.d versionOptions = module.a(false, false);
        // module.a is the qualifier passed to every root binding from here on, including those
        // written between scope blocks.
        g0.c.c.l.a rootScopeQualifier = module.a;
        g0.c.c.f.a versionDef = new g0.c.c.f.a<>(rootScopeQualifier,
                o.z.c.x.a(String.class), stringQualifier, versionDefinition, g0.c.c.f.c.Single, emptyList, versionOptions, null, 128);
        o.a.a.a.y0.m.o1.c.f(module.d, versionDef);

        ContextDefinition contextDefinition = ContextDefinition.instance;
        g0.c.c.f.d contextOptions = module.a(false, false);
        g0.c.c.f.a contextDef = new g0.c.c.f.a<>(rootScopeQualifier, o.z.c.x.a(ActivityTracker.class),
                null, contextDefinition, g0.c.c.f.c.Single, emptyList, contextOptions, null, 128);
        o.a.a.a.y0.m.o1.c.f(module.d, contextDef);

        // AudioManager is registered with the name "audio_manager_inject" rather than by class
        // alone.
        g0.c.c.l.b audioManagerQualifier = o.a.a.a.y0.m.o1.c.z0("audio_manager_inject");
        AudioManagerFactory audioManagerDefinition = AudioManagerFactory.instance;
        g0.c.c.f.d audioManagerOptions = module.a(false, false);
        g0.c.c.f.a audioManagerDefiniton = new g0.c.c.f.a<>(rootScopeQualifier,
                o.z.c.x.a(AudioManager.class), audioManagerQualifier, audioManagerDefinition, g0.c.c.f.c.Single, emptyList, audioManagerOptions, null, 128);
        o.a.a.a.y0.m.o1.c.f(module.d, audioManagerDefiniton);

        UserDataDefinition userDataDefinition = UserDataDefinition.instance;
        g0.c.c.f.d userDataOptions = module.a(false, false);
        g0.c.c.f.a userData = new g0.c.c.f.a<>(rootScopeQualifier,
                o.z.c.x.a(UserData.class), null, userDataDefinition, g0.c.c.f.c.Single, emptyList, userDataOptions, null, 128);
        o.a.a.a.y0.m.o1.c.f(module.d, userData);

        StateRepositoryDefinition stateRepositoryDefinition = StateRepositoryDefinition.instance;
        g0.c.c.f.d stateRepositoryOptions = module.a(false, false);
        // ManufacturerRepository, StructureRepository, DeviceRepository, SmartHomeServices,
        // AuthorizationRepository and ExternalServiceQuery are registered with kind Factory. The
        // other root bindings above and below use Single, so changing a kind here changes only
        // that one type.
        g0.c.c.f.a stateRepositoryDef = new g0.c.c.f.a<>(rootScopeQualifier,
                o.z.c.x.a(ManufacturerRepository.class), null, stateRepositoryDefinition, g0.c.c.f.c.Factory, emptyList, stateRepositoryOptions, null, 128);
        o.a.a.a.y0.m.o1.c.f(module.d, stateRepositoryDef);

        DeviceDefinition deviceDefinition = DeviceDefinition.instance;
        g0.c.c.f.d deviceOptions = module.a(false, false);
        g0.c.c.f.a deviceDef = new g0.c.c.f.a<>(rootScopeQualifier,
                o.z.c.x.a(StructureRepository.class), null, deviceDefinition, g0.c.c.f.c.Factory, emptyList, deviceOptions, null, 128);
        o.a.a.a.y0.m.o1.c.f(module.d, deviceDef);

        DeviceStateDefinition deviceStateDefinition = DeviceStateDefinition.instance;
        g0.c.c.f.d deviceStateOptions = module.a(false, false);
        g0.c.c.f.a deviceStateDef = new g0.c.c.f.a<>(rootScopeQualifier,
                o.z.c.x.a(DeviceRepository.class), null, deviceStateDefinition, g0.c.c.f.c.Factory, emptyList, deviceStateOptions, null, 128);
        o.a.a.a.y0.m.o1.c.f(module.d, deviceStateDef);

        KikiServiceDefinition kikiServiceDefinition = KikiServiceDefinition.instance;
        g0.c.c.f.d kikiServiceOptions = module.a(false, false);
        g0.c.c.f.a kikiServiceDef = new g0.c.c.f.a<>(rootScopeQualifier,
                o.z.c.x.a(SmartHomeServices.class), null, kikiServiceDefinition, g0.c.c.f.c.Factory, emptyList, kikiServiceOptions, null, 128);
        o.a.a.a.y0.m.o1.c.f(module.d, kikiServiceDef);

        GatewayDefinition gatewayDefinition = GatewayDefinition.instance;
        g0.c.c.f.d gatewayOptions = module.a(false, false);
        g0.c.c.f.a gatewayDef = new g0.c.c.f.a<>(rootScopeQualifier,
                o.z.c.x.a(AuthorizationRepository.class), null, gatewayDefinition, g0.c.c.f.c.Factory, emptyList, gatewayOptions, null, 128);
        o.a.a.a.y0.m.o1.c.f(module.d, gatewayDef);

        NamedGatewayDefinition namedGatewayDefinition = NamedGatewayDefinition.instance;
        g0.c.c.f.d namedGatewayOptions = module.a(false, false);
        g0.c.c.f.a namedGatewayDef = new g0.c.c.f.a<>(rootScopeQualifier,
                o.z.c.x.a(ExternalServiceQuery.class), null, namedGatewayDefinition, g0.c.c.f.c.Factory, emptyList, namedGatewayOptions, null, 128);
        o.a.a.a.y0.m.o1.c.f(module.d, namedGatewayDef);

        // DeviceStateHolder is registered with the name "session_data".
        g0.c.c.l.b keyQualifier = o.a.a.a.y0.m.o1.c.z0("session_data");
        DirectiveProviderDefinition directiveProviderDefinition = DirectiveProviderDefinition.instance;
        g0.c.c.f.d directiveProviderOptions = module.a(false, false);
        g0.c.c.f.a directiveProviderDef = new g0.c.c.f.a<>(rootScopeQualifier,
                o.z.c.x.a(DeviceStateHolder.class), keyQualifier, directiveProviderDefinition, g0.c.c.f.c.Single, emptyList, directiveProviderOptions, null, 128);
        o.a.a.a.y0.m.o1.c.f(module.d, directiveProviderDef);

        // ManufacturerLinkPresenter is registered with the name "smart_home_presenter", with kind
        // Single.
        g0.c.c.l.b smartHomePresenterQualifier = o.a.a.a.y0.m.o1.c.z0("smart_home_presenter");
        SessionDataDefinition sessionDataDefinition = SessionDataDefinition.instance;
        g0.c.c.f.d smartHomePresenterOptions = module.a(false, false);
        g0.c.c.f.a findDeviceSessionDef = new g0.c.c.f.a<>(rootScopeQualifier,
                o.z.c.x.a(ManufacturerLinkPresenter.class), smartHomePresenterQualifier, sessionDataDefinition, g0.c.c.f.c.Single, emptyList, smartHomePresenterOptions, null, 128);
        o.a.a.a.y0.m.o1.c.f(module.d, findDeviceSessionDef);

        // StructureDialogListener is registered with the name "home_manager_presenter", with kind
        // Single.
        g0.c.c.l.b sharedSessionQualifier = o.a.a.a.y0.m.o1.c.z0("home_manager_presenter");
        SessionStoreDefinition sessionStoreDefinition = SessionStoreDefinition.instance;
        g0.c.c.f.d sessionStoreOptions = module.a(false, false);
        g0.c.c.f.a structureDialogDef = new g0.c.c.f.a<>(rootScopeQualifier,
                o.z.c.x.a(StructureDialogListener.class), sharedSessionQualifier, sessionStoreDefinition, g0.c.c.f.c.Single, emptyList, sessionStoreOptions, null, 128);
        o.a.a.a.y0.m.o1.c.f(module.d, structureDialogDef);

        // AuthorizationPresenter is bound in two scopes. Here it comes from
        // ServiceFactory.zeroInstance; under SetupLumiSpeakerActivity it comes from
        // ServiceFactory.oneInstance.
        g0.c.c.l.c mainActivityScopeQualifier = new g0.c.c.l.c(o.z.c.x.a(MainActivity.class));
        HashSet mainActivityDefinitions = module.d;

        o.z.c.k.e(mainActivityScopeQualifier, "scopeQualifier");
        o.z.c.k.e(mainActivityDefinitions, "definitions");
        ServiceFactory zeroInstanceService = ServiceFactory.zeroInstance;
        g0.c.c.f.d mainActivityOptions = new g0.c.c.f.d(false, false, false, 4);
        g0.c.c.f.a mainActivityDef = new g0.c.c.f.a<>(mainActivityScopeQualifier,
                o.z.c.x.a(AuthorizationPresenter.class), null, zeroInstanceService, g0.c.c.f.c.Single, emptyList, mainActivityOptions, null, 128);
        o.a.a.a.y0.m.o1.c.f(mainActivityDefinitions, mainActivityDef);
        module.c_3.add(mainActivityScopeQualifier);

        // From StructureManagerActivity through ApSuccessActivity, each scope is declared with no
        // bindings of its own. module.d is read and passed to o.z.c.k.e but not changed, and only
        // the qualifier is added.
        g0.c.c.l.c structureManagerScopeQualifier = new g0.c.c.l.c(o.z.c.x.a(StructureManagerActivity.class));
        HashSet structureManagerDefinitions = module.d;

        o.z.c.k.e(structureManagerScopeQualifier, "scopeQualifier");
        o.z.c.k.e(structureManagerDefinitions, "definitions");
        module.c_3.add(structureManagerScopeQualifier);

        g0.c.c.l.c editStructureScopeQualifier = new g0.c.c.l.c(o.z.c.x.a(EditStructureActivity.class));
        HashSet editStructureDefinitions = module.d;

        o.z.c.k.e(editStructureScopeQualifier, "scopeQualifier");
        o.z.c.k.e(editStructureDefinitions, "definitions");
        module.c_3.add(editStructureScopeQualifier);

        g0.c.c.l.c editRoomScopeQualifier = new g0.c.c.l.c(o.z.c.x.a(EditRoomActivity.class));
        HashSet editRoomDefinitions = module.d;

        o.z.c.k.e(editRoomScopeQualifier, "scopeQualifier");
        o.z.c.k.e(editRoomDefinitions, "definitions");
        module.c_3.add(editRoomScopeQualifier);

        g0.c.c.l.c editDeviceScopeQualifier = new g0.c.c.l.c(o.z.c.x.a(EditDeviceActivity.class));
        HashSet editDeviceDefinitions = module.d;

        o.z.c.k.e(editDeviceScopeQualifier, "scopeQualifier");
        o.z.c.k.e(editDeviceDefinitions, "definitions");
        module.c_3.add(editDeviceScopeQualifier);

        g0.c.c.l.c createRoomScopeQualifier = new g0.c.c.l.c(o.z.c.x.a(CreateRoomActivity.class));
        HashSet createRoomDefinitions = module.d;

        o.z.c.k.e(createRoomScopeQualifier, "scopeQualifier");
        o.z.c.k.e(createRoomDefinitions, "definitions");
        module.c_3.add(createRoomScopeQualifier);

        g0.c.c.l.c selectDeviceForRoomScopeQualifier = new g0.c.c.l.c(o.z.c.x.a(SelectDeviceForRoomActivity.class));
        HashSet selectDeviceForRoomDefinitions = module.d;

        o.z.c.k.e(selectDeviceForRoomScopeQualifier, "scopeQualifier");
        o.z.c.k.e(selectDeviceForRoomDefinitions, "definitions");
        module.c_3.add(selectDeviceForRoomScopeQualifier);

        g0.c.c.l.c roomManagerScopeQualifier = new g0.c.c.l.c(o.z.c.x.a(RoomManagerActivity.class));
        HashSet roomManagerDefinitions = module.d;

        o.z.c.k.e(roomManagerScopeQualifier, "scopeQualifier");
        o.z.c.k.e(roomManagerDefinitions, "definitions");
        module.c_3.add(roomManagerScopeQualifier);

        g0.c.c.l.c deviceControlScopeQualifier = new g0.c.c.l.c(o.z.c.x.a(DeviceControlActivity.class));
        HashSet deviceControlDefinitions = module.d;

        o.z.c.k.e(deviceControlScopeQualifier, "scopeQualifier");
        o.z.c.k.e(deviceControlDefinitions, "definitions");
        module.c_3.add(deviceControlScopeQualifier);

        g0.c.c.l.c fanControlScopeQualifier = new g0.c.c.l.c(o.z.c.x.a(FanControlActivity.class));
        HashSet fanControlDefinitions = module.d;

        o.z.c.k.e(fanControlScopeQualifier, "scopeQualifier");
        o.z.c.k.e(fanControlDefinitions, "definitions");
        module.c_3.add(fanControlScopeQualifier);

        g0.c.c.l.c controlThermostatScopeQualifier = new g0.c.c.l.c(o.z.c.x.a(ControlThermostatActivity.class));
        HashSet controlThermostatDefinitions = module.d;

        o.z.c.k.e(controlThermostatScopeQualifier, "scopeQualifier");
        o.z.c.k.e(controlThermostatDefinitions, "definitions");
        module.c_3.add(controlThermostatScopeQualifier);

        g0.c.c.l.c deviceDetailScopeQualifier = new g0.c.c.l.c(o.z.c.x.a(DeviceDetailActivity.class));
        HashSet deviceDetailDefinitions = module.d;

        o.z.c.k.e(deviceDetailScopeQualifier, "scopeQualifier");
        o.z.c.k.e(deviceDetailDefinitions, "definitions");
        module.c_3.add(deviceDetailScopeQualifier);

        // The scope is keyed by UnlinkActivity, even though the local names mention an account.
        g0.c.c.l.c unlinkAccountQualifier = new g0.c.c.l.c(o.z.c.x.a(UnlinkActivity.class));
        HashSet unlinkAccountDefinitions = module.d;

        o.z.c.k.e(unlinkAccountQualifier, "scopeQualifier");
        o.z.c.k.e(unlinkAccountDefinitions, "definitions");
        module.c_3.add(unlinkAccountQualifier);

        g0.c.c.l.c editStructureLocationQualifier = new g0.c.c.l.c(o.z.c.x.a(EditStructureLocationActivity.class));
        HashSet editStructureLocDefinitions = module.d;

        o.z.c.k.e(editStructureLocationQualifier, "scopeQualifier");
        o.z.c.k.e(editStructureLocDefinitions, "definitions");
        module.c_3.add(editStructureLocationQualifier);

        g0.c.c.l.c manufacturerMainQualifier = new g0.c.c.l.c(o.z.c.x.a(ManufactureActivity.class));
        HashSet manufacturerMainDefinitions = module.d;

        o.z.c.k.e(manufacturerMainQualifier, "scopeQualifier");
        o.z.c.k.e(manufacturerMainDefinitions, "definitions");
        module.c_3.add(manufacturerMainQualifier);

        g0.c.c.l.c resyncResultQualifier = new g0.c.c.l.c(o.z.c.x.a(ResyncResultActivity.class));
        HashSet resyncResultDefinitions = module.d;

        o.z.c.k.e(resyncResultQualifier, "scopeQualifier");
        o.z.c.k.e(resyncResultDefinitions, "definitions");
        module.c_3.add(resyncResultQualifier);

        g0.c.c.l.c selectNewDeviceQualifier = new g0.c.c.l.c(
                o.z.c.x.a(SelectNewDeviceActivity.class));
        HashSet selectNewDeviceDefinitions = module.d;

        o.z.c.k.e(selectNewDeviceQualifier, "scopeQualifier");
        o.z.c.k.e(selectNewDeviceDefinitions, "definitions");
        module.c_3.add(selectNewDeviceQualifier);

        g0.c.c.l.c setupStructureLocationQualifier = new g0.c.c.l.c(
                o.z.c.x.a(SetupStructureLocationActivity.class));
        HashSet setupStructureLocationDefinitions = module.d;

        o.z.c.k.e(setupStructureLocationQualifier, "scopeQualifier");
        o.z.c.k.e(setupStructureLocationDefinitions, "definitions");
        module.c_3.add(setupStructureLocationQualifier);


        g0.c.c.l.c editSpeakerLocationQualifier = new g0.c.c.l.c(
                o.z.c.x.a(EditSpeakerLocationActivity.class));
        HashSet editSpeakerLocationDefinitions = module.d;

        o.z.c.k.e(editSpeakerLocationQualifier, "scopeQualifier");
        o.z.c.k.e(editSpeakerLocationDefinitions, "definitions");

        module.c_3.add(editSpeakerLocationQualifier);


        g0.c.c.l.c setupHcLocationQualifier = new g0.c.c.l.c(
                o.z.c.x.a(SetupHCLocationActivity.class));
        HashSet setupHcLocationDefinitions = module.d;

        o.z.c.k.e(setupHcLocationQualifier, "scopeQualifier");
        o.z.c.k.e(setupHcLocationDefinitions, "definitions");

        module.c_3.add(setupHcLocationQualifier);


        g0.c.c.l.c setupSpeakerRoomQualifier = new g0.c.c.l.c(
                o.z.c.x.a(SetupSpeakerRoomActivity.class));
        HashSet setupSpeakerRoomDefinitions = module.d;

        o.z.c.k.e(setupSpeakerRoomQualifier, "scopeQualifier");
        o.z.c.k.e(setupSpeakerRoomDefinitions, "definitions");
        module.c_3.add(setupSpeakerRoomQualifier);

        /**
         * zone
         */

        g0.c.c.l.c zoneManagerQualifier = new g0.c.c.l.c(
                o.z.c.x.a(ZoneManagerActivity.class));
        HashSet zoneManagerDefinitions = module.d;

        o.z.c.k.e(zoneManagerQualifier, "scopeQualifier");
        o.z.c.k.e(zoneManagerDefinitions, "definitions");

        module.c_3.add(zoneManagerQualifier);


        // SelectRoomForZoneActivity scope has no bindings, like the other zone screens.
        g0.c.c.l.c selectRoomForZoneQualifier = new g0.c.c.l.c(
                o.z.c.x.a(SelectRoomForZoneActivity.class));
        HashSet selectRoomForZoneDefinitions = module.d;

        o.z.c.k.e(selectRoomForZoneQualifier, "scopeQualifier");
        o.z.c.k.e(selectRoomForZoneDefinitions, "definitions");

        module.c_3.add(selectRoomForZoneQualifier);


        g0.c.c.l.c editZoneQualifier = new g0.c.c.l.c(
                o.z.c.x.a(EditZoneActivity.class));
        HashSet editZoneDefinitions = module.d;

        o.z.c.k.e(editZoneQualifier, "scopeQualifier");
        o.z.c.k.e(editZoneDefinitions, "definitions");
        module.c_3.add(editZoneQualifier);


        g0.c.c.l.c selectHarmanLocationQualifier = new g0.c.c.l.c(
                o.z.c.x.a(SelectHarmanLocationActivity.class));
        HashSet selectHarmanLocationDefinitions = module.d;

        o.z.c.k.e(selectHarmanLocationQualifier, "scopeQualifier");
        o.z.c.k.e(selectHarmanLocationDefinitions, "definitions");
        module.c_3.add(selectHarmanLocationQualifier);

        g0.c.c.l.c apSuccessQualifier = new g0.c.c.l.c(
                o.z.c.x.a(ApSuccessActivity.class));
        HashSet apSuccessDefinitions = module.d;

        o.z.c.k.e(apSuccessQualifier, "scopeQualifier");
        o.z.c.k.e(apSuccessDefinitions, "definitions");
        module.c_3.add(apSuccessQualifier);

        // NightModeControlActivity scope holds the only RoomPresenter binding in this module,
        // built by SessionHandlerDefinition.
        g0.c.c.l.c nightModeScope = new g0.c.c.l.c(
                o.z.c.x.a(NightModeControlActivity.class));
        HashSet nightModeDefinitions = module.d;

        o.z.c.k.e(nightModeScope, "scopeQualifier");
        o.z.c.k.e(nightModeDefinitions, "definitions");
        SessionHandlerDefinition nightModeDefinition = SessionHandlerDefinition.instance;
        g0.c.c.f.d nightModeOptions = new g0.c.c.f.d(false, false, false, 4);
        g0.c.c.f.a nightModeDef = new g0.c.c.f.a<>(nightModeScope,
                o.z.c.x.a(RoomPresenter.class), null, nightModeDefinition, g0.c.c.f.c.Single, emptyList, nightModeOptions, null, 128);
        o.a.a.a.y0.m.o1.c.f(nightModeDefinitions, nightModeDef);
        module.c_3.add(nightModeScope);

        // SetupLumiSpeakerActivity scope holds three bindings: AuthorizationPresenter,
        // VoiceSession and AuthorizationController. All three are kind Single within this scope.
        g0.c.c.l.c setupLumiSpeaker = new g0.c.c.l.c(
                o.z.c.x.a(SetupLumiSpeakerActivity.class));

        HashSet setupLumiSpeakerDefinitions = module.d;

        o.z.c.k.e(setupLumiSpeaker, "scopeQualifier");
        o.z.c.k.e(setupLumiSpeakerDefinitions, "definitions");


        ServiceFactory oneInstanceService = ServiceFactory.oneInstance;
        g0.c.c.f.d singleInt = new g0.c.c.f.d(false, false, false, 4);
        g0.c.c.f.a introDefinition = new g0.c.c.f.a<>(setupLumiSpeaker,
                o.z.c.x.a(AuthorizationPresenter.class), null, oneInstanceService, g0.c.c.f.c.Single, emptyList, singleInt, null, 128);
        o.a.a.a.y0.m.o1.c.f(setupLumiSpeakerDefinitions, introDefinition);

        // This VoiceSession comes from ComponentFactory2.twoInstance, separate from the
        // VoiceSession factories in the other scopes.
        ComponentFactory2 twoInstanceFactory2 = ComponentFactory2.twoInstance;
        g0.c.c.f.d emailController = new g0.c.c.f.d(false, false, false, 4);
        g0.c.c.f.a emailDefinition = new g0.c.c.f.a<>(setupLumiSpeaker,
                o.z.c.x.a(VoiceSession.class), null, twoInstanceFactory2, g0.c.c.f.c.Single, emptyList, emailController, null, 128);
        o.a.a.a.y0.m.o1.c.f(setupLumiSpeakerDefinitions, emailDefinition);


        // AuthorizationController here comes from ComponentFactory.zeroInstance. The ApActivity
        // scope binds the same type from ComponentFactory.oneInstance.
        ComponentFactory oneInstanceComponent = ComponentFactory.zeroInstance;
        g0.c.c.f.d phoneController = new g0.c.c.f.d(false, false, false, 4);
        g0.c.c.f.a phoneDefinition = new g0.c.c.f.a<>(setupLumiSpeaker,
                o.z.c.x.a(AuthorizationController.class), null, oneInstanceComponent, g0.c.c.f.c.Single, emptyList, phoneController, null, 128);
        o.a.a.a.y0.m.o1.c.f(setupLumiSpeakerDefinitions, phoneDefinition);


        module.c_3.add(setupLumiSpeaker);

        // SkillDetailActivity scope binds ZonePresenter, built by SessionCacheDefinition.
        g0.c.c.l.c skillDetailQualifier = new g0.c.c.l.c(
                o.z.c.x.a(SkillDetailActivity.class));
        HashSet skillDetailDefinitions = module.d;

        o.z.c.k.e(skillDetailQualifier, "scopeQualifier");
        o.z.c.k.e(skillDetailDefinitions, "definitions");

        SessionCacheDefinition zoneDefinition = SessionCacheDefinition.instance;
        g0.c.c.f.d zoneOptions = new g0.c.c.f.d(false, false, false, 4);
        g0.c.c.f.a zoneDefinitionBean = new g0.c.c.f.a<>(skillDetailQualifier,
                o.z.c.x.a(ZonePresenter.class), null, zoneDefinition, g0.c.c.f.c.Single, emptyList, zoneOptions, null, 128);
        o.a.a.a.y0.m.o1.c.f(skillDetailDefinitions, zoneDefinitionBean);

        module.c_3.add(skillDetailQualifier);

        // This block sits among the scope blocks but passes rootScopeQualifier, so StateSyncer is
        // a root binding with kind Factory.
        PresenterDefinition stateSyncerDefinition = PresenterDefinition.instance;
        g0.c.c.f.d stateSyncerOptions = module.a(false, false);
        g0.c.c.f.a stateSyncerDef = new g0.c.c.f.a<>(rootScopeQualifier,
                o.z.c.x.a(StateSyncer.class), null, stateSyncerDefinition, g0.c.c.f.c.Factory, emptyList, stateSyncerOptions, null, 128);
        o.a.a.a.y0.m.o1.c.f(module.d, stateSyncerDef);

        // SettingActivity scope: StateListener from RepositoryDefinition2, plus its own
        // VoiceSession from ComponentFactory2.threeInstance.
        g0.c.c.l.c stateListenerQualifier = new g0.c.c.l.c(
                o.z.c.x.a(SettingActivity.class));
        HashSet stateListenerDefinitions = module.d;

        o.z.c.k.e(stateListenerQualifier, "scopeQualifier");
        o.z.c.k.e(stateListenerDefinitions, "definitions");

        RepositoryDefinition2 stateDefinition = RepositoryDefinition2.instance;
        g0.c.c.f.d stateOptions = new g0.c.c.f.d(false, false, false, 4);
        g0.c.c.f.a stateDefinitionBean = new g0.c.c.f.a<>(stateListenerQualifier,
                o.z.c.x.a(StateListener.class), null, stateDefinition, g0.c.c.f.c.Single, emptyList, stateOptions, null, 128);
        o.a.a.a.y0.m.o1.c.f(stateListenerDefinitions, stateDefinitionBean);
        ComponentFactory2 threeInstanceFactory2 = ComponentFactory2.threeInstance;
        g0.c.c.f.d twiOptions = new g0.c.c.f.d(false, false, false, 4);
        g0.c.c.f.a twiDefinition = new g0.c.c.f.a<>(stateListenerQualifier,
                o.z.c.x.a(VoiceSession.class), null, threeInstanceFactory2, g0.c.c.f.c.Single, emptyList, twiOptions, null, 128);
        o.a.a.a.y0.m.o1.c.f(stateListenerDefinitions, twiDefinition);

        module.c_3.add(stateListenerQualifier);

        // SpeakerActivity scope binds ManufacturerPresenter, built by AppConfigDefinition.
        g0.c.c.l.c speakerQualifier = new g0.c.c.l.c(
                o.z.c.x.a(SpeakerActivity.class));
        HashSet speakerDefinitions = module.d;

        o.z.c.k.e(speakerQualifier, "scopeQualifier");
        o.z.c.k.e(speakerDefinitions, "definitions");

        AppConfigDefinition appConfigDefinition = AppConfigDefinition.instance;
        g0.c.c.f.d appConfigOptions = new g0.c.c.f.d(false, false, false, 4);
        g0.c.c.f.a appConfigDefinitionBean = new g0.c.c.f.a<>(speakerQualifier,
                o.z.c.x.a(ManufacturerPresenter.class), null, appConfigDefinition, g0.c.c.f.c.Single, emptyList, appConfigOptions, null, 128);
        o.a.a.a.y0.m.o1.c.f(speakerDefinitions, appConfigDefinitionBean);
        module.c_3.add(speakerQualifier);

        // This scope is keyed by a fragment class, HomeFragment, and holds DeviceListPresenter
        // from ControllerDefinition.
        g0.c.c.l.c homeFragmentQualifier = new g0.c.c.l.c(
                o.z.c.x.a(HomeFragment.class));
        HashSet homeFragmentDefinitions = module.d;
        o.z.c.k.e(homeFragmentQualifier, "scopeQualifier");
        o.z.c.k.e(homeFragmentDefinitions, "definitions");

        ControllerDefinition controllerDefinition = ControllerDefinition.instance;
        g0.c.c.f.d controllerOptions = new g0.c.c.f.d(false, false, false, 4);
        g0.c.c.f.a controllerDefinitionBean = new g0.c.c.f.a<>(homeFragmentQualifier,
                o.z.c.x.a(DeviceListPresenter.class), null, controllerDefinition, g0.c.c.f.c.Single, emptyList, controllerOptions, null, 128);
        o.a.a.a.y0.m.o1.c.f(homeFragmentDefinitions, controllerDefinitionBean);
        module.c_3.add(homeFragmentQualifier);

        // ApActivity scope binds AuthorizationController from ComponentFactory.oneInstance.
        g0.c.c.l.c apQualifier = new g0.c.c.l.c(
                o.z.c.x.a(ApActivity.class));
        HashSet apDefinitions = module.d;

        o.z.c.k.e(apQualifier, "scopeQualifier");
        o.z.c.k.e(apDefinitions, "definitions");

        ComponentFactory oneInstanceComponentFactory = ComponentFactory.oneInstance;
        g0.c.c.f.d apOptions = new g0.c.c.f.d(false, false, false, 4);
        g0.c.c.f.a apDefinitionBean = new g0.c.c.f.a<>(apQualifier,
                o.z.c.x.a(AuthorizationController.class), null, oneInstanceComponentFactory, g0.c.c.f.c.Single, emptyList, apOptions, null, 128);
        o.a.a.a.y0.m.o1.c.f(apDefinitions, apDefinitionBean);
        module.c_3.add(apQualifier);

        // CarCommand and CarSettingsReader are the last root bindings. Both are kind Single, built
        // by NoOpHandlerDefinition and CameraDirectionHandlerDefinition respectively.
        NoOpHandlerDefinition noOpHandlerDefinition = NoOpHandlerDefinition.instance;
        g0.c.c.f.d carCommandOptions = module.a(false, false);
        g0.c.c.f.a carCommandDef = new g0.c.c.f.a<>(rootScopeQualifier,
                o.z.c.x.a(CarCommand.class), null, noOpHandlerDefinition, g0.c.c.f.c.Single, emptyList, carCommandOptions, null, 128);
        o.a.a.a.y0.m.o1.c.f(module.d, carCommandDef);

        CameraDirectionHandlerDefinition carSettingsReaderDefinition = CameraDirectionHandlerDefinition.instance;
        g0.c.c.f.d carSettingsReaderOptions = module.a(false, false);
        g0.c.c.f.a carSettingsReaderDef = new g0.c.c.f.a<>(rootScopeQualifier,
                o.z.c.x.a(CarSettingsReader.class), null, carSettingsReaderDefinition, g0.c.c.f.c.Single, emptyList, carSettingsReaderOptions, null, 128);
        o.a.a.a.y0.m.o1.c.f(module.d, carSettingsReaderDef);
        return o.s.a;
    }

    /**
     * Public constructor, though the definitions are reached through the shared instance field.
     */
    public SmartHomeModuleDefinitions() {
        super(1);
    }
}
