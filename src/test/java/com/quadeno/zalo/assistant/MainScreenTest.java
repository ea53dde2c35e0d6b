/*
 * Exercises MainActivity after signing in user An: its two pager pages and tab buttons, the mic
 * button's permission chain, and the handling of the settings result. No permission dialog appears
 * in this environment, so the tests drive the chain by hand. They read which permission was
 * requested, grant it on the shadow application where needed, and call onRequestPermissionsResult
 * with the matching request code and result. The signed-in user is stopped after each test.
 */
package com.quadeno.zalo.assistant;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.home.fragment.DeviceFragment;
import app.home.fragment.HomeFragment;
import com.quadeno.zalo.assistant.smarthome.ui.activity.LumiActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.MainActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.SettingActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.SplashActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The main screen after sign-in: its tabs, the mic button's permissions, and the settings result. */
@RunWith(AppTestRunner.class)
public class MainScreenTest {
    private SignedIn user;

    @Before
    public void signIn() throws Exception {
        user = new SignedIn("An");
    }

    @After
    public void tearDown() {
        SignedIn.stop(user);
    }

    @Test
    public void tabsSwitchAndMicAsksLocationThenMicrophoneThenOpensLumi() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Fragment> pages = main.getSupportFragmentManager().getFragments();
        // The first two fragments the manager holds must be HomeFragment, then DeviceFragment,
        // matching pager items 0 and 1 that the tab clicks switch between.
        assertTrue(pages.get(0) instanceof HomeFragment && pages.get(1) instanceof DeviceFragment);
        ViewPager2 pager = main.findViewById(R.id.main_view_pager);
        main.findViewById(R.id.tab_device).performClick();
        assertEquals(1, pager.getCurrentItem());
        main.findViewById(R.id.tab_home).performClick();
        assertEquals(0, pager.getCurrentItem());

        ShadowActivity shadow = shadowOf(main);
        // With nothing granted, the first mic tap asks for fine location before it asks for the
        // microphone.
        main.findViewById(R.id.static_mic).performClick();
        assertEquals(ACCESS_FINE_LOCATION, shadow.getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(main.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        // Location is reported granted under request code 1002. The screen then asks again under
        // 1001, which the next assertion checks.
        main.onRequestPermissionsResult(1002, new String[] {ACCESS_FINE_LOCATION}, new int[] {PERMISSION_GRANTED});
        assertEquals(1001, shadow.getLastRequestedPermission().requestCode);
        shadowOf(main.getApplication()).grantPermissions(RECORD_AUDIO);
        // Once the microphone is granted under 1001, the chain ends by starting the activity
        // asserted below.
        main.onRequestPermissionsResult(1001, new String[] {RECORD_AUDIO}, new int[] {PERMISSION_GRANTED});
        assertEquals(LumiActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void microphoneDeniedForGoodOffersTheAppSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.static_mic).performClick();
        // Both requests are answered as denied and nothing is granted on the shadow application.
        // So the second tap leads to the dialog read below rather than to a new request.
        main.onRequestPermissionsResult(1002, new String[] {ACCESS_FINE_LOCATION}, new int[] {PERMISSION_DENIED});
        main.onRequestPermissionsResult(1001, new String[] {RECORD_AUDIO}, new int[] {PERMISSION_DENIED});
        main.findViewById(R.id.static_mic).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clears earlier launches so the next started activity read afterwards is the one the
        // dialog's positive button opens.
        shadowOf(main).clearNextStartedActivities();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so any work the click posted has run before the started activity
        // is read.
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void avatarOpensSettingsAndItsLogoutResultRestartsFromSplash() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_avatar).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SettingActivity.class.getName(), settings.intent.getComponent().getClassName());
        // Settings is opened for result under request code 2000. Feeding RESULT_OK back for that
        // intent makes MainActivity start SplashActivity and finish itself.
        assertEquals(2000, settings.requestCode);
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
