package app.model;

import kotlin.jvm.internal.Intrinsics;

public class TimedSetting {
    public final long timeOfSample;

    public TimedSetting(String name, long timeOfSample) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.timeOfSample = timeOfSample;
    }

    // Every concrete setting overrides this with its own sample time.
    public long getTimeOfSample() {
        // Reaching this base version throws NullPointerException, so every subclass must override
        // it.
        throw null;
    }
}
