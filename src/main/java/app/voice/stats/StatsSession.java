/*
 * Owns one StatsHolder created in the constructor; getStats reads it under the instance lock and
 * returns that same holder on every call.
 */
package app.voice.stats;

import java.util.ArrayList;

public final class StatsSession {
    public final StatsHolder stats;

    public StatsSession(String appVersion) {
        new ArrayList<>();
        new ArrayList<>();
        StatsHolder statsHolder = new StatsHolder();
        this.stats = statsHolder;
    }

    public final StatsHolder getStats() {
        StatsHolder statsHolder;
        synchronized (this) {
            statsHolder = this.stats;
        }
        return statsHolder;
    }
}
