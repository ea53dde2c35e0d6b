package com.quadeno.zalo.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadeno.zalo.assistant.harmansetup.view.activity.HarmanOnBoardingActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.ManufactureActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.ResyncResultActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.SelectNewDeviceActivity;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;


/** Job 26: ManufactureActivity lists the backend's manufacturers and links an account through its page. */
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

    static RecyclerView shown(RecyclerView list) throws InterruptedException {
        LinkHosts.await(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    @Test
    public void linksAccountThroughItsPageAndPutsNewDevicesInRoom() throws Exception {
        ManufactureActivity manufactures = Robolectric.buildActivity(ManufactureActivity.class).setup().get();
        RecyclerView list = shown(manufactures.findViewById(R.id.list_manufacture));
        list.getChildAt(1).performClick();
        WebView web = manufactures.findViewById(R.id.web_account);
        LinkHosts.await(() -> Shadows.shadowOf(web).getLastLoadedUrl() != null);
        String page = Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(page.startsWith("http://127.0.0.1:"));
        HttpURLConnection open = (HttpURLConnection) new URL(page).openConnection();
        open.setInstanceFollowRedirects(false);
        assertEquals(stubs.backend.LinkingEndpoints.SUCCESS_URL, open.getHeaderField("Location"));
        Shadows.shadowOf(web).getWebViewClient().onPageStarted(web, open.getHeaderField("Location"), null);

        ShadowActivity shadow = Shadows.shadowOf(manufactures);
        LinkHosts.await(() -> shadow.peekNextStartedActivity() != null);
        Intent result = shadow.getNextStartedActivity();
        assertEquals(ResyncResultActivity.class.getName(), result.getComponent().getClassName());
        ResyncResultActivity resync = Robolectric.buildActivity(ResyncResultActivity.class, result).setup().get();
        resync.findViewById(R.id.tv_add_device).performClick();
        SelectNewDeviceActivity select = Robolectric.buildActivity(SelectNewDeviceActivity.class,
                Shadows.shadowOf(resync).getNextStartedActivity()).setup().get();
        RecyclerView devices = shown(select.findViewById(R.id.rv_new_device));
        devices.getChildAt(0).performClick();
        select.findViewById(R.id.tv_add_device_to_room).performClick();
        RecyclerView rooms = shown(ShadowDialog.getLatestDialog().findViewById(R.id.rv_list_room));
        rooms.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_done).performClick();
        LinkHosts.await(() -> hosts.room(0).toString().contains("lumi-"));
        assertTrue(hosts.room(0).toString().contains("lumi-"));
    }

    @Test
    public void builtInManufacturerOpensOnboardingForResult() throws Exception {
        ManufactureActivity manufactures = Robolectric.buildActivity(ManufactureActivity.class).setup().get();
        shown(manufactures.findViewById(R.id.list_manufacture)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult onboarding = Shadows.shadowOf(manufactures).getNextStartedActivityForResult();
        assertEquals(HarmanOnBoardingActivity.class.getName(), onboarding.intent.getComponent().getClassName());
        assertEquals(2001, onboarding.requestCode);
    }
}
