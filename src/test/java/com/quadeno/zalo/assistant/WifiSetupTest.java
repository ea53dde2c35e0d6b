/*
 * Robolectric tests for the speaker's Wi-Fi setup. Each test drives the real activities by
 * clicking their views and rebuilding the next activity from the intent the previous one started,
 * because Robolectric never launches it. The flow is: joinWifi fakes the phone's network,
 * wifiScreen or apScreen opens a screen, and background threads are pumped through waitFor or
 * setUpAndReturnHome. Test state lives in the static apController and the hosts and lookup fields
 * that backend() fills, and tearDown clears all three. Koin and static framework state are also
 * reset, so each test starts from a fresh Application.
 */
package com.quadeno.zalo.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import alexa.smarthome.parser.DeviceJsonParser;
import app.asr.di.PlayerState;
import app.model.DeviceStateHolder;
import com.quadeno.zalo.assistant.harmansetup.model.AppConfig;
import com.quadeno.zalo.assistant.harmansetup.view.activity.ApActivity;
import com.quadeno.zalo.assistant.harmansetup.view.activity.ApFailedActivity;
import com.quadeno.zalo.assistant.harmansetup.view.activity.ApSuccessActivity;
import com.quadeno.zalo.assistant.harmansetup.view.activity.CollectionWifiInfoActivity;
import com.quadeno.zalo.assistant.harmansetup.view.activity.HarmanOnBoardingActivity;
import com.quadeno.zalo.assistant.harmansetup.view.activity.SelectHarmanLocationActivity;
import com.quadeno.zalo.assistant.smarthome.KikiApplication;
import com.quadeno.zalo.assistant.smarthome.service.KikiNetworkService;
import com.quadeno.zalo.assistant.smarthome.ui.activity.CreateRoomActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import stubs.backend.DeviceLookupEndpoints;
import stubs.speaker.SpeakerStandIn;

/** The speaker's Wi-Fi setup, from the onboarding screen to the speaker stand-in, then finding and linking it. */
@RunWith(AppTestRunner.class)
public class WifiSetupTest {
    /**
     * Serves both as the BSSID joinWifi reports and as the speaker's and the backend's MAC, so the
     * linking tests can match the speaker by it.
     */
    private static final String MAC = "a1:b2:c3:d4:e5:f6";
    /**
     * Set only by backend(), so it is still null in tests that never call it; tearDown checks for
     * that.
     */
    private LinkHosts hosts;
    private DeviceLookupEndpoints lookup;
    /** The screen apScreen started, destroyed after each test so that its discovery threads end. */
    private static ActivityController<ApActivity> apController;

    @After
    public void tearDown() throws Exception {
        // Destroyed before the reference is cleared, so a test that never opened ApActivity skips
        // this step.
        if (apController != null) apController.destroy();
        apController = null;
        // the activities' view model factory is kept statically; the next test has a new Application
        java.lang.reflect.Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        if (lookup != null) lookup.stop();
        if (hosts != null) hosts.stop();
        // The next test's Application starts Koin again, and Koin refuses a second start while one
        // is still running.
        GlobalContext.INSTANCE.stopKoin();
        PlayerState.isListening = false; // the next test's Application sets its sounds up again
    }

