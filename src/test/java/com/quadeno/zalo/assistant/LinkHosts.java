/*
 * Builds the shared setup for the linking tests. It starts a backend through StandIns.backend(3)
 * and registers the home-manager endpoints on it, then the linking endpoints with the home-manager
 * set passed in. It seeds user u1's listing with one home and answers binds to KikiNetworkService
 * with a created service's binder. With signIn true it also opens a recognition session for u1
 * before returning. Tests read the listing through home() and room(index), and each must call
 * stop(), which closes the linking endpoints, then the backend, then Koin.
 */
package com.quadeno.zalo.assistant;


import org.json.JSONObject;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import com.quadeno.zalo.assistant.smarthome.service.KikiNetworkService;

import app.voice.engine.RecognitionSession;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import stubs.backend.BackendStandIn;
import stubs.backend.HomeManagerEndpoints;
import stubs.backend.LinkingEndpoints;

/** The backend stand-in with the home and linking endpoints, user u1 holding one home with two rooms and a speaker. */
final class LinkHosts {
    final BackendStandIn backend;
    final HomeManagerEndpoints homes;
    final LinkingEndpoints linking;

    LinkHosts(boolean signIn) throws Exception {
        backend = StandIns.backend(3);
        homes = HomeManagerEndpoints.register(backend);
        linking = LinkingEndpoints.register(backend, homes);
        // Appends home s1 to u1's structures. Room r1 holds controller hc1, tagged SPEAKER, and
        // room r2 is empty. So room(0) is r1 and room(1) is r2, and the home itself starts with no
        // devices, zones or scenes.
        homes.home("u1").getJSONArray("structures").put(new JSONObject("{'structure_id':'s1','label':'Nhà','devices':[],"
                + "'home_controllers':[],'scenes':[],'zones':[],'rooms':[{'room_id':'r1','label':'Khách','devices':[],"
                + "'home_controllers':[{'endpoint_id':'hc1','serial_number':'PickSound-0A','friendly_name':'Loa',"
                + "'manufacturer':'Harman','categories':['SPEAKER'],'capabilities':[]}]},"
                + "{'room_id':'r2','label':'Ngủ','home_controllers':[],'devices':[]}]}"));
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The test environment runs no service on its own, so any bind to KikiNetworkService gets
        // the binder of a service built and created right here.
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, KikiNetworkService.class),
                Robolectric.buildService(KikiNetworkService.class).create().get().onBind(null));
        if (signIn) {
            // Takes the RecognitionSession from the Koin container and runs its suspending
            // startSessionWith for u1 to completion under runBlocking, so the session exists
            // before the constructor returns.
            RecognitionSession session = GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(RecognitionSession.class), null, null);
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> session.startSessionWith("u1", c));
        }
    }

    /** The user's listing as the backend holds it, and a room of the home. */
    JSONObject home() {
        try {
            // The checked JSON failure is rethrown as IllegalStateException, so callers, including
            // lambdas, need no throws clause.
            return homes.home("u1");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Walks structures[0].rooms[index] of the live listing, so index 0 is r1 and 1 is r2 as
     * seeded. An index past the end, or a listing whose structures were emptied, surfaces as
     * IllegalStateException wrapping the JSON error.
     */
    JSONObject room(int index) {
        try {
            return home().getJSONArray("structures").getJSONObject(0).getJSONArray("rooms").getJSONObject(index);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    void stop() {
        // Stops in reverse order of setup: endpoints before the backend, and Koin last, so the
        // next test builds a fresh container.
        linking.stop();
        backend.stop();
        GlobalContext.INSTANCE.stopKoin();
    }
}
