package app.model;

import collect.k;

public class TimedSetting {
    public final long timeOfSample;

    public TimedSetting(String name, long timeOfSample) {
        k.e(name, "name");
        this.timeOfSample = timeOfSample;
    }

    // Every concrete setting overrides this with its own sample time.
    public long getTimeOfSample() {
        // Reaching this base version throws NullPointerException, so every subclass must override
        // it.
        throw null;
    }
}
