package com.quadeno.zalo.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.home.fragment.DeviceFragment;
import app.location.select.ThermostatModeAdapter;
import app.location.select.ThermostatModeAdapter2;
import app.model.AutoOrNo;
import app.model.ThermostatMode;
import app.smarthome.devicecontrol.ColorPickerDialog;
import app.smarthome.devicecontrol.DeviceStatusDialog;
import com.quadeno.zalo.assistant.smarthome.ui.activity.ControlThermostatActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.DeviceControlActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.DeviceDetailActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.FanControlActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.MainActivity;
import com.quadeno.zalo.assistant.smarthome.ui.activity.SpeakerActivity;

import java.net.URI;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.Properties;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendStandIn;
import stubs.backend.SmartHomeEndpoints;
import stubs.smarthome.SmartHomeChannel;

/** The Devices tab, its rows and the device screens they open, over the smart-home channel. */
@RunWith(AppTestRunner.class)
public class DevicesTest {
    /**
     * Its backend is the one the channel is wired to; it is stopped last in tearDown through
     * SignedIn.stop.
     */
    private SignedIn user;
    /**
     * Replaced in the restart test, so tearDown always stops whichever channel is current.
     */
    private SmartHomeChannel channel;
    /**
     * Set only by the restart test; it stays null elsewhere, so tearDown skips it.
     */
    private BackendStandIn restarted;
    /**
     * Set by tab() or by the offline test; open() and the fragment lookups read intents and
     * fragments from it.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        user = new SignedIn("An");
        channel = channel(user.backend);
    }

    private static SmartHomeChannel channel(BackendStandIn backend) throws Exception {
        Properties s = StandIns.settings();
        SmartHomeChannel channel = new SmartHomeChannel(URI.create(s.getProperty("kiki_web_socket")).getPort(), backend, s.getProperty("kiki_app_secret"));
        SmartHomeEndpoints.register(backend, channel);
        return channel;
    }

    @After
    public void tearDown() throws Exception {
        channel.stop();
        // EventBus outlives the test: what it still holds for the main thread is delivered now
        // (once the app's socket has read its last messages), or its poster would wait on this
        // test's looper for good.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        // The backends are stopped only after the looper drain above, so messages delivered during
        // the drain still find them running.
        SignedIn.stop(user);
        if (restarted != null) restarted.stop();
    }

    /** Runs the main looper until done holds, 15 s at most (the hosts share this machine with other runs). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each round, so one that already holds returns at once.
        // 750 rounds of 20 ms sleep give the 15 s bound; the final assert fails the test if the
        // condition still does not hold.
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The shown TextView with text under root, after a layout pass. */
    static View shown(View root, String text) {
        // Measures at exactly 1080 px wide and at most 4000 px tall, then lays out at the measured
        // height, so lists bind their rows before the tree is searched.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        return find(root, text);
    }

    /**
     * Depth-first search that returns the first match in child order. A view that is not VISIBLE
     * (INVISIBLE or GONE) cuts off its whole subtree, so text in a hidden panel is never found.
     * The whole text must match, so "50" does not find a view reading "50%".
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The list item (row or button) showing text. */
    static View item(View root, String text) {
        // Climbs from the matched TextView to the ancestor that is a direct child of a
        // RecyclerView, which is the row's root. If the text is not shown, view is null and the
        // walk throws.
        View view = shown(root, text);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** The Devices tab of the main screen, once its rows are shown. */
    private View tab() throws Exception {
        // visible() attaches the window so the decor view can be measured. Waiting for the "Đèn
        // trần" row means every caller starts with the first home's rows loaded.
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.tab_device).performClick();
        View root = main.getWindow().getDecorView();
        await(() -> shown(root, "Đèn trần") != null);
        return root;
    }

