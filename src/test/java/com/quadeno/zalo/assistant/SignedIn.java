package com.quadeno.zalo.assistant;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;

import java.net.BindException;
import java.util.function.BooleanSupplier;

import alexa.smarthome.parser.ZaloPreferences;
import app.jalretra.action.ServiceResult;
import app.voice.engine.RecognitionSession;
import com.quadeno.zalo.assistant.smarthome.service.KikiNetworkService;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;

import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.BackendStandIn;
import stubs.backend.HomeEndpoints;

/**
 * A signed-in user for the main-screen tests: the backend stand-in with the home endpoints, the
 * device session registered and stored by the app's own RecognitionSession, and the profile name
 * kept in ZaloPreferences as the sign-in keeps it; bindService reaches the app's KikiNetworkService.
 */
final class SignedIn {
    final BackendStandIn backend;
    final HomeEndpoints home;

    SignedIn(String name) throws Exception {
        backend = backendWhenFree();
        home = HomeEndpoints.register(backend);
        RecognitionSession session = GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(RecognitionSession.class), null, null);
        assertTrue(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> session.startSessionWith("zalo-" + name, c)) instanceof ServiceResult.Success);
        ZaloPreferences profile = ZaloPreferences.getInstance(RuntimeEnvironment.getApplication());
        profile.putString(profile.sdkDisplayNameKey, name);
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, KikiNetworkService.class),
                Robolectric.buildService(KikiNetworkService.class).create().get().onBind(null));
    }

    /** The backend stand-in, once its port is free (other runs on this machine may hold it a while). */
    private static BackendStandIn backendWhenFree() throws Exception {
        for (int i = 0; ; i++) {
            try {
                return StandIns.backend(3);
            } catch (BindException e) {
                if (i == 600) throw e;
                Thread.sleep(200);
            }
        }
    }

    static void stop(SignedIn user) {
        GlobalContext.INSTANCE.stopKoin();
        if (user != null) user.backend.stop();
    }

    /** Runs the main looper until done holds (the app's coroutines and OkHttp calls), 5 s at most. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
