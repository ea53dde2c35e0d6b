package com.quadeno.zalo.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quadeno.zalo.assistant.smarthome.ui.activity.MainActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.SplashActivity;

import java.net.URI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import alexa.smarthome.parser.ZaloPreferences;
import app.jalretra.action.DeviceAuthenInfo;
import app.jalretra.action.ServiceResult;
import app.voice.engine.RecognitionSession;
import stubs.backend.BackendStandIn;

/** Sign-in with the device registration: the splash's sign-in button, and a start with a stored session. */
@RunWith(AppTestRunner.class)
public class SignInTest {

    @After
    public void tearDown() {
        // Koin's global context outlives a test; clearing it here lets the next test's application
        // start its own.
        GlobalContext.INSTANCE.stopKoin();
    }

    /** Starts the splash, clicks sign-in and waits until it opens another screen or stops loading. */
    static SplashActivity signIn() throws Exception {
        // setup() takes the activity through create, start and resume, so the splash is on screen
        // before the click.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.tv_login_zalo).performClick();
        View loading = splash.findViewById(R.id.loading);
        // At most 200 rounds of 25 ms, about 5 s. The loop ends early once the splash finishes or
        // the loading view is no longer visible.
        for (int i = 0; i < 200 && !splash.isFinishing() && loading.getVisibility() == View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        return splash;
    }

    /** The stored device session, or null. */
    static DeviceAuthenInfo session() {
        ServiceResult<?> result = KoinJavaComponent.<RecognitionSession>get(RecognitionSession.class).getResult();
        // A failure or a null result gives null, which the device-limit test relies on to show
        // that nothing was stored.
        return result instanceof ServiceResult.Success ? (DeviceAuthenInfo) ((ServiceResult.Success<?>) result).data : null;
    }

    @Test
    public void signInOpensMainThenAStoredSessionSkipsSignIn() throws Exception {
        BackendStandIn backend = StandIns.backend(3);
        try {
            SplashActivity splash = signIn();
            Intent main = Shadows.shadowOf(splash).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            ZaloPreferences profile = ZaloPreferences.getInstance(splash);
            String zaloId = String.valueOf(profile.preferences.getLong(profile.sdkUserIdKey, 0L));
            // The stored display name must be derived from the SDK user id. For id 123456789,
            // 123456789 % 100000 is 56789, which gives "Zalo 56789".
            assertEquals("Zalo " + Long.parseLong(zaloId) % 100000L, profile.preferences.getString(profile.sdkDisplayNameKey, ""));
            // The device token in the stored session must map to this same user on the backend.
            assertEquals(zaloId, backend.userOfDeviceToken(session().deviceToken));

            Uri link = Uri.parse("kiki://open/device");
            // A second start now has a stored session and a view link. It goes straight to
            // MainActivity with no click, carries the link as the intent data, and finishes the
            // splash.
            SplashActivity again = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
            Intent next = Shadows.shadowOf(again).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(link, next.getData());
            assertTrue(again.isFinishing());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void deviceLimitShowsItsMessageAndStays() throws Exception {
        BackendStandIn backend = StandIns.backend(0);
        try {
            SplashActivity splash = signIn();
            assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
            assertFalse(splash.isFinishing());
            // With a limit of zero, the toast is the device_limit string formatted with 0, and no
            // session is stored.
            assertEquals(splash.getString(R.string.device_limit, 0), ShadowToast.getTextOfLatestToast());
            assertNull(session());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void refusedRegistrationShowsItsError() throws Exception {
        int port = URI.create(StandIns.settings().getProperty("kiki_base_url")).getPort();
        BackendStandIn backend = new BackendStandIn(port, 3, "another-app-secret");
        try {
            SplashActivity splash = signIn();
            assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("403"));
        } finally {
            backend.stop();
        }
    }
}
