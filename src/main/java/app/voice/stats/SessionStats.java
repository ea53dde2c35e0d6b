/*
 * Mutable per-session counters and logs, all exposed as public fields.
 */
package app.voice.stats;

import android.util.Pair;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class SessionStats {
    public List<Pair<Integer, String>> logs = new ArrayList();
    public int retryCount = 0;
    public int sessionId = -1;
    public SparseArray<Integer> countsByCode = new SparseArray<>();
    public List<Float> volumeSamples = new ArrayList();
    public long audioBytes = 0;
    public int bufferedCount = 0;

    public void incrementCount(int code) {
        // A missing code reads as 0, so the first call stores 1; for example, two calls with code
        // 5 leave countsByCode at 2 for key 5.
        this.countsByCode.put(code, Integer.valueOf(this.countsByCode.get(code, 0).intValue() + 1));
    }

    /**
     * Only the first id applied while sessionId is -1 takes effect; later calls return early.
     * Passing -1 leaves it unset, so a later call can still set it.
     */
    public synchronized void setSessionIdOnce(int id) {
        if (this.sessionId != -1) {
            return;
        }
        this.sessionId = id;
    }
}
