package com.quadeno.zalo.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.paging.PagedList;

import app.asr.di.PlayerState;
import com.quadeno.zalo.assistant.harmansetup.db.AppDatabase;
import com.quadeno.zalo.assistant.harmansetup.db.entity.SugrDevice;
import com.quadeno.zalo.assistant.harmansetup.viewmodel.impl.DevicesListViewModeImpl;
import com.quadeno.zalo.assistant.smarthome.KikiApplication;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.speaker.SpeakerStandIn;

/** mDNS discovery of speakers (on this machine's loopback) into the device database. */
@RunWith(AppTestRunner.class)
public class MdnsDiscoveryTest {
    /** Holds the discovery view model, cleared after each test so that its message thread ends. */
    private final ViewModelStore store = new ViewModelStore();

    @After
    public void tearDown() {
        store.clear();
        GlobalContext.INSTANCE.stopKoin();
        PlayerState.isListening = false; // the next test's Application sets its sounds up again
    }

    /** Lets the discovery timer tick (1 s each) while JmDNS and the sockets work, until done. */
    static void tickUntil(BooleanSupplier done, int seconds) throws InterruptedException {
        // The loop runs at most seconds * 4 rounds of 250 ms, so a budget of 8 gives 32 rounds. It
        // stops early once done holds, and the assert after it fails the test if the budget ran
        // out first.
        for (int i = 0; i < seconds * 4 && !done.getAsBoolean(); i++) {
            Thread.sleep(250);
            // Advances Robolectric's main-looper clock by the same 250 ms just slept, so
            // main-thread messages due within that window run now.
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    private DevicesListViewModeImpl devices() {
        // ViewModelProvider hands back the same instance for the same store and class, so repeated
        // calls within a test share one view model until store.clear() ends it.
        return new ViewModelProvider(store, new ViewModelProvider.AndroidViewModelFactory(
                (Application) RuntimeEnvironment.getApplication())).get(DevicesListViewModeImpl.class);
    }

    private static List<SugrDevice> stored() {
        // join blocks the test thread until the background query finishes; a failure in the query
        // is rethrown wrapped in a CompletionException.
        return CompletableFuture.supplyAsync(() -> AppDatabase.Companion.getInstance(RuntimeEnvironment.getApplication())
                .getSugrDeviceDao().queryAllDevices()).join(); // Room refuses the main thread
    }

    @Test
    public void discoveryStoresSpeakerListsItThenMarksItOffline() throws Exception {
        String type = KikiApplication.Companion.getAppConfig().getMdnsReadyType();
        SpeakerStandIn speaker = new SpeakerStandIn(KikiApplication.Companion.getAppConfig().getDefaultPort(),
                "PickSound-a1b2c3", "a1:b2:c3:d4:e5:f6");
        DevicesListViewModeImpl devices = devices();
        AtomicReference<PagedList<SugrDevice>> shown = new AtomicReference<>();
        // observeForever needs no lifecycle owner, so every PagedList the view model publishes
        // lands in shown, which keeps only the latest one.
        devices.getDevicesLiveData().observeForever(shown::set);
        try {
            speaker.announce(type);
            devices.startDeviceDiscover(type, 8);
            tickUntil(() -> shown.get() != null && shown.get().size() == 1, 8);
            SugrDevice device = shown.get().get(0);
            assertEquals("PickSound-a1b2c3", device.getName());
            assertEquals("a1:b2:c3:d4:e5:f6", device.getMac());
            assertEquals("127.0.0.1", device.getIp());
            assertTrue(device.getOnline());
        } finally {
            speaker.shutdown();
        }
        // Once the speaker is gone the shown list must empty, yet its row stays stored with online
        // set to false.
        tickUntil(() -> shown.get().isEmpty(), 5);
        assertFalse(stored().get(0).getOnline());
    }

    @Test
    public void noSpeakerEndsSearchWithEmptyTable() throws Exception {
        DevicesListViewModeImpl devices = devices();
        AtomicReference<Boolean> searching = new AtomicReference<>();
        // The search status reaches FALSE when the search ends, which is what the first wait below
        // looks for.
        devices.getSearchStatusLiveData().observeForever(searching::set);
        devices.startDeviceDiscover(KikiApplication.Companion.getAppConfig().getMdnsReadyType(), 2);
        tickUntil(() -> Boolean.FALSE.equals(searching.get()), 4);
        // The table is read off the main thread by stored(), and it must hold no rows after a
        // search that found nothing.
        tickUntil(() -> stored().isEmpty(), 2);
    }
}
