package com.quadeno.zalo.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.quadeno.zalo.assistant.smarthome.service.KikiNetworkService;
import com.quadeno.zalo.assistant.smarthome.ui.activity.MainActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.SettingActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.SplashActivity;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import alexa.smarthome.parser.ZaloPreferences;
import stubs.backend.BackendStandIn;
import stubs.backend.SettingsEndpoints;

/** After a sign-in through the splash screen: the avatar opens the settings screen. */
@RunWith(AppTestRunner.class)
public class SettingsTest {

    BackendStandIn backend;
    SettingsEndpoints endpoints;

    @Before
    public void setUp() throws Exception {
        backend = StandIns.backend(3);
        endpoints = SettingsEndpoints.register(backend);
    }

    @After
    public void tearDown() {
        backend.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    /** Signs in with the Zalo stand-in from the splash screen and shows the main screen it opens. */
    static ActivityController<MainActivity> signIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The service is created directly and its binder registered for bindService, so the splash
        // screen's binding to KikiNetworkService reaches this instance.
        KikiNetworkService service = Robolectric.buildService(KikiNetworkService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, KikiNetworkService.class), service.onBind(null));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.tv_login_zalo).performClick();
        // peek does not consume the intent, so the getNextStartedActivity below still returns it
        // to build MainActivity.
        assertTrue(HomeManagerRig.await(() -> shadowOf(splash).peekNextStartedActivity() != null));
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
    }

    static SettingActivity openSettings(MainActivity main) {
        main.findViewById(R.id.home_avatar).performClick();
        // The avatar opens settings for a result, and this consumes that request; request code
        // 2000 is what is expected.
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(2000, next.requestCode);
        return Robolectric.buildActivity(SettingActivity.class, next.intent).setup().get();
    }

    static SwitchCompat historySwitch(SettingActivity settings) throws Exception {
        settings.findViewById(R.id.tv_manager_user_history).performClick();
        // Tapping the history entry must reveal its container before the switch inside it is used.
        assertTrue(HomeManagerRig.await(() -> settings.findViewById(R.id.container_user_history).getVisibility() == View.VISIBLE));
        return settings.findViewById(R.id.switch_user_history);
    }

    static void turnHistoryOff(SwitchCompat history) {
        // Turning the switch off asks for confirmation; the positive button sends the change.
        history.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void showsProfileAndKeepsPrivateMode() throws Exception {
        MainActivity main = signIn().get();
        SettingActivity settings = openSettings(main);
        ZaloPreferences prefs = ZaloPreferences.getInstance(main);
        // The display name is read from preferences with an empty default, so a missing name fails
        // the prefix check.
        String name = prefs.preferences.getString(prefs.sdkDisplayNameKey, "");
        assertTrue(name.startsWith("Zalo "));
        assertEquals(name, ((TextView) settings.findViewById(R.id.tv_setting_username)).getText().toString());
        assertTrue(HomeManagerRig.await(() -> ((ImageView) settings.findViewById(R.id.iv_setting_avatar)).getDrawable() != null));

        SwitchCompat history = historySwitch(settings);
        assertTrue(history.isChecked());
        turnHistoryOff(history);
        // Waits for the exact confirmation toast, which shows the backend accepted the change.
        assertTrue(HomeManagerRig.await(() -> "Đã tắt tính năng lưu lịch sử".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(history.isChecked());
        settings.finish();

        // Settings reopened from the same main screen must still show the switch off, so the
        // setting outlived the closed screen.
        assertFalse(historySwitch(openSettings(main)).isChecked());
    }

    @Test
    public void privateModeSwitchTurnsBackWhenTheBackendFails() throws Exception {
        SettingActivity settings = openSettings(signIn().get());
        SwitchCompat history = historySwitch(settings);
        // With the backend stopped before confirming, the request fails; the switch must flip back
        // on and a network toast must appear.
        backend.stop();
        turnHistoryOff(history);
        assertTrue(HomeManagerRig.await(history::isChecked));
        assertEquals(settings.getString(R.string.network_not_connect), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpOpensBrowserAndTermsOpenInWebView() throws Exception {
        SettingActivity settings = openSettings(signIn().get());
        settings.findViewById(R.id.tv_setting_help).performClick();
        Intent help = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals("https://smarthome.assistant.example", help.getDataString());

        settings.findViewById(R.id.tv_user_policy).performClick();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.container_setting_policy).getVisibility());
        WebView web = settings.findViewById(R.id.web_policy);
        assertEquals("https://assistant.example/terms-of-use", shadowOf(web).getLastLoadedUrl());
        // True means the WebView does not load the link itself; the screen starts a view intent
        // for it instead, which is read below.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://assistant.example/privacy"));
        Intent link = shadowOf(settings).getNextStartedActivity();
        assertNotNull(link);
        assertEquals("https://assistant.example/privacy", link.getDataString());
    }
}
