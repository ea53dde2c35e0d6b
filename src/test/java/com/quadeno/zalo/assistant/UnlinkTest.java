package com.quadeno.zalo.assistant;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quadeno.zalo.assistant.smarthome.ui.activity.ManufactureActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.UnlinkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;


/** UnlinkActivity unlinks a linked manufacturer or revokes a speaker after its confirmation. */
@RunWith(AppTestRunner.class)
public class UnlinkTest {
    private LinkHosts hosts;

    @Before
    public void setUp() throws Exception {
        hosts = new LinkHosts(true);
        hosts.linking.link("u1", "LUMI");
    }

    @After
    public void tearDown() {
        hosts.stop();
    }

    private String home() {
        // Returns the whole home JSON as a string; the tests search it for device ids such as
        // lumi-1 and hc1.
        return hosts.home().toString();
    }

    private UnlinkActivity openFromLinkedManufacturer() throws Exception {
        ManufactureActivity manufactures = Robolectric.buildActivity(ManufactureActivity.class).setup().get();
        // The first row of the added list is opened, then the unlink entry in the dialog it shows.
        ManufacturerLinkTest.shown(manufactures.findViewById(R.id.list_added_manufacture)).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_unlink).performClick();
        Intent unlink = Shadows.shadowOf(manufactures).getNextStartedActivity();
        return Robolectric.buildActivity(UnlinkActivity.class, unlink).setup().get();
    }

    @Test
    public void unlinksManufacturerAndItsDevicesLeaveTheHome() throws Exception {
        assertTrue(home().contains("lumi-1"));
        UnlinkActivity unlink = openFromLinkedManufacturer();
        unlink.findViewById(R.id.btn_unlink).performClick();
        HomeManagerRig.await(unlink::isFinishing);
        assertTrue(unlink.isFinishing());
        // Unlinking removes the manufacturer's devices from the home as well as the link.
        assertFalse(home().contains("lumi-1"));
    }

    @Test
    public void cancelKeepsTheAccountLinked() throws Exception {
        UnlinkActivity unlink = openFromLinkedManufacturer();
        unlink.findViewById(R.id.btn_cancel).performClick();
        // Cancel finishes without any wait, and the manufacturer's devices stay in the home.
        assertTrue(unlink.isFinishing());
        assertTrue(home().contains("lumi-1"));
    }

    @Test
    public void revokesSpeaker() throws Exception {
        // raw_device carries the controller's JSON exactly as room 0 lists it, and hc1 must be
        // gone after the revoke.
        Intent intent = new Intent().putExtra("is_speaker", true).putExtra("raw_device", hosts.room(0).getJSONArray("home_controllers").getString(0));
        UnlinkActivity unlink = Robolectric.buildActivity(UnlinkActivity.class, intent).setup().get();
        unlink.findViewById(R.id.btn_unlink).performClick();
        HomeManagerRig.await(unlink::isFinishing);
        assertFalse(home().contains("hc1"));
    }
}
