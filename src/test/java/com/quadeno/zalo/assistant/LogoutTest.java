/*
 * Drives logout end to end. It signs in through SignInTest against a backend from
 * StandIns.backend(3), opens MainActivity with the network service bound, goes from the avatar to
 * SettingActivity and confirms the logout dialog. It then polls until the backend lists no devices
 * for the user, and checks three things: the session is null, the stored sdk user id key is gone,
 * and Settings set RESULT_OK. Finally it hands that result to MainActivity and expects
 * SplashActivity next. Koin is stopped after the test and the backend in finally.
 */
package com.quadeno.zalo.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.quadeno.zalo.assistant.smarthome.service.KikiNetworkService;
import com.quadeno.zalo.assistant.smarthome.ui.activity.MainActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.SettingActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import alexa.smarthome.parser.ZaloPreferences;
import stubs.backend.BackendStandIn;

/** Logout: from the home avatar to Settings, logout ends the session and returns to the splash. */
@RunWith(AppTestRunner.class)
public class LogoutTest {

    @After
    public void tearDown() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToSplash() throws Exception {
        BackendStandIn backend = StandIns.backend(3);
        try {
            SignInTest.signIn();
            // The user id is read before logout because the session is null afterwards, while the
            // backend check still needs the id.
            String user = SignInTest.session().authenInfo.userId;
            Application app = RuntimeEnvironment.getApplication(); // the Main screen binds the app's network service
            Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, KikiNetworkService.class),
                    Robolectric.buildService(KikiNetworkService.class).create().get().onBind(null));
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Runs work posted to the main thread so the screen finishes starting up before the
            // avatar is clicked.
            ShadowLooper.idleMainLooper();
            main.findViewById(R.id.home_avatar).performClick();
            // Settings is started for result, so the request is kept. Its intent builds
            // SettingActivity now and later routes the result back to MainActivity.
            ShadowActivity.IntentForResult request = Shadows.shadowOf(main).getNextStartedActivityForResult();
            SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, request.intent).setup().get();
            setting.findViewById(R.id.tv_setting_logout).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Polls up to 200 times, 25 ms apart, about 5 seconds in all. Each round idles the
            // main looper so callbacks from the logout call can run. The assertion after the loop
            // turns a timeout into a failure.
            for (int i = 0; i < 200 && !backend.devicesOf(user).isEmpty(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(25);
            }
            assertTrue(backend.devicesOf(user).isEmpty());
            assertNull(SignInTest.session());
            ZaloPreferences profile = ZaloPreferences.getInstance(setting);
            assertFalse(profile.preferences.contains(profile.sdkUserIdKey));
            assertEquals(Activity.RESULT_OK, Shadows.shadowOf(setting).getResultCode());

            // Results do not travel between separately built activities here, so the RESULT_OK
            // from Settings is delivered to MainActivity by hand.
            Shadows.shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
            Intent next = Shadows.shadowOf(main).getNextStartedActivity();
            assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            backend.stop();
        }
    }
}
