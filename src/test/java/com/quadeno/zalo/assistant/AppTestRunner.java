package com.quadeno.zalo.assistant;

import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Robolectric's runner with one addition made before the Application starts: its MediaPlayer
 * shadow decodes no audio, so it is told that every sound the app opens lasts 100 ms.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return SoundsLifecycle.class;
    }

    public static class SoundsLifecycle extends DefaultTestLifecycle {
        public SoundsLifecycle() {
            ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
            // Each test gets a new Application in the same class loader: the sound players it
            // made for the last one are gone.
            app.asr.di.PlayerState.isListening = false;
        }
    }
}
