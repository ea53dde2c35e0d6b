/*
 * Parses a JSON string into an enabled flag, an AvsConfig and a Schedule, lets callers edit the
 * schedule's repeat days, and turns everything back into JSON with toJson. Every method after the
 * constructor reads the config or schedule that the constructor sets. On any parse failure the
 * constructor installs default objects instead of throwing. Times round-trip as "HH:mm" strings,
 * which are split into separate hour and minute fields on Schedule.
 */
package app.model;

import java.util.Arrays;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import app.helpers.Utils2;
import kotlin.jvm.internal.Intrinsics;

final public class AvsConnectionState2 extends TimedSetting {
    /**
     * Returned by getTimeOfSample; set once from the same timestamp that is passed to
     * TimedSetting.
     */
    public final long timeOfSample10;

    public AvsConfig config;
    public boolean enabled;


    public Schedule schedule;

    /**
     * Repeat days live in a HashSet, so adding a day that is already present changes nothing.
     */
    public final void addRepeatDay(int day) {
        this.schedule.repeatDays.add(Integer.valueOf(day));
    }

    /**
     * Counts distinct days, e.g. days {1, 3} give true and {2} gives false.
     */
    public final boolean hasMultipleRepeatDays() {
        return this.schedule.repeatDays.size() > 1;
    }

    public final boolean isRepeatDay(int day) {
        return this.schedule.repeatDays.contains(Integer.valueOf(day));
    }

    /**
     * Builds the same shape the constructor reads: a top-level enabled flag, a config object with
     * four keys, and a schedule object with enabled, startTime, endTime and a repeat array.
     */
    public final String toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("enabled", this.enabled);

            AvsConfig config = this.config;
            // The fields are public and reassignable, so this throws NullPointerException if
            // config was set to null after construction.
            Objects.requireNonNull(config);
            JSONObject configJson = new JSONObject();
            configJson.put("microphone", config.microphone);
            configJson.put("volume", config.volume);
            configJson.put("doNotDisturb", config.doNotDisturb);
            configJson.put("enabled", config.enabled);
            jsonObject.put("config", configJson);

            Schedule schedule = this.schedule;
            Objects.requireNonNull(schedule);
            JSONObject scheduleJson = new JSONObject();
            scheduleJson.put("enabled", schedule.enabled);

            // Pads each part to two digits, e.g. hour 7 and minute 5 give "07:05"; an unset part
            // of -1 comes out as "-1", so a default Schedule yields "-1:-1".
            String startHour = String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(schedule.startHour)}, 1));
            Intrinsics.checkNotNullExpressionValue(startHour, "java.lang.String.format(format, *args)");
            String startMinute = String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(schedule.startMinute)}, 1));
            Intrinsics.checkNotNullExpressionValue(startMinute, "java.lang.String.format(format, *args)");
            scheduleJson.put("startTime", startHour + ':' + startMinute);
            String endHour = String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(schedule.endHour)}, 1));
            Intrinsics.checkNotNullExpressionValue(endHour, "java.lang.String.format(format, *args)");
            String endMinute = String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(schedule.endMinute)}, 1));
            Intrinsics.checkNotNullExpressionValue(endMinute, "java.lang.String.format(format, *args)");
            scheduleJson.put("endTime", endHour + ':' + endMinute);

            JSONArray jsonArray = new JSONArray();
            // Array order follows the HashSet's iteration order, not the order in which days were
            // added.
            for (Integer day : schedule.repeatDays) {
                Intrinsics.checkNotNullExpressionValue(day, "item");
                jsonArray.put(day.intValue());
            }

            scheduleJson.put("repeat", jsonArray);

            // Passes the object, the schedule key and value, and a message string to a helper
            // whose return value becomes this method's result.
            return Utils2.putAndToString(jsonObject, "schedule", scheduleJson, "json.toString()");
        } catch (Throwable thrown) {
            // Rethrows the caught throwable itself, so a JSONException from put or a
            // NullPointerException from the checks reaches the caller unwrapped, even though the
            // method declares no exceptions.
            throw sneakyThrow(thrown);
        }
    }

    public final void removeRepeatDay(int day) {
        // The int is boxed to an Integer, so this removes that day value from the set, not an
        // element at a position.
        this.schedule.repeatDays.remove(day);
    }

    public AvsConnectionState2(String string, long timeOfSample) {
        super("avsConnectionState", timeOfSample);
        Intrinsics.checkNotNullParameter(string, "string");
        this.timeOfSample10 = timeOfSample;
        try {
            // If any step below throws, the catch replaces both config and schedule with defaults,
            // while enabled keeps whatever was read before the failure. For example, a string with
            // "enabled": true but no "schedule" key ends with enabled true, every config value
            // false or 0, and an empty schedule with -1 times.
            JSONObject json = new JSONObject(string);
            this.enabled = json.optBoolean("enabled", false);
            JSONObject configObject = json.getJSONObject("config");
            Intrinsics.checkNotNullExpressionValue(configObject, "json.getJSONObject(\"config\")");
            this.config = new AvsConfig(configObject);
            JSONObject scheduleObject = json.getJSONObject("schedule");
            Intrinsics.checkNotNullExpressionValue(scheduleObject, "json.getJSONObject(\"schedule\")");
            this.schedule = new Schedule(scheduleObject);
        } catch (Exception e) {
            JSONObject emptyJson = new JSONObject();
            this.config = new AvsConfig(emptyJson);
            this.schedule = new Schedule();
        }
    }

    @Override
    public long getTimeOfSample() {
        return this.timeOfSample10;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
