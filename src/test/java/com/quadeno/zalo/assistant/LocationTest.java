/*
 * Checks that showing MainActivity stores the phone's position both in the Koin-held
 * DefaultSessionInfo and in AppState. One test grants fine location and feeds a GPS fix through
 * the shadow LocationManager. The other grants nothing and runs a local IP-location server on the
 * port of the ip_location_url setting, answering with a fixed place. Each test signs in user An
 * and clears AppState's location-inited flag first, and stops that user afterwards.
 */
package com.quadeno.zalo.assistant;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import alexa.smarthome.parser.AppState;
import app.jalretra.action.DefaultSessionInfo;
import app.jalretra.action.KikiLocation;
import com.quadeno.zalo.assistant.smarthome.ui.activity.MainActivity;
import kotlin.jvm.internal.Reflection;

import java.net.URI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.iplocation.IpLocationStandIn;

/** The phone's place, found when the main screen shows: from GPS with the permission, else by IP. */
@RunWith(AppTestRunner.class)
public class LocationTest {
    private SignedIn user;

    @Before
    public void signIn() throws Exception {
        user = new SignedIn("An");
        // Resets the flag before every test so no location state from an earlier test carries into
        // this one.
        AppState.setLocationInited(false);
    }

    @After
    public void tearDown() {
        SignedIn.stop(user);
    }

    private static KikiLocation sessionLocation() {
        // DefaultSessionInfo is fetched from Koin on every call, so each poll of the wait reads
        // the current location field.
        DefaultSessionInfo info = GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(DefaultSessionInfo.class), null, null);
        return info.location;
    }

    @Test
    public void withLocationPermissionTheGpsFixIsStored() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Enables the GPS provider before MainActivity is set up, so the provider is already on
        // when the fix is simulated after setup.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Robolectric.buildActivity(MainActivity.class).setup();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(21.03);
        fix.setLongitude(105.85);
        shadowOf(locations).simulateLocation(fix);
        // KikiLocation takes floats, so 21.03 and 105.85 are compared after float rounding. The
        // wait ends once the stored location equals that pair.
        SignedIn.waitFor(() -> new KikiLocation(21.03f, 105.85f).equals(sessionLocation()));
        // The 1e-9 tolerance means AppState's longitude must match the double 105.85, not just its
        // float rounding.
        assertEquals(105.85, AppState.getLongitude(), 1e-9);
    }

    @Test
    public void withoutLocationPermissionTheIpServiceGivesThePlace() throws Exception {
        // The server must sit on the port from ip_location_url so the app's lookup reaches it. It
        // is given 10.78 and 106.7, the pair the wait and the assertion expect back.
        int port = URI.create(StandIns.settings().getProperty("ip_location_url")).getPort();
        IpLocationStandIn ipLocation = new IpLocationStandIn(port, 10.78, 106.7);
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            SignedIn.waitFor(() -> new KikiLocation(10.78f, 106.7f).equals(sessionLocation()));
            // A zero tolerance works because the saved latitude is compared against the same float
            // literal 10.78f.
            assertEquals(10.78f, AppState.getSavedLat(), 0f);
        } finally {
            // Stopped in finally so the port is freed even when the wait or an assertion fails.
            ipLocation.stop();
        }
    }
}
