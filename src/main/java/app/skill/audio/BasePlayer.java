package app.skill.audio;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerImplInternal;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import kotlin.random.XorWowRandom;

/**
 * Builds the ExoPlayer instance and the cached data source factory used for playback.
 */
public abstract class BasePlayer {
    /**
     * Replaced on every prepare call, and the previous instance is released first.
     */
    public ExoPlayer player;
    public final String userAgent;
    /**
     * Reads through the on-disk cache and goes to the upstream source on a miss.
     */
    public final DataSource.Factory dataSourceFactory;

    /**
     * @param aContext context used to build the user agent and the cache folder
     */
    public BasePlayer(@NonNull Context aContext) {
        super();
        String versionName;
        try {
            String appPackageName = aContext.getPackageName();
            PackageInfo pInfo = aContext.getPackageManager().getPackageInfo(appPackageName, 0);
            versionName = pInfo.versionName;
        } catch (Exception ignored) {
            versionName = "?";
        }
        // When the package lookup fails this gives "ExoPlayerKiKi/? (Linux;Android <release>)
        // ExoPlayerLib/2.10.0".
        String appName = "ExoPlayerKiKi"
            + "/"
            + versionName
            + " (Linux;Android "
            + Build.VERSION.RELEASE
            + ") "
            + "ExoPlayerLib/2.10.0";
        userAgent = appName;

        DataSource.Factory upstreamFactory = new DefaultDataSourceFactory(aContext, new DefaultHttpDataSourceFactory(userAgent, null));
        SimpleCache cache = getCache(aContext);
        DataSource.Factory cacheDataSinkFactory = new CacheDataSourceFactory(cache, upstreamFactory, new FileDataSourceFactory(), null, 2, null);
        dataSourceFactory = cacheDataSinkFactory;
    }

    private synchronized SimpleCache getCache(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable, so internal
        // storage is used instead.
        File dir = context.getExternalFilesDir(null) != null
                ? context.getExternalFilesDir(null)
                : context.getFilesDir();
        String simpleName = this.getClass().getSimpleName();
        // The 64-bit time seeds the generator as two ints, its low 32 bits and its high 32 bits.
        long currentTimeMillis = System.currentTimeMillis();
        // random suffix gives every player instance its own cache folder
        dir = new File(dir, "downloads" + simpleName
                + new XorWowRandom((int) currentTimeMillis, (int) (currentTimeMillis >> 32)).a());
        // NoOpCacheEvictor never evicts, so each folder keeps everything played through it.
        return new SimpleCache(dir, new NoOpCacheEvictor());
    }

    public final void prepare(MediaSource mediaSource, Context context) {
        // A failing release is swallowed so the old player cannot stop a new one from being built.
        if (player != null) {
            try {
                player.release();
            } catch (Exception ignored) {
            }
        }

        // copy of the default track selection parameters
        DefaultTrackSelector.Parameters defaults = DefaultTrackSelector.Parameters.N;
        SparseArray selectionOverrides = new SparseArray<>();
        // Each override map is copied into a new HashMap, so the new parameters share no map with
        // the defaults.
        for (int index = 0; index < defaults.L.size(); index++) {
            selectionOverrides.put(defaults.L.keyAt(index), new HashMap<>((Map) defaults.L.valueAt(index)));
        }
        DefaultTrackSelector.Parameters params = new DefaultTrackSelector.Parameters(
                defaults.f, defaults.g, defaults.h, defaults.i, defaults.w, defaults.x, defaults.y, defaults.z,
                defaults.A, defaults.B, defaults.a, defaults.C, defaults.D, defaults.E, defaults.F, defaults.G,
                defaults.b, defaults.c, defaults.d, defaults.H, defaults.I, defaults.J, defaults.K,
                selectionOverrides, defaults.M.clone());
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(new m.e.a.b.x0.b.d());
        // store the parameters and invalidate the current selections when they changed
        if (!trackSelector.d_3.getAndSet(params).equals(params)) {
            TrackSelector.InvalidationListener invalidationListener = trackSelector.a;
            if (invalidationListener != null) {
                ((ExoPlayerImplInternal) invalidationListener).g.b(11);
            }
        }

        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context, 1);
        // Playback starts once 800 ms is buffered, or 5000 ms after a rebuffer, and loading aims
        // to stay 15 to 60 seconds ahead.
        int bufferForPlaybackMs = 800;
        int bufferForPlaybackAfterRebufferMs = 5000;
        int minBufferMs = 15_000;
        int maxBufferMs = 60_000;
        m.c.a.r(true);
        DefaultLoadControl.j(bufferForPlaybackMs, 0, "bufferForPlaybackMs", "0");
        DefaultLoadControl.j(bufferForPlaybackAfterRebufferMs, 0, "bufferForPlaybackAfterRebufferMs", "0");
        // These values keep 800 and 5000 at or below 15000, and 15000 at or below 60000. Changing
        // one number can break that order.
        DefaultLoadControl.j(minBufferMs, bufferForPlaybackMs, "minBufferMs", "bufferForPlaybackMs");
        DefaultLoadControl.j(minBufferMs, bufferForPlaybackAfterRebufferMs, "minBufferMs",
                "bufferForPlaybackAfterRebufferMs");
        DefaultLoadControl.j(maxBufferMs, minBufferMs, "maxBufferMs", "minBufferMs");
        m.c.a.r(true);
        DefaultLoadControl loadControl = new DefaultLoadControl(
                new DefaultAllocator(true, 65536),
                minBufferMs,
                minBufferMs,
                maxBufferMs,
                bufferForPlaybackMs,
                bufferForPlaybackAfterRebufferMs,
                -1,
                true,
                0,
                false
        );

        Looper looper = Looper.myLooper();
        // When the calling thread has no looper, the player delivers its callbacks on the main
        // looper.
        Looper safeLooper = looper == null ? Looper.getMainLooper() : looper;
        AnalyticsCollector.Factory analyticsCollector = new AnalyticsCollector.Factory();
        BandwidthMeter bandwidthMeter;
        // one bandwidth meter shared by all players
        synchronized (m.c.a.class) {
            // Built once under the class lock and reused afterwards, so only the first caller's
            // context is used to build it.
            if (m.c.a.b_4 == null) {
                DefaultBandwidthMeter.Builder builder = new DefaultBandwidthMeter.Builder(context);
                m.c.a.b_4 = new DefaultBandwidthMeter(builder.a, builder.b, builder.c, builder.d, false);
            }
            bandwidthMeter = m.c.a.b_4;
        }
        SimpleExoPlayer exoPlayer = new SimpleExoPlayer(
                context,
                renderersFactory,
                trackSelector,
                loadControl,
                null,
                bandwidthMeter,
                analyticsCollector,
                safeLooper);
        player = exoPlayer;
        exoPlayer.n(true);
        if (player != null) {
            // Requires this to be an HlsPlayer whose playerEventAdapter is already set. The
            // listener is added before prepare so early state changes reach it.
            player.d(((HlsPlayer) this).playerEventAdapter);
            // Starts from the default position and does not reset state.
            player.prepare(mediaSource, true, false);
        }
    }
}
