/*
 * Covers linking a manufacturer account and the screens that follow, with LinkHosts set up signed
 * in before each test and stopped after. linkThroughPage opens ManufactureActivity and taps the
 * second manufacturer. It then requests the page the WebView was given without following redirects
 * and reports the redirect target to the WebView client, which starts the next screen. From there
 * the tests follow resync results and new-device placement, first-home location setup, a deep link
 * through the splash into MainActivity, the 2001 reload result, and the first manufacturer's
 * onboarding.
 */
package com.quadeno.zalo.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadeno.zalo.assistant.harmansetup.view.activity.HarmanOnBoardingActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.CreateRoomActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.MainActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.ManufactureActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.ResyncResultActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.SelectNewDeviceActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.SetupStructureLocationActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.SplashActivity;

import app.model.DeviceStateHolder;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.HomeEndpoints;


/** ManufactureActivity lists the backend's manufacturers and links an account through its page. */
@RunWith(AppTestRunner.class)
public class ManufacturerLinkTest {
    private LinkHosts hosts;

    @Before
    public void setUp() throws Exception {
        hosts = new LinkHosts(true);
    }

    @After
    public void tearDown() {
        hosts.stop();
    }

    /**
     * Waits for an adapter, then measures and lays the list out in a 1000 by 1000 box.
     * RecyclerView rows exist as child views only after layout, so getChildAt would otherwise
     * return null.
     */
    static RecyclerView shown(RecyclerView list) throws InterruptedException {
        HomeManagerRig.await(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    /** Opens the non-built-in manufacturer's page, follows it to the success address and gives the screen opened next. */
    private static Intent linkThroughPage() throws Exception {
        ManufactureActivity manufactures = Robolectric.buildActivity(ManufactureActivity.class).setup().get();
        RecyclerView list = shown(manufactures.findViewById(R.id.list_manufacture));
        // Row 1 is the manufacturer linked through a web page, while row 0 starts onboarding
        // instead, as the last test shows.
        list.getChildAt(1).performClick();
        WebView web = manufactures.findViewById(R.id.web_account);
        HomeManagerRig.await(() -> Shadows.shadowOf(web).getLastLoadedUrl() != null);
        String page = Shadows.shadowOf(web).getLastLoadedUrl();
        // The page must point at the local backend so the test can open it directly below.
        assertTrue(page.startsWith("http://127.0.0.1:"));
        HttpURLConnection open = (HttpURLConnection) new URL(page).openConnection();
        // Redirects are not followed, so the Location header, the success address, can be read and
        // handed to the WebView client by hand, since the shadow WebView fetches nothing.
        open.setInstanceFollowRedirects(false);
        assertEquals(stubs.backend.LinkingEndpoints.SUCCESS_URL, open.getHeaderField("Location"));
        Shadows.shadowOf(web).getWebViewClient().onPageStarted(web, open.getHeaderField("Location"), null);

        ShadowActivity shadow = Shadows.shadowOf(manufactures);
        // peekNextStartedActivity leaves the launch queued for getNextStartedActivity to take on
        // return.
        HomeManagerRig.await(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    @Test
    public void linksAccountThroughItsPageAndPutsNewDevicesInRoom() throws Exception {
        Intent result = linkThroughPage();
        assertEquals(ResyncResultActivity.class.getName(), result.getComponent().getClassName());
        ResyncResultActivity resync = Robolectric.buildActivity(ResyncResultActivity.class, result).setup().get();
        resync.findViewById(R.id.tv_add_device).performClick();
        SelectNewDeviceActivity select = Robolectric.buildActivity(SelectNewDeviceActivity.class,
                Shadows.shadowOf(resync).getNextStartedActivity()).setup().get();
        RecyclerView devices = shown(select.findViewById(R.id.rv_new_device));
        // Places the first new device in the dialog's first room, r1. The wait ends once
        // getNewDevices() reports one device.
        devices.getChildAt(0).performClick();
        select.findViewById(R.id.tv_add_device_to_room).performClick();
        RecyclerView rooms = shown(ShadowDialog.getLatestDialog().findViewById(R.id.rv_list_room));
        rooms.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_done).performClick();
        HomeManagerRig.await(() -> select.getNewDevices().size() == 1);
        // r1's stored JSON must now contain a linked device id.
        assertTrue(hosts.room(0).toString().contains("lumi-"));

        // The list is laid out again because placing a device changed its rows.
        shown(devices).getChildAt(0).performClick();
        select.findViewById(R.id.tv_add_device_to_room).performClick();
        // Adding a new room from the dialog starts CreateRoomActivity. Its result is fed back to
        // the select screen by hand, and the done button then puts the device in the new room,
        // third in the home.
        ShadowDialog.getLatestDialog().findViewById(R.id.add_new_room).performClick();
        Intent create = Shadows.shadowOf(select).getNextStartedActivity();
        CreateRoomActivity room = EditNameTest.submit(CreateRoomActivity.class, create, "Bếp");
        HomeManagerRig.await(room::isFinishing);
        Shadows.shadowOf(select).receiveResult(create, Shadows.shadowOf(room).getResultCode(), Shadows.shadowOf(room).getResultIntent());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_done).performClick();
        HomeManagerRig.await(select::isFinishing);
        assertTrue(hosts.room(2).toString().contains("lumi-"));
    }

    @Test
    public void linkingWithoutHomeAsksTheNewHomesLocationFirst() throws Exception {
        // Empties the structures, so linking has to create a home first, and it starts with the
        // location screen.
        hosts.home().put("structures", new JSONArray());
        Intent next = linkThroughPage();
        assertEquals(SetupStructureLocationActivity.class.getName(), next.getComponent().getClassName());
        SetupStructureLocationActivity location = Robolectric.buildActivity(SetupStructureLocationActivity.class, next).setup().get();
        location.findViewById(R.id.tv_done).performClick();
        HomeManagerRig.await(location::isFinishing);
        assertEquals(ResyncResultActivity.class.getName(), Shadows.shadowOf(location).getNextStartedActivity().getComponent().getClassName());
        // Pressing done on the location screen with nothing chosen stores province HO_CHI_MINH on
        // the newly created home.
        assertEquals("HO_CHI_MINH", hosts.home().getJSONArray("structures").getJSONObject(0)
                .getJSONObject("location_address").getString("province_id"));
    }

    /** MainActivity (job 4): a kiki://assistant/lumi link, at start (forwarded by the splash) or later, resyncs the linked Lumi account. */
    @Test
    public void lumiLinkOnMainScreenResyncsTheLinkedAccount() throws Exception {
        // Registers more endpoints on the same backend and links u1's account. The device at index
        // 1 is then removed, so the waits see its id return only through a resync.
        HomeEndpoints.register(hosts.backend);
        hosts.linking.link("u1", "LUMI");
        JSONArray devices = hosts.home().getJSONArray("structures").getJSONObject(0).getJSONArray("devices");
        devices.remove(1);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("kiki://assistant/lumi"));
        // The manifest routes the view intent to SplashActivity, whose forwarded intent then
        // builds MainActivity.
        assertEquals(SplashActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                Shadows.shadowOf(splash).getNextStartedActivity()).setup();
        HomeManagerRig.await(() -> devices.toString().contains("lumi-2"));
        assertTrue(devices.toString().contains("lumi-2"));
        // Removes the device again and delivers the same link through newIntent to the running
        // screen, which must resync once more.
        devices.remove(1);
        main.newIntent(link);
        HomeManagerRig.await(() -> devices.toString().contains("lumi-2"));
        assertTrue(devices.toString().contains("lumi-2"));
    }

    /** MainActivity's result 2001 reloads the homes and devices from the backend. */
    @Test
    public void mainScreenResult2001ReloadsHomesAndDevices() throws Exception {
        HomeEndpoints.register(hosts.backend);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DeviceStateHolder session = HomeManagerRig.get(DeviceStateHolder.class, "session_data");
        // Waits for the first load to include the seeded hc1 before linking, so lumi-1 can appear
        // only through the reload.
        HomeManagerRig.await(() -> session.getDeviceMap().containsKey("hc1"));
        hosts.linking.link("u1", "LUMI");
        // Calls onActivityResult directly with request code 2001 and RESULT_OK, with no screen
        // having been started for it.
        Shadows.shadowOf(main).callOnActivityResult(2001, Activity.RESULT_OK, null);
        HomeManagerRig.await(() -> session.getDeviceMap().containsKey("lumi-1"));
        assertTrue(session.getDeviceMap().containsKey("lumi-1"));
    }

    @Test
    public void builtInManufacturerOpensOnboardingForResult() throws Exception {
        ManufactureActivity manufactures = Robolectric.buildActivity(ManufactureActivity.class).setup().get();
        shown(manufactures.findViewById(R.id.list_manufacture)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult onboarding = Shadows.shadowOf(manufactures).getNextStartedActivityForResult();
        assertEquals(HarmanOnBoardingActivity.class.getName(), onboarding.intent.getComponent().getClassName());
        // The first row starts onboarding for result under request code 2001, the same code the
        // reload test feeds to MainActivity.
        assertEquals(2001, onboarding.requestCode);
    }
}
