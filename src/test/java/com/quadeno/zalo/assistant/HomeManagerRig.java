package com.quadeno.zalo.assistant;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.koin.core.context.GlobalContext;
import org.koin.core.qualifier.QualifierKt;
import org.robolectric.shadows.ShadowLooper;

import alexa.smarthome.parser.DeviceJsonParser;
import app.AppUtils2;
import app.jalretra.action.AuthenInfo;
import app.jalretra.action.DeviceAuthenInfo;
import app.model.DeviceStateHolder;
import app.model.Discovery;
import app.model.Endpoint;
import app.model.Room2;
import app.voice.service.PreferenceStore;
import com.quadeno.zalo.assistant.smarthome.service.KikiNetworkService;
import kotlin.jvm.internal.Reflection;
import stubs.backend.BackendStandIn;
import stubs.backend.HomeManagerEndpoints;

/**
 * After sign-in with one home on the backend stand-in: the session is stored as the app stores it
 * (its token is unknown to the fresh backend, so the app signs in again on the first call), and
 * the home is loaded into the session data as the Devices tab loads it.
 */
final class HomeManagerRig {
    static final String HOME = "{'structure_id':'s1','label':'Nhà','devices':[],'home_controllers':[],'scenes':[],"
            + "'zones':[{'id':'z1','structure_id':'s1','label':'Tầng','nested_rooms':[]}],'rooms':["
            + "{'room_id':'r1','label':'Khách','home_controllers':[{'endpoint_id':'hc1','serial_number':'AB001A2B3C4D5E',"
            + "'friendly_name':'Loa','manufacturer':'Harman','categories':['SPEAKER'],"
            + "'capabilities':[{'type':'AlexaInterface','interface':'NightMode','version':3}]}],"
            + "'devices':[{'endpoint_id':'d1','friendly_name':'Đèn','categories':['LIGHT']}]},"
            + "{'room_id':'r2','label':'Ngủ','home_controllers':[],'devices':[]}]}";

    final BackendStandIn backend;
    final HomeManagerEndpoints homes;

    HomeManagerRig() throws Exception {
        backend = backend();
        homes = HomeManagerEndpoints.register(backend);
        homes.home("u1").getJSONArray("structures").put(new JSONObject(HOME));
        get(PreferenceStore.class, null).putString("authenticated_key",
                AppUtils2.serialize(new DeviceAuthenInfo(new AuthenInfo("u1", "old"), "old")));
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, KikiNetworkService.class),
                org.robolectric.Robolectric.buildService(KikiNetworkService.class).create().get().onBind(null));
        load();
    }

    /** A screen of the app to start others from, as the device screens do. */
    static android.app.Activity caller() {
        return org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
    }

    /** The backend stand-in, waiting while another run on this machine holds its port. */
    private static BackendStandIn backend() throws Exception {
        for (int i = 0; ; i++) {
            try {
                return StandIns.backend(3);
            } catch (java.net.BindException e) {
                if (i == 600) throw e;
                Thread.sleep(200);
            }
        }
    }

    /** The backend's listing, as the Devices tab puts it into the session data. */
    DeviceStateHolder load() throws Exception {
        HashMap<String, Endpoint> devices = new HashMap<>();
        HashMap<String, Room2> rooms = new HashMap<>();
        Discovery discovery = DeviceJsonParser.parseDiscovery(new JSONObject(homes.home("u1").toString()), devices, rooms);
        DeviceStateHolder session = get(DeviceStateHolder.class, "session_data");
        session.updateDiscovery(discovery, rooms, devices);
        return session;
    }

    JSONObject structure() throws Exception {
        return homes.home("u1").getJSONArray("structures").getJSONObject(0);
    }

    static <T> T get(Class<T> type, String name) {
        return GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(type),
                name == null ? null : QualifierKt.named(name), null);
    }

    /** The list's row at position, after laying the list out as a screen would. */
    static android.view.View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        int spec = android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY);
        list.measure(spec, spec);
        list.layout(0, 0, 1000, 1000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Runs the main looper until done holds (5 s at most); returns whether it holds. */
    static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return done.getAsBoolean();
    }

    static void stop(HomeManagerRig rig) {
        GlobalContext.INSTANCE.stopKoin();
        if (rig != null) rig.backend.stop();
    }
}