    /** The phone joins a Wi-Fi network whose DHCP gateway is this machine, location services on. */
    static void joinWifi(String ssid) {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = app.getSystemService(WifiManager.class);
        // Robolectric's WifiManager reports whatever connection info is set here, so each call
        // replaces the SSID the app reads.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(MAC);
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f; // 127.0.0.1 in the platform's byte order
        shadowOf(wifi).setDhcpInfo(dhcp);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // The app sees a Wi-Fi transport on the active network, not just a connected WifiInfo.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Sent as a sticky broadcast, so receivers registered after this call, by activities built
        // later, still get the CONNECTED state.
        app.sendStickyBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, network));
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Runs the main looper until done holds (socket and mDNS threads), 10 s at most. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 100 passes of 100 ms give the 10 s limit; each pass runs the callbacks that worker
        // threads posted to the main looper in the meantime.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // A timeout fails the test here instead of letting the next assertion fail for an unclear
        // reason.
        assertTrue(done.getAsBoolean());
    }

    private static CollectionWifiInfoActivity wifiScreen(String ssid) {
        // Must run before the onboarding screen is built, because the Wi-Fi screen reads the SSID
        // when it is created.
        joinWifi(ssid);
        HarmanOnBoardingActivity onboarding = Robolectric.buildActivity(HarmanOnBoardingActivity.class).setup().get();
        onboarding.findViewById(R.id.nextBtn).performClick();
        Intent next = shadowOf(onboarding).getNextStartedActivity();
        CollectionWifiInfoActivity screen = Robolectric.buildActivity(CollectionWifiInfoActivity.class, next).setup().get();
        // the tip dialog asks for the location permission, which is granted
        ShadowDialog.getLatestDialog().findViewById(R.id.commConfirmTv).performClick();
        assertEquals(CollectionWifiInfoActivity.REQUEST_LOCATION_PERMISSION_CODE,
                shadowOf(screen).getLastRequestedPermission().requestCode);
        // Robolectric does not deliver a permission result on its own, so the permission is
        // granted in the shadow and the result callback is called by hand with the same request
        // code.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        screen.onRequestPermissionsResult(CollectionWifiInfoActivity.REQUEST_LOCATION_PERMISSION_CODE,
                new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {PackageManager.PERMISSION_GRANTED});
        return screen;
    }

    @Test
    public void homeWifiOpensApScreenWithNameAndPassword() {
        CollectionWifiInfoActivity screen = wifiScreen("HomeNet");
        // The SSID field is filled from the connection info that joinWifi set.
        assertEquals("HomeNet", ((EditText) screen.findViewById(R.id.ssidEt)).getText().toString());
        ((EditText) screen.findViewById(R.id.pwdEt)).setText("secret");
        screen.findViewById(R.id.nextBtn).performClick();
        Intent ap = shadowOf(screen).getNextStartedActivity();
        assertEquals(ApActivity.class.getName(), ap.getComponent().getClassName());
        // These extra keys are the ones apScreen uses to open ApActivity directly.
        assertEquals("HomeNet", ap.getStringExtra("ap_ssid_argument"));
        assertEquals("secret", ap.getStringExtra("ap_pwd_argument"));
    }

    @Test
    public void speakerHotspotIsRefused() {
        // The phone is on a network with the same name SpeakerStandIn is given in the AP tests.
        // The screen then answers with a toast instead of starting ApActivity.
        CollectionWifiInfoActivity screen = wifiScreen("PickSound-a1b2c3");
        screen.findViewById(R.id.nextBtn).performClick();
        assertEquals(screen.getString(R.string.wifi_get_failed), ShadowToast.getTextOfLatestToast());
    }

    /** ApActivity opened for HomeNet while the phone is on the speaker's hotspot. */
    static Activity apScreen() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ApActivity.class)
                .putExtra("ap_ssid_argument", "HomeNet").putExtra("ap_pwd_argument", "secret");
        // The phone is on the speaker's hotspot when ApActivity starts, as it would be after the
        // user joins it.
        joinWifi("PickSound-a1b2c3");
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's bindService hands out only the binder registered here, taken from a real
        // KikiNetworkService created for this purpose.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, KikiNetworkService.class),
                Robolectric.buildService(KikiNetworkService.class).create().get().onBind(null));
        // Kept in the static field so tearDown can destroy it and stop its threads.
        apController = Robolectric.buildActivity(ApActivity.class, start).setup();
        return apController.get();
    }

    static boolean dialogShows(String text) {
        // Returns false, not a NullPointerException, when no dialog has been shown yet.
        if (ShadowDialog.getLatestDialog() == null) return false;
        ArrayList<View> found = new ArrayList<>();
        // Searches only the latest dialog's views, so an earlier dialog with the same text does
        // not count.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void apScreenSendsWifiToSpeaker() throws Exception {
        // Created before apScreen, so port 8100 is already listening when ApActivity connects.
        SpeakerStandIn speaker = new SpeakerStandIn(8100, "PickSound-a1b2c3", "a1:b2:c3:d4:e5:f6");
        try {
            Activity ap = apScreen();
            waitFor(() -> speaker.ssid() != null);
            assertEquals("HomeNet", speaker.ssid());
            assertEquals("secret", speaker.psk());
            waitFor(() -> dialogShows(ap.getString(R.string.ap_send_wifi_to_device_success)));
        } finally {
            // Always shut down, even after a failed assertion, so the next test can open port 8100
            // again.
            speaker.shutdown();
        }
    }

    @Test
    public void noSpeakerOpensFailureThenRetry() throws Exception {
        // No speaker listens on port 8100, so sending fails and ApActivity moves on to the failure
        // screen.
        Activity ap = apScreen();
        waitFor(() -> shadowOf(ap).peekNextStartedActivity() != null);
        Intent failed = shadowOf(ap).getNextStartedActivity();
        assertEquals(ApFailedActivity.class.getName(), failed.getComponent().getClassName());
        Activity failure = Robolectric.buildActivity(ApFailedActivity.class, failed).setup().get();
        failure.findViewById(R.id.retryTv).performClick();
        assertEquals(CollectionWifiInfoActivity.class.getName(),
                shadowOf(failure).getNextStartedActivity().getComponent().getClassName());
    }

    /** User u1 signed in with one home; the backend's device lookup is where kiki_app_url points. */
    private void backend() throws Exception {
        hosts = new LinkHosts(true);
        lookup = new DeviceLookupEndpoints(hosts.linking);
        // commit() writes synchronously, so the URL is stored before any activity reads
        // kiki_app_url.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("kiki_app_url", lookup.url()).commit();
    }

    /**
     * The speaker's Wi-Fi set through ApActivity; the phone then goes back to HomeNet, where the
     * speaker announces the given mDNS types. Returns the screen ApActivity opens next (the
     * discovery timers run tick ms of the clock each 250 ms).
     */
    private Intent setUpAndReturnHome(SpeakerStandIn speaker, int tick, String... types) throws Exception {
        Activity ap = apScreen();
        String sent = ap.getString(R.string.ap_send_wifi_to_device_success);
        // Up to 300 passes of 100 ms (30 s), with no assertion; if the dialog never shows, the
        // null or wrong intent returned at the end fails the caller instead.
        for (int i = 0; i < 300 && !dialogShows(sent); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // The mDNS types are announced before the phone rejoins HomeNet, so they are already
        // present when discovery starts.
        for (String type : types) speaker.announce(type);
        joinWifi("HomeNet");
        // Up to 400 passes of 250 ms. Each pass advances the main looper clock by tick ms: tick
        // 250 keeps it in step with real time, and tick 1000 makes it run four times faster, for
        // up to 400 s of looper time.
        for (int i = 0; i < 400 && shadowOf(ap).peekNextStartedActivity() == null; i++) {
            Thread.sleep(250);
            ShadowLooper.idleMainLooper(tick, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        return shadowOf(ap).getNextStartedActivity();
    }

    @Test
    public void speakerFoundOverMdnsIsLinkedAndPlacedInRoom() throws Exception {
        SpeakerStandIn speaker = new SpeakerStandIn(8100, "PickSound-a1b2c3", MAC);
        try {
            backend();
            // the home as the Devices tab loads it
            HashMap devices = new HashMap(), rooms = new HashMap();
            HomeManagerRig.get(DeviceStateHolder.class, "session_data").updateDiscovery(
                    DeviceJsonParser.parseDiscovery(new org.json.JSONObject(hosts.home().toString()), devices, rooms), rooms, devices);
            hosts.linking.speakerOnline(MAC); // reachable by the backend, which is not asked for its MAC
            AppConfig config = KikiApplication.Companion.getAppConfig();
            // Both the OOBE and the ready types are announced, so mDNS discovery can find the
            // speaker.
            Intent next = setUpAndReturnHome(speaker, 250, config.getMdnsOobeType(), config.getMdnsReadyType());
            assertEquals(ApSuccessActivity.class.getName(), next.getComponent().getClassName());
            Activity success = Robolectric.buildActivity(ApSuccessActivity.class, next).setup().get();
            success.findViewById(R.id.nextBtn).performClick();
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.add_new_room).performClick();
            // The add_new_room entry only starts CreateRoomActivity; the dialog stays open, and a
            // row is then picked in it.
            assertEquals(CreateRoomActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
            HomeManagerRig.row(dialog.findViewById(R.id.rv_list_room), 1).performClick();
            dialog.findViewById(R.id.tv_done).performClick();
            // Linking runs on a background request whose result returns on the main looper, so the
            // test waits until it closes the screen.
            waitFor(success::isFinishing);
            // The endpoint_id passed to ApSuccessActivity must be the first controller stored in
            // room 1 on the backend.
            assertEquals(next.getStringExtra("endpoint_id"),
                    hosts.room(1).getJSONArray("home_controllers").getJSONObject(0).getString("endpoint_id"));
        } finally {
            speaker.shutdown();
        }
    }

    @Test
    public void speakerMissingOverMdnsIsFoundByBackend() throws Exception {
        SpeakerStandIn speaker = new SpeakerStandIn(8100, "PickSound-a1b2c3", MAC);
        try {
            backend();
            // The backend's device lookup reports the MAC as connected, while only the OOBE type
            // is announced. That leads ApActivity to SelectHarmanLocationActivity instead of
            // ApSuccessActivity.
            lookup.connected(MAC);
            Intent next = setUpAndReturnHome(speaker, 250, KikiApplication.Companion.getAppConfig().getMdnsOobeType());
            assertEquals(SelectHarmanLocationActivity.class.getName(), next.getComponent().getClassName());
            Robolectric.buildActivity(SelectHarmanLocationActivity.class, next).setup();
            // Exactly one linking attempt was made for the MAC.
            assertEquals(1, hosts.linking.attempts(MAC));
            assertTrue(hosts.home().toString().contains(next.getStringExtra("endpoint_id")));
        } finally {
            speaker.shutdown();
        }
    }

    @Test
    public void speakerNowhereOpensFailure() throws Exception {
        SpeakerStandIn speaker = new SpeakerStandIn(8100, "PickSound-a1b2c3", MAC);
        try {
            backend();
            // No mDNS types are announced and the lookup knows nothing about the MAC. Tick 1000
            // lets the discovery timeouts run out sooner in real time.
            Intent next = setUpAndReturnHome(speaker, 1000);
            assertEquals(ApFailedActivity.class.getName(), next.getComponent().getClassName());
            // No linking attempt was made, because the speaker was never found.
            assertEquals(0, hosts.linking.attempts(MAC));
        } finally {
            speaker.shutdown();
        }
    }
}
