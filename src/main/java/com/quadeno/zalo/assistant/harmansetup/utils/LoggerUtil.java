/*
 * Registers a logcat adapter with the Logger library. Each entry is formatted with the shared tag,
 * the calling thread and one line of the call stack.
 */
package com.quadeno.zalo.assistant.harmansetup.utils;

import androidx.annotation.Nullable;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.LogcatLogStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

public class LoggerUtil {
    public static final String TAG = "LoggerUtil";

    public static void initLoggerLib(boolean isLoggable) {
        FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .tag(TAG)
                .showThreadInfo(true)
                .methodCount(1)
                .methodOffset(0)
                .logStrategy(new LogcatLogStrategy())
                .build();
        // isLoggable is captured once, so every priority passes or fails together, and false
        // silences all output through this adapter. Logger prints only through adapters that have
        // been added, so call this before any logging is expected.
        AndroidLogAdapter logAdapter = new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, @Nullable String tag) {
                return isLoggable;
            }
        };
        Logger.addLogAdapter(logAdapter);
    }
}
