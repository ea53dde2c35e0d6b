/*
 * Replaces ExoPlayer's default load-error policy so that every retry waits the same fixed delay
 * and every data type gets the same minimum retry count.
 */
package app.skill.audio;

import androidx.annotation.NonNull;


import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

/**
 * Retry policy for HLS content with a fixed delay and a minimum retry count.
 */
public final class HlsRetryPolicy extends DefaultLoadErrorHandlingPolicy {
    public final int retryDelayMs;
    public final int minRetryCount;

    public HlsRetryPolicy(int retryDelayMs, int minRetryCount) {
        super();
        this.retryDelayMs = retryDelayMs;
        this.minRetryCount = minRetryCount;
    }

    @Override
    public long getRetryDelayMsFor(@NonNull LoadErrorInfo loadErrorInfo) {
        // A value of 2000 gives 2 s between attempts, whatever the error or the number of earlier
        // attempts.
        return retryDelayMs;
    }

    @Override
    public int getMinimumLoadableRetryCount(int dataType) {
        return minRetryCount;
    }
}
