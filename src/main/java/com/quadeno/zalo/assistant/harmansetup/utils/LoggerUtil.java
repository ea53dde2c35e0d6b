package com.quadeno.zalo.assistant.harmansetup.utils;

import androidx.annotation.Nullable;

import m.f.a.a;
import m.f.a.d;
import m.f.a.e;
import m.f.a.g;

public class LoggerUtil {
    public static final String TAG = "LoggerUtil";

    /**
     * The flag is fixed at init time and applies to every priority and tag.
     */
    public static void initLoggerLib(boolean isLoggable) {
        g.b builder = new g.b(null);
        builder.e = TAG;
        builder.c = true;
        builder.a = 1;
        builder.b = 0;
        if (builder.d == null) {
            builder.d = new d();
        }
        g formatStrategy = new g(builder, null);
        a logAdapter = new a(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, @Nullable String tag) {
                return isLoggable;
            }
        };
        // Each call adds another adapter, so calling this twice logs every message twice.
        e.a.b.add(logAdapter);
    }
}
