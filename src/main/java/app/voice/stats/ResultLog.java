/*
 * Appends (status, message) pairs in arrival order; requestId is a separate public field that this
 * class never sets.
 */
package app.voice.stats;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class ResultLog {
    public final List<Pair<Integer, String>> entries = new ArrayList();
    public String requestId;

    public void addEntry(int status, String message) {
        this.entries.add(Pair.create(status, message));
    }
}
