/*
 * Records VoiceEvents as pairs of the event and its System.currentTimeMillis() timestamp. The flat
 * events list takes each event unconditionally or only when that event is absent. The grouped
 * variant appends to the last inner list of groupedEvents, but no method here creates groups.
 */
package app.voice.stats;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class EventTimeline {
    public List<Pair<VoiceEvent, Long>> events = new ArrayList();
    public List<List<Pair<VoiceEvent, Long>>> groupedEvents = new ArrayList();

    public final void addEvent(VoiceEvent voiceEvent) {
        this.events.add(Pair.create(voiceEvent, Long.valueOf(System.currentTimeMillis())));
    }

    public final void addEventIfAbsent(VoiceEvent voiceEvent) {
        for (Pair<VoiceEvent, Long> pair : this.events) {
            // Identity comparison is exact for enum constants. The scan is linear, so its cost
            // grows with the number of recorded events.
            if (pair.first == voiceEvent) {
                return;
            }
        }
        this.events.add(Pair.create(voiceEvent, Long.valueOf(System.currentTimeMillis())));
    }

    public final void addEventToLastGroup(VoiceEvent voiceEvent) {
        try {
            // With no groups present, the event is dropped without error.
            if (!this.groupedEvents.isEmpty()) {
                this.groupedEvents.get(this.groupedEvents.size() - 1).add(Pair.create(voiceEvent, Long.valueOf(System.currentTimeMillis())));
            }
        } catch (Exception ignored) {
            // Recording is best effort; failures are ignored.
        }
    }
}
