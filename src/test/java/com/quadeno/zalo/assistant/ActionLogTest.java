package com.quadeno.zalo.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.quadeno.zalo.assistant.smarthome.ui.activity.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import alexa.smarthome.parser.ActionLogStore;
import alexa.smarthome.parser.AnalyticsLogger;
import stubs.backend.BackendStandIn;
import stubs.backend.SettingsEndpoints;

/** Job 32: the mic button's action is counted in action_log.db; closing the main screen uploads the counts. */
@RunWith(AppTestRunner.class)
public class ActionLogTest {

    @After
    public void tearDown() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void countedActionsAreSentAndClearedWhenMainScreenCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActionLogStore.instance = null; // the store of an earlier test's application
        BackendStandIn backend = StandIns.backend(3);
        try {
            SettingsEndpoints endpoints = SettingsEndpoints.register(backend);
            ActivityController<MainActivity> main = SettingsTest.signIn();
            main.get().findViewById(R.id.static_mic).performClick();
            main.get().findViewById(R.id.static_mic).performClick();
            String log = AnalyticsLogger.buildActionLogJson(app);
            assertEquals("{\"app_kiki_log\":{\"op_kiki\":2}}", log);

            main.pause().stop().destroy();
            assertTrue(SettingsTest.await(() -> !endpoints.events.isEmpty()));
            JSONObject sent = endpoints.events.get(0);
            assertEquals(log, sent.getString("device_id"));
            assertEquals("report_ki_ki_asr_fail", sent.getJSONObject("event").getJSONObject("payload")
                    .getJSONObject("report").getString("intent"));
            assertTrue(SettingsTest.await(() -> {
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
