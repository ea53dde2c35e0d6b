package com.quadeno.zalo.assistant;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadeno.zalo.assistant.harmansetup.view.activity.ApSuccessActivity;
import com.quadeno.zalo.assistant.harmansetup.view.activity.SelectHarmanLocationActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.EditSpeakerLocationActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.EditStructureLocationActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.ResyncResultActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.SetupHCLocationActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.SetupSpeakerFinishActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.SetupStructureLocationActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.StructureManagerActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The address pickers, started with the extras of the screens that open them. */
@RunWith(AppTestRunner.class)
public class AddressPickerTest {
    private HomeManagerRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new HomeManagerRig();
    }

    @After
    public void tearDown() {
        HomeManagerRig.stop(rig);
    }

    /**
     * setClass points the caller's extras at the picker class. setup runs the activity through
     * create, start and resume so its views are ready to click.
     */
    private static <T extends Activity> T open(Class<T> type, Intent extras) {
        return Robolectric.buildActivity(type, extras.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static Intent speaker() {
        return new Intent().putExtra("endpoint_id", "hc1").putExtra("serial_number", "AB001A2B3C4D5E");
    }

    /**
     * Where speaker hc1's location is saved: the first home controller of the first room of the
     * rig's structure.
     */
    private JSONObject speakerPlace() throws Exception {
        return rig.structure().getJSONArray("rooms").getJSONObject(0).getJSONArray("home_controllers")
                .getJSONObject(0).getJSONObject("location_address");
    }

    @Test
    public void homeGetsProvinceFromList() throws Exception {
        // The home screen is built from the raw JSON of structure s1, as its caller would pass it.
        // The picker is then built from the intent the home screen started.
        StructureManagerActivity home = Robolectric.buildActivity(StructureManagerActivity.class, new Intent()
                .putExtra("raw_structure", rig.load().getEndpointDevices().get("s1").rawString)).setup().get();
        home.findViewById(R.id.location_action).performClick();
        EditStructureLocationActivity picker = Robolectric.buildActivity(EditStructureLocationActivity.class,
                Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView provinces = picker.findViewById(R.id.rv_city_location);
        // The list holds 63 provinces. Row 1 is saved as HA_NOI and shown back on the home screen
        // as Hà Nội.
        assertEquals(63, provinces.getAdapter().getItemCount());
        HomeManagerRig.row(provinces, 1).performClick();
        picker.findViewById(R.id.tv_done).performClick();
        // The result of await is not checked here, so the assertion after it is what fails if the
        // picker never finishes.
        HomeManagerRig.await(picker::isFinishing);
        assertTrue(picker.isFinishing());
        assertEquals("HA_NOI", rig.structure().getJSONObject("location_address").getString("province_id"));
        assertEquals("Hà Nội", ((TextView) home.findViewById(R.id.tv_address)).getText().toString());
    }

    @Test
    public void speakerGetsCurrentAddress() throws Exception {
        // The picker needs the permission, an enabled GPS provider and the simulated fix below to
        // fill in the current address.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        EditSpeakerLocationActivity picker = open(EditSpeakerLocationActivity.class,
                new Intent().putExtra("raw_hc", rig.load().getDeviceMap().get("hc1").rawString));
        picker.findViewById(R.id.update_location).performClick();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(21.03);
        fix.setLongitude(105.85);
        Shadows.shadowOf(locations).simulateLocation(fix);
        TextView address = picker.findViewById(R.id.tv_location_address);
        HomeManagerRig.await(() -> address.getText().length() > 0);
        // The expected address is the coordinates to four decimals with hemisphere letters: 21.03
        // becomes 21.0300°N and 105.85 becomes 105.8500°E. The same string is what gets saved.
        assertEquals("21.0300°N, 105.8500°E", address.getText().toString());
        picker.findViewById(R.id.tv_done).performClick();
        HomeManagerRig.await(picker::isFinishing);
        assertTrue(picker.isFinishing());
        assertEquals("21.0300°N, 105.8500°E", speakerPlace().getString("address"));
    }

    @Test
    public void setupPickersGoOnToTheirNextScreens() throws Exception {
        // The three arrays are read in step: picker i opens with extras i and must start screen i
        // after done.
        Intent[] extras = {new Intent().putExtra("raw_structure", rig.load().getEndpointDevices().get("s1").rawString), speaker(), speaker()};
        Class<?>[] pickers = {SetupStructureLocationActivity.class, SetupHCLocationActivity.class, SelectHarmanLocationActivity.class};
        Class<?>[] next = {ResyncResultActivity.class, SetupSpeakerFinishActivity.class, ApSuccessActivity.class};
        for (int i = 0; i < pickers.length; i++) {
            Activity picker = open(pickers[i].asSubclass(Activity.class), extras[i]);
            picker.findViewById(R.id.tv_done).performClick();
            HomeManagerRig.await(picker::isFinishing);
            assertEquals(next[i].getName(), Shadows.shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        }
        // Nothing is picked before done, and the asserts expect both the structure and the speaker
        // to be saved with province HO_CHI_MINH.
        assertEquals("HO_CHI_MINH", rig.structure().getJSONObject("location_address").getString("province_id"));
        assertEquals("HO_CHI_MINH", speakerPlace().getString("province_id"));
    }

    @Test
    public void backendErrorKeepsPickerOpen() throws Exception {
        // Serial number GONE makes the rig's backend fail the call. The picker then shows code
        // -1006 in a toast and stays open.
        SetupHCLocationActivity picker = open(SetupHCLocationActivity.class, speaker().putExtra("serial_number", "GONE"));
        picker.findViewById(R.id.tv_done).performClick();
        HomeManagerRig.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(picker.getString(R.string.error_msg_d, -1006), ShadowToast.getTextOfLatestToast());
        assertTrue(!picker.isFinishing());
    }
}