    /** The screen a row's click starts, started. */
    private <T extends Activity> T open(String row, Class<T> screen) throws Exception {
        // Robolectric only records the started intent. The intent is checked to name the expected
        // screen and then used to build that screen, so the screen sees the extras the row passed.
        item(tab(), row).performClick();
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    private Object state(String endpoint, String property) {
        // Reads the "value" of the channel's stored property object, giving null when that object
        // has no value. It throws when the endpoint or the property is not stored at all.
        return channel.states.get(endpoint).get(property).opt("value");
    }

    private JSONObject last() {
        // The most recent command the channel received; it throws if nothing has been received
        // yet.
        return channel.received.get(channel.received.size() - 1);
    }

    /**
     * Searches the whole command history, so an earlier matching command also satisfies it.
     */
    private boolean sent(String name, String endpoint) {
        return channel.received.stream().anyMatch(c -> c.optString("name").equals(name) && c.optString("endpoint").equals(endpoint));
    }

    private static boolean gone(Activity screen, int id) {
        // True for both INVISIBLE and GONE.
        return screen.findViewById(id).getVisibility() != View.VISIBLE;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A touch on an arc seek bar at a fraction of its width, at its top. */
    private static void touch(View bar, float x) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, bar.getWidth() * x, 1, 0));
        }
    }

    @Test
    public void tabShowsHomeRoomsAndRowTogglesPowerAndShowsTheNewStateThenARoomGrid() throws Exception {
        View root = tab();
        assertNotNull(shown(root, "Phòng ngủ"));
        // Clicks only the row's switch. The await below polls the drawable resource until it is
        // ic_switch_on, which is the state the app shows after the answer.
        item(root, "Đèn trần").findViewById(R.id.switch_device_status).performClick();
        await(() -> Shadows.shadowOf(((ImageView) item(root, "Đèn trần").findViewById(R.id.switch_device_status))
                .getDrawable()).getCreatedFromResId() == R.drawable.ic_switch_on);
        assertEquals("ON", state("den-khach", "powerState"));
        // Still one connection, so the toggle went over the tab's existing channel connection.
        assertEquals(1, channel.connections());
        // Clicking a room heading shows that room's devices in list_device_in_room, and the first
        // home's "Đèn trần" row is no longer shown.
        shown(root, "Phòng ngủ").performClick();
        View grid = main.findViewById(R.id.list_device_in_room);
        await(() -> shown(root, "Đèn trần") == null && shown(grid, "Rèm cửa") != null && shown(grid, "Ổ cắm") != null);
    }

    @Test
    public void aModeTheAppDoesNotKnowLeavesTheDevicesOtherStatesShown() throws Exception {
        // Both states are set before the tab opens, so the first state query already returns the
        // mode "TURBO". Power must still show as on.
        channel.setState("dieuhoa-khach", "Alexa.PowerController", "powerState", "ON");
        channel.setState("dieuhoa-khach", "Alexa.ThermostatController", "thermostatMode", "TURBO");
        View root = tab();
        await(() -> Shadows.shadowOf(((ImageView) item(root, "Điều hoà").findViewById(R.id.switch_device_status))
                .getDrawable()).getCreatedFromResId() == R.drawable.ic_switch_on);
    }

    @Test
    public void zoneTabShowsItsRoomsAndTheHomeDropdownSwitchesToTheSecondHome() throws Exception {
        View root = tab();
        // Clicking the zone shows only that zone's rooms: "Phòng khách" disappears and "Phòng ngủ"
        // stays, together with its "Ổ cắm" device.
        item(root, "Tầng 2").performClick();
        await(() -> shown(root, "Phòng khách") == null && shown(root, "Phòng ngủ") != null && shown(root, "Ổ cắm") != null);
        main.findViewById(R.id.tv_my_home).performClick();
        // tv_my_home opens a popup window; its content view holds the home list. Choosing "Văn
        // phòng" loads that home's rooms and devices in place of the first home's.
        item(Shadows.shadowOf(main.getApplication()).getLatestPopupWindow().getContentView(), "Văn phòng").performClick();
        await(() -> shown(root, "Phòng làm việc") != null && shown(root, "Đèn bàn") != null && shown(root, "Tầng 2") == null);
    }

    @Test
    public void droppedChannelReconnectsAndQueriesAllDevicesAgain() throws Exception {
        tab();
        channel.drop();
        // Exactly two ALL_DEVICES queries means one per connection: the one sent when the tab
        // opened and one after the reconnect.
        await(() -> channel.connections() == 2
                && channel.received.stream().filter(c -> c.optString("endpoint").equals("ALL_DEVICES")).count() == 2);
    }

    @Test
    public void restartedHostsAreReachedAgainAfterReAuthentication() throws Exception {
        View root = tab();
        // The old channel and backend are both stopped, and a new pair is started below. The
        // toggle after that must reach the new channel for the state to become ON.
        channel.stop();
        user.backend.stop();
        restarted = StandIns.backend(3); // knows no token of the stored session
        channel = channel(restarted);
        item(root, "Đèn trần").findViewById(R.id.switch_device_status).performClick();
        await(() -> "ON".equals(state("den-khach", "powerState")));
    }

    @Test
    public void failedLinkShowsTheErrorPanelWhoseRetryReloadsTheHomes() throws Exception {
        View root = tab();
        // From now on, discover-devices answers with code -1 and a message, so the link call below
        // fails.
        user.backend.handle("api/smarthome/discover-devices", (form, u) -> BackendStandIn.code(-1).put("message", "vendor down"));
        // Assumes the Devices tab's fragment is the second fragment of the activity; the cast
        // fails if that order changes.
        DeviceFragment devices = (DeviceFragment) main.getSupportFragmentManager().getFragments().get(1);
        // as ManufactureActivity does once an account is linked
        devices.getSmartHomePresenter().linkManufacturer(devices.getSessionData().getManufacture(), 0);
        // The error panel replaces the rows. Its action button retries, and the retry brings the
        // rows back, because only the discover call was made to fail.
        await(() -> shown(root, main.getString(R.string.error_device_title)) != null && shown(root, "Đèn trần") == null);
        main.findViewById(R.id.device_error_action).performClick();
        await(() -> shown(root, "Đèn trần") != null);
    }

    @Test
    public void tabOpenedOfflineShowsTheErrorPanelWhoseRetryLoadsTheHomesOnceOnline() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is saved so it can be put back before the retry.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, the tab shows the lost-connection panel instead of loading.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.tab_device).performClick();
        View root = main.getWindow().getDecorView();
        await(() -> shown(root, main.getString(R.string.error_lost_connection)) != null);
        // Restored before the retry; a retry while still offline would show the panel again.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(online);
        main.findViewById(R.id.device_error_action).performClick();
        await(() -> shown(root, "Đèn trần") != null);
    }

    @Test
    public void sceneRowOpensItsDialogThatActivatesTheScene() throws Exception {
        // A scene row opens a DeviceStatusDialog instead of starting a screen. Its settings view
        // activates the scene, which the toast and the channel's sceneState confirm.
        item(tab(), "Đi ngủ").performClick();
        DeviceStatusDialog dialog = (DeviceStatusDialog) ShadowDialog.getLatestDialog();
        assertEquals("Đi ngủ", dialog.deviceNameView.getText().toString());
        dialog.settingsView.performClick();
        await(() -> "Đi ngủ activated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("activated", state("canh-ngu", "sceneState"));
    }

    @Test
    public void lightScreenSendsPowerBrightnessColourAndTemperatureAndShowsTheAnswers() throws Exception {
        DeviceControlActivity light = open("Đèn trần", DeviceControlActivity.class);
        // Clicking status_off turns the light on: the test waits until status_on is shown and the
        // loading view is hidden.
        light.findViewById(R.id.status_off).performClick();
        await(() -> !gone(light, R.id.status_on) && gone(light, R.id.loading));
        // A touch at half the bar's width should send set_brightness with 50, and the screen then
        // reads "50%".
        touch(light.findViewById(R.id.value_seek_bar), 0.5f);
        await(() -> sent("set_brightness", "den-khach") && gone(light, R.id.loading));
        assertEquals(50, state("den-khach", "brightness"));
        assertEquals("50%", text(light, R.id.tv_current_value));
        // The settings icon starts DeviceDetailActivity with the device's room JSON and with
        // moving the device allowed.
        light.findViewById(R.id.iv_setting).performClick();
        Intent detail = Shadows.shadowOf(light).getNextStartedActivity();
        assertEquals(DeviceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("raw_room").contains("phong-khach") && detail.getBooleanExtra("enable_move_device", false));

        light.findViewById(R.id.device_more).performClick();
        ColorPickerDialog colours = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        View sheet = colours.getWindow().getDecorView();
        // Only lays the dialog out, so its two lists bind their rows; the returned view is not
        // used.
        shown(sheet, "");
        ((RecyclerView) colours.findViewById(R.id.list_color)).getChildAt(1).performClick();
        ((RecyclerView) colours.findViewById(R.id.list_temperature_color)).getChildAt(0).performClick();
        // The second colour and the first temperature were chosen. The test waits until the
        // adapters hold 2700 K and the colour hex matches the one the channel stored, so both
        // commands were answered.
        await(() -> colours.getTemperatureAdapter().selectedKelvin == 2700
                && colours.getColorAdapter().selectedHex.equals(((JSONObject) state("den-khach", "color")).optString("hexValue")));
        assertTrue(sent("set_color", "den-khach") && sent("set_color_temperature", "den-khach"));
    }

    @Test
    public void airConditionerSetsTemperatureThenModeAndSwingOnItsModeScreen() throws Exception {
        DeviceControlActivity ac = open("Điều hoà", DeviceControlActivity.class);
        // Half the bar's width gives a target temperature of 23 °C, which the screen shows once
        // loading ends.
        touch(ac.findViewById(R.id.value_seek_bar), 0.5f);
        await(() -> sent("set_target_temperature", "dieuhoa-khach") && gone(ac, R.id.loading));
        assertEquals("23°C", text(ac, R.id.tv_current_value));
        ac.findViewById(R.id.device_more).performClick();
        // device_more only records the intent for the mode screen; it is built here from that
        // intent.
        ControlThermostatActivity modes = Robolectric.buildActivity(ControlThermostatActivity.class,
                Shadows.shadowOf(ac).getNextStartedActivity()).setup().visible().get();
        View root = modes.getWindow().getDecorView();
        // Modes are chosen by their localized labels, so the test follows the string resources.
        item(root, modes.getString(R.string.thermostat_modes_heat)).performClick();
        item(root, modes.getString(R.string.thermostat_swing_auto)).performClick();
        RecyclerView.Adapter<?> mode = ((RecyclerView) modes.findViewById(R.id.rv_modes)).getAdapter();
        RecyclerView.Adapter<?> swing = ((RecyclerView) modes.findViewById(R.id.rv_swing_modes)).getAdapter();
        // The adapters are cast to their concrete types to read the selection they show.
        await(() -> ((ThermostatModeAdapter) mode).selectedMode == ThermostatMode.HEAT
                && ((ThermostatModeAdapter2) swing).selectedMode == AutoOrNo.AUTO && gone(modes, R.id.loading));
        assertEquals("HEAT", state("dieuhoa-khach", "thermostatMode"));
    }

    @Test
    public void curtainOpensStopsAndAnUnansweredControlTimesOutToAStateQuery() throws Exception {
        DeviceControlActivity curtain = open("Rèm cửa", DeviceControlActivity.class);
        curtain.findViewById(R.id.curtain_open).performClick();
        // Opening waits for "100%" and for loading to end; the status and type labels are then
        // checked against their string resources.
        await(() -> "100%".equals(text(curtain, R.id.tv_current_value)) && gone(curtain, R.id.loading));
        assertEquals(curtain.getString(R.string.device_control_on), text(curtain, R.id.tv_device_status));
        assertEquals(curtain.getString(R.string.device_control_curtain_type), text(curtain, R.id.tv_type_value));
        curtain.findViewById(R.id.curtain_stop).performClick();
        await(() -> sent("stop_for_keep_percentage", "rem-ngu") && gone(curtain, R.id.loading));
        // From here, commands for "rem-ngu" go unanswered, so the close command below waits with
        // loading shown.
        channel.offline.add("rem-ngu");
        curtain.findViewById(R.id.curtain_off).performClick();
        // Waits until the close command, with percentage 0, is the last one received; with no
        // answer, loading stays visible.
        await(() -> last().optJSONObject("params") != null && last().optJSONObject("params").optInt("percentage") == 0);
        assertTrue(!gone(curtain, R.id.loading));
        // Moving the main looper on 10 s passes the app's wait for an answer. Loading is hidden, a
        // query_state follows, and the stored percentage is still 100 because the close was never
        // applied.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(gone(curtain, R.id.loading));
        await(() -> last().optString("name").equals("query_state"));
        assertEquals(100, state("rem-ngu", "percentage"));
    }

    @Test
    public void fanScreenSetsALevelAndTurnsOff() throws Exception {
        FanControlActivity fan = open("Quạt đứng", FanControlActivity.class);
        View root = fan.getWindow().getDecorView();
        // Fan levels are rows labelled "2", "Tắt" and so on; the click goes to each row's
        // fan_btn_bg, not to the row itself.
        item(root, "2").findViewById(R.id.fan_btn_bg).performClick();
        await(() -> sent("set_power_level", "quat-khach") && gone(fan, R.id.loading));
        assertEquals(2, state("quat-khach", "powerLevel"));
        item(root, "Tắt").findViewById(R.id.fan_btn_bg).performClick();
        await(() -> sent("turn_off_device", "quat-khach") && gone(fan, R.id.loading));
    }

    @Test
    public void speakerShowsNowPlayingAndSendsPlayerAndVolumeControls() throws Exception {
        SpeakerActivity speaker = open("Loa phòng khách", SpeakerActivity.class);
        // The player container is shown only once the channel's audioPlayer state has been read
        // and its song name shown.
        await(() -> "Bài hát".equals(text(speaker, R.id.tv_song_name)) && !gone(speaker, R.id.player_container));
        speaker.findViewById(R.id.player_pause).performClick();
        await(() -> !gone(speaker, R.id.player_play) && gone(speaker, R.id.loading));
        // These clicks are not awaited one by one. The asserts below check the channel's state and
        // history after all of them and the volume touch.
        for (int id : new int[] {R.id.player_next, R.id.player_previous, R.id.iv_shuffle, R.id.iv_repeat, R.id.player_volume_normal}) {
            speaker.findViewById(id).performClick();
        }
        // A touch at three quarters of the bar's width sends a volume command; together with the
        // earlier clicks, a mute command is also expected.
        touch(speaker.findViewById(R.id.player_volume_seek_bar), 0.75f);
        await(() -> sent("set_speaker_volume", "loa-khach") && sent("set_speaker_muted", "loa-khach"));
        JSONObject player = (JSONObject) state("loa-khach", "audioPlayer");
        assertEquals("PLAYING", player.getString("playback_state"));
        assertTrue(player.getBoolean("shuffle") && player.getString("loop_type").equals("LOOP_ALL"));
        assertTrue(sent("next", "loa-khach") && sent("previous", "loa-khach"));
        assertTrue(gone(speaker, R.id.error_view));
    }

    @Test
    public void silentSpeakerWithoutAPlayerShowsItIsNotConnectedThenTheTimeout() throws Exception {
        // Without an audioPlayer state and with no answers from the speaker, the screen first
        // shows the NOT_CONNECT reason. After 6 s on the looper, the timeout text replaces it.
        channel.states.get("loa-khach").remove("audioPlayer");
        channel.offline.add("loa-khach");
        SpeakerActivity speaker = open("Loa phòng khách", SpeakerActivity.class);
        await(() -> !gone(speaker, R.id.error_view));
        assertEquals("Get speaker info :NOT_CONNECT", text(speaker, R.id.tv_error_reason));
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals("Timeout: Không nhận được message", text(speaker, R.id.tv_error_reason));
    }
}
