/*
 * Robolectric test that the manifest's KikiApplication runs its start-up, and that SplashActivity
 * then shows its splash view and Zalo login entry. The start-up must register the Application and
 * its app config in the companion and start Koin.
 */
package com.quadeno.zalo.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.quadeno.zalo.assistant.smarthome.KikiApplication;
import com.quadeno.zalo.assistant.smarthome.ui.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The app starts from its manifest: the Application runs whole, then the launcher screen shows. */
@RunWith(AppTestRunner.class)
public class AppStartTest {

    @After
    public void tearDown() {
        // Stops the Koin context the Application started, so the next test's Application can start
        // its own.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void applicationStartsAndLauncherShowsSignIn() {
        // The runner builds the Application named in the manifest, so this cast holds only while
        // the manifest names KikiApplication.
        KikiApplication app = (KikiApplication) RuntimeEnvironment.getApplication();
        assertSame(app, KikiApplication.Companion.getInstance());
        assertNotNull(KikiApplication.Companion.getAppConfig());
        assertNotNull(GlobalContext.INSTANCE.getOrNull());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_view).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tv_login_zalo).getVisibility());
    }
}
