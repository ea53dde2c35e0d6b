/*
 * Static factories that turn a link or a raw resource id into a MediaSource for
 * BasePlayer.prepare. HLS sources load through the caller's data source factory, such as
 * BasePlayer's cached one, and retry with HlsRetryPolicy. Raw sources read an app-packaged
 * resource through one RawResourceDataSource that is opened once up front.
 */
package app.skill.audio;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

@SuppressWarnings({"unused"})
public final class MediaSourcesKt {
    @NonNull
    public final static MediaSource createHlsSource(@NonNull String link,
        int minRetries, int delayInMs, @NonNull DataSource.Factory dataSourceFactory) {
        HlsMediaSource.Factory factory = new HlsMediaSource.Factory(dataSourceFactory);
        DefaultHlsPlaylistParserFactory parserFactory = new DefaultHlsPlaylistParserFactory();
        factory.setPlaylistParserFactory(parserFactory);
        // chunkless preparation
        factory.setAllowChunklessPreparation(true);
        // The constructor takes the delay first and the retry count second, the reverse of this
        // method's parameter order.
        HlsRetryPolicy retryPolicy = new HlsRetryPolicy(delayInMs, minRetries);
        factory.setLoadErrorHandlingPolicy(retryPolicy);
        HlsMediaSource source = factory.createMediaSource(MediaItem.fromUri(Uri.parse(link)));
        return source;
    }

    @NonNull
    public final static MediaSource createRawSource(int rawResource, @NonNull Context c)
        throws RawResourceDataSource.RawResourceDataSourceException {
        Uri uri = Uri.parse("rawresource:///" + rawResource);
        // Position 0 and length -1 (unset) mean the whole resource is read from its start to its
        // end.
        DataSpec srcDataSpec = new DataSpec(
            uri,
            0,
            -1,
            null,
            0
        );
        RawResourceDataSource rawDataSrc = new RawResourceDataSource(c);
        // Opening and closing once checks that the resource exists, so a bad id throws
        // RawResourceDataSourceException here rather than during playback.
        rawDataSrc.open(srcDataSpec);
        rawDataSrc.close();
        // Every load of this source reuses the rawDataSrc instance through this factory.
        DataSource.Factory rawFactory = new RawResourceDataSourceFactory(rawDataSrc);
        DefaultLoadErrorHandlingPolicy sharedErrorPolicy = new DefaultLoadErrorHandlingPolicy();
        // The loader pauses to check whether loading should continue after each 1 MiB (1048576
        // bytes).
        MediaSource source = new ProgressiveMediaSource.Factory(rawFactory, new DefaultExtractorsFactory())
            .setLoadErrorHandlingPolicy(sharedErrorPolicy)
            .setContinueLoadingCheckIntervalBytes(1048576)
            .createMediaSource(MediaItem.fromUri(uri));
        return source;
    }
}
