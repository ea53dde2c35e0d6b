/*
 * Tracks speech segments. getCurrentSegment returns current under the instance lock, falling back
 * to the initial segment created with the object while current is null.
 */
package app.voice.stats;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class SpeechStats {
    public SpeechSegment current;
    public SpeechSegment initial = new SpeechSegment();
    public List<SpeechSegment> segments = new ArrayList();

    public SpeechSegment getCurrentSegment() {
        synchronized (this) {
            SpeechSegment speechSegment = this.current;
            if (speechSegment == null) {
                return this.initial;
            }
            return speechSegment;
        }
    }

    /**
     * A segment holds (int, String) event pairs and a requestId.
     */
    public static class SpeechSegment {
        public List<Pair<Integer, String>> events = new ArrayList();
        public String requestId;
    }
}
