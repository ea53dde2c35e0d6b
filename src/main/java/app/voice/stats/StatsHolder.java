/*
 * Groups one session's statistics objects. Each of the four getters creates its object on first
 * call and returns that same instance afterwards; entries is a separate (status, message) list
 * filled by addEntry.
 */
package app.voice.stats;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class StatsHolder {
    public SessionStats stats;
    public EventTimeline timeline;
    public List<Pair<Integer, String>> entries = new ArrayList<>();
    public ResultLog resultLog;
    public SpeechStats speechStats;

    public void addEntry(int status, String message) {
        this.entries.add(Pair.create(status, message));
    }

    /**
     * Use the getters rather than the fields, because the fields stay null until their getter has
     * run once.
     */
    public EventTimeline getTimeline() {
        if (this.timeline == null) {
            this.timeline = new EventTimeline();
        }
        return this.timeline;
    }

    public SessionStats getSessionStats() {
        if (this.stats == null) {
            this.stats = new SessionStats();
        }
        return this.stats;
    }

    public ResultLog getResultLog() {
        if (this.resultLog == null) {
            this.resultLog = new ResultLog();
        }
        return this.resultLog;
    }

    public SpeechStats getSpeechStats() {
        if (this.speechStats == null) {
            this.speechStats = new SpeechStats();
        }
        return this.speechStats;
    }
}
