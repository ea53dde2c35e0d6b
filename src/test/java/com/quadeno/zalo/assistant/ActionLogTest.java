package com.quadeno.zalo.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.google.android.gms.internal.measurement.zzz;
import com.google.android.gms.measurement.AppMeasurement;
import com.google.android.gms.measurement.AppMeasurementService;
import com.google.android.gms.measurement.internal.zzfw;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.quadeno.zalo.assistant.smarthome.ui.activity.MainActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import alexa.smarthome.parser.ActionLogStore;
import alexa.smarthome.parser.AnalyticsLogger;
import stubs.backend.BackendStandIn;
import stubs.backend.SettingsEndpoints;

/**
 * The mic button's action reaches Firebase Analytics and is counted in action_log.db; closing the main
 * screen uploads the counts.
 */
@RunWith(AppTestRunner.class)
public class ActionLogTest {

    @After
    public void tearDown() {
        // Each test's Application starts Koin in the global context; stopping it here lets the
        // next test's Application start it again.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void countedActionsAreSentAndClearedWhenMainScreenCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActionLogStore.instance = null; // the store of an earlier test's application
        // Robolectric keeps the measurement singletons of an earlier test's application; a new process has none.
        for (Class<?> c : new Class<?>[] {FirebaseAnalytics.class, AppMeasurement.class, zzfw.class, zzz.class}) {
            for (Field f : c.getDeclaredFields()) {
                // Only static fields that hold an instance of their own class, that is cached
                // singletons, are cleared. The next analytics call then creates them for this
                // application.
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // What the device does: grants the manifest's normal permissions and binds the app's measurement service.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        Intent measurement = new Intent("com.google.android.gms.measurement.START").setClass(app, AppMeasurementService.class);
        // Binding this intent hands back the binder of a service that Robolectric has built and
        // created, so measurement code that binds the service reaches a live instance.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(measurement, measurement.getComponent(),
                Robolectric.buildService(AppMeasurementService.class, measurement).create().get().onBind(measurement));
        BackendStandIn backend = StandIns.backend(3);
        try {
            SettingsEndpoints endpoints = SettingsEndpoints.register(backend);
            ActivityController<MainActivity> main = SettingsTest.signIn();
            // Two taps should give a count of 2 both in the action log and in the measurement
            // events.
            main.get().findViewById(R.id.static_mic).performClick();
            main.get().findViewById(R.id.static_mic).performClick();
            String log = AnalyticsLogger.buildActionLogJson(app);
            assertEquals("{\"app_kiki_log\":{\"op_kiki\":2}}", log);
            // raw_events is written asynchronously. Until the table exists the query throws
            // SQLiteException, which counts as not yet and lets await poll again.
            assertTrue(HomeManagerRig.await(() -> {
                try (Cursor events = app.openOrCreateDatabase("google_app_measurement.db", 0, null)
                        .rawQuery("select count(*) from raw_events where name = 'op_kiki'", null)) {
                    return events.moveToFirst() && events.getLong(0) == 2;
                } catch (SQLiteException notYetCreated) {
                    return false;
                }
            }));

            // Destroying the main screen is what triggers the upload of the counts.
            main.pause().stop().destroy();
            assertTrue(HomeManagerRig.await(() -> !endpoints.events.isEmpty()));
            JSONObject sent = endpoints.events.get(0);
            // The uploaded event carries the action-log JSON string in its device_id field,
            // exactly as it was built before the upload.
            assertEquals(log, sent.getString("device_id"));
            assertEquals("report_ki_ki_asr_fail", sent.getJSONObject("event").getJSONObject("payload")
                    .getJSONObject("report").getString("intent"));
            // After the upload the log is cleared, so the rebuilt JSON is empty. An exception from
            // building it fails the test at once instead of being polled again.
            assertTrue(HomeManagerRig.await(() -> {
                try {
                    return AnalyticsLogger.buildActionLogJson(app).isEmpty();
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }));
        } finally {
            backend.stop();
        }
    }
}
