package com.quadeno.zalo.assistant;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.quadeno.zalo.assistant.smarthome.ui.activity.LumiActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubs.backend.BackendStandIn;
import stubs.backend.NlpEndpoints;

/** api/event/ answers: an expired session is renewed once and the question sent again; a failed call maps to its error text. */
@RunWith(AppTestRunner.class)
public class NlpTest {

    private VoiceHosts hosts;

    @Before
    public void setUp() throws Exception {
        hosts = new VoiceHosts();
        VoiceHosts.signIn("1001");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        hosts.asr.transcript = "directions to hue";
    }

    @After
    public void tearDown() throws Exception {
        hosts.close();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void expiredSessionIsRenewedOnceAndTheEventResent() throws Exception {
        hosts.backend.stop();
        // A backend that never issued the stored device token answers -10 until the app signs in again.
        BackendStandIn renewed = StandIns.backend(5);
        // The replacement backend gets the NLP endpoints registered, but it has no record of the
        // device token stored at sign-in.
        NlpEndpoints.register(renewed);
        try {
            LumiActivity lumi = Robolectric.buildActivity(LumiActivity.class).setup().get();
            Intent[] maps = new Intent[1];
            // The assignment inside the lambda keeps the started intent in the one-element array
            // across polls. A maps intent for the spoken destination shows the event went through
            // after the sign-in was redone.
            VoiceHosts.await(() -> (maps[0] = Shadows.shadowOf(lumi).getNextStartedActivity()) != null);
            assertEquals("https://www.google.com/maps/dir/?api=1&destination=hue", maps[0].getDataString());
        } finally {
            renewed.stop();
        }
    }

    @Test
    public void unreachableBackendShowsServerIssue() throws Exception {
        hosts.backend.stop();
        LumiActivity lumi = Robolectric.buildActivity(LumiActivity.class).setup().get();
        TextView status = lumi.findViewById(R.id.tv_status);
        String error = lumi.getString(R.string.error_server_issue);
        // With no backend listening, the status must settle on error_server_issue; contentEquals
        // compares against the CharSequence without converting it first.
        VoiceHosts.await(() -> error.contentEquals(status.getText()));
        assertEquals(error, status.getText().toString());
    }
}
