/*
 * Plays audio through ExoPlayer: the constructor builds a user agent from the app's version and
 * wraps an HTTP-capable upstream factory in a disk cache, and prepare() builds a fresh player for
 * a given media source. The cache is a process-wide static created lazily under a lock, so every
 * instance reads the same folder. prepare releases any earlier player, builds a new one with
 * custom buffering, the shared bandwidth meter and the calling thread's looper, then attaches the
 * host's listener and starts loading. prepare reads HlsPlayer's listener field, so it expects this
 * to be an HlsPlayer.
 */
package app.skill.audio;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.io.File;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

/**
 * Builds the ExoPlayer instance and the cached data source factory used for playback.
 */
public abstract class BasePlayer {
    /**
     * Null until the first prepare call; each later call replaces it with a new instance.
     */
    public ExoPlayer player;
    public final String userAgent;
    /**
     * Media sources built from this factory read through the shared cache and fall back to the
     * network on a miss.
     */
    public final DataSource.Factory dataSourceFactory;
    /**
     * One cache for the process: SimpleCache locks its folder, so every player shares it.
     */
    private static SimpleCache sharedCache;

    /**
     * @param aContext context used to build the user agent and the cache folder
     */
    public BasePlayer(@NonNull Context aContext) {
        super();
        String versionName;
        // If the package lookup throws, the version part of the user agent becomes "?".
        try {
            String appPackageName = aContext.getPackageName();
            PackageInfo pInfo = aContext.getPackageManager().getPackageInfo(appPackageName, 0);
            versionName = pInfo.versionName;
        } catch (Exception ignored) {
            versionName = "?";
        }
        // For version 1.2 on Android 11 this yields "ExoPlayerKiKi/1.2 (Linux;Android 11)
        // ExoPlayerLib/2.10.0".
        String appName = "ExoPlayerKiKi"
            + "/"
            + versionName
            + " (Linux;Android "
            + Build.VERSION.RELEASE
            + ") "
            + "ExoPlayerLib/2.10.0";
        userAgent = appName;

        // DefaultDataSourceFactory serves local URIs itself and hands http and https to the HTTP
        // factory that sends the user agent.
        DataSource.Factory upstreamFactory = new DefaultDataSourceFactory(aContext, new DefaultHttpDataSourceFactory(userAgent, null));
        // The folder name comes from the runtime class, e.g. "downloadsHlsPlayer", but only the
        // first caller's name counts because the cache is reused afterwards.
        SimpleCache cache = getCache(aContext, getClass().getSimpleName());
        // FLAG_IGNORE_CACHE_ON_ERROR makes a request skip the cache and go upstream once a cache
        // read fails, instead of failing playback.
        DataSource.Factory cacheDataSinkFactory = new CacheDataSourceFactory(cache, upstreamFactory, new FileDataSourceFactory(), null, CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, null);
        dataSourceFactory = cacheDataSinkFactory;
    }

    /**
     * Synchronized so two constructors running at once can't each open a SimpleCache on the same
     * locked folder.
     */
    private static synchronized SimpleCache getCache(Context context, String simpleName) {
        if (sharedCache != null) return sharedCache;
        // App-specific external storage is preferred; internal files storage is used when external
        // storage is unavailable.
        File dir = context.getExternalFilesDir(null) != null
                ? context.getExternalFilesDir(null)
                : context.getFilesDir();
        dir = new File(dir, "downloads" + simpleName);
        // Past 100 MB the least recently used content is evicted.
        sharedCache = new SimpleCache(dir, new LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024));
        return sharedCache;
    }

    /**
     * Safe to call repeatedly: every call discards the old player and builds a new one for
     * mediaSource.
     */
    public final void prepare(MediaSource mediaSource, Context context) {
        // The old player is released first so its decoders and threads are freed; any exception is
        // swallowed so the new player is still built.
        if (player != null) {
            try {
                player.release();
            } catch (Exception ignored) {
            }
        }

        // default track selection parameters
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);

        // EXTENSION_RENDERER_MODE_ON allows extension renderers when they are present, ranked
        // after the core renderers of the same type.
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context)
                .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);
        // Playback starts after 0.8 s are buffered, or 5 s after a rebuffer, and loading keeps the
        // buffer between 15 s and 60 s.
        int bufferForPlaybackMs = 800;
        int bufferForPlaybackAfterRebufferMs = 5000;
        int minBufferMs = 15_000;
        int maxBufferMs = 60_000;
        // The allocator trims its memory on reset and hands out 64 KiB (65536-byte) segments.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setAllocator(new DefaultAllocator(true, 65536))
                .setBufferDurationsMs(minBufferMs, maxBufferMs, bufferForPlaybackMs,
                        bufferForPlaybackAfterRebufferMs)
                .build();

        // The player is bound to the calling thread's looper, or the main looper when that thread
        // has none, and listener callbacks arrive on that looper's thread.
        Looper looper = Looper.myLooper();
        Looper safeLooper = looper == null ? Looper.getMainLooper() : looper;
        // one bandwidth meter shared by all players
        BandwidthMeter bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(context);
        SimpleExoPlayer exoPlayer = new SimpleExoPlayer.Builder(context, renderersFactory)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl)
                .setBandwidthMeter(bandwidthMeter)
                .setLooper(safeLooper)
                .build();
        player = exoPlayer;
        // Playback begins by itself as soon as the player reaches the ready state.
        exoPlayer.setPlayWhenReady(true);
        if (player != null) {
            // The listener held in playerEventAdapter at this moment is attached; assigning a new
            // one later doesn't reach this player.
            player.addListener(((HlsPlayer) this).playerEventAdapter);
            // Passing true resets the position, so playback starts at the source's default
            // position.
            player.setMediaSource(mediaSource, true);
            player.prepare();
        }
    }
}
