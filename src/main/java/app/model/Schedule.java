/*
 * Holds an on/off flag, start and end times as separate hour and minute ints, and a set of
 * repeat-day numbers. It is built either empty or from a JSON object. A time part that is missing
 * or not a number is stored as -1, and AvsConnectionState2 reads and formats these fields.
 */
package app.model;

import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class Schedule {
    public boolean enabled;
    public int startMinute;
    public int startHour;
    public int endMinute;
    public int endHour;
    /**
     * A set, so each day number appears at most once; the code puts no range on the values.
     */
    public HashSet<Integer> repeatDays;

    public Schedule() {
        this.startMinute = -1;
        this.startHour = -1;
        this.endMinute = -1;
        this.endHour = -1;
        this.repeatDays = new HashSet<>();
    }

    /**
     * Throws JSONException when "repeat", "startTime" or "endTime" is absent or of the wrong type,
     * or when a repeat entry is not an int; only the time parsing below is guarded.
     */
    public Schedule(JSONObject json) throws JSONException {
        Intrinsics.checkNotNullParameter(json, "json");
        this.startMinute = -1;
        this.startHour = -1;
        this.endMinute = -1;
        this.endHour = -1;
        this.repeatDays = new HashSet<>();
        this.enabled = json.optBoolean("enabled", false);
        JSONArray repeatArray = json.getJSONArray("repeat");
        int length = repeatArray.length();
        // Duplicate entries in the array collapse into one set element.
        for (int index = 0; index < length; index++) {
            HashSet<Integer> days = this.repeatDays;
            int day = repeatArray.getInt(index);

            days.add(Integer.valueOf(day));

        }
        String startTime = json.getString("startTime");
        Intrinsics.checkNotNullExpressionValue(startTime, "timeStart");

        // Times are "HH:mm"; parts that fail to parse stay -1.
        List startParts = StringsKt.split(startTime, new String[]{":"}, false, 0);
        try {

            // For example, "7:05" gives hour 7 and minute 5. "7" alone gives hour 7 and, with no
            // second part, minute -1. ":30" gives hour -1 and minute 30. Values are not
            // range-checked, so "25:99" is stored as it is.
            int startHour = Integer.parseInt((String) startParts.get(0));
            this.startHour = startHour;

        } catch (Exception ignored) {
            this.startHour = -1;

        }

        try {

            int startMinute = Integer.parseInt((String) startParts.get(1));
            this.startMinute = startMinute;

        } catch (Exception ignored) {
            this.startMinute = -1;
        }

        String endTime = json.getString("endTime");
        Intrinsics.checkNotNullExpressionValue(endTime, "timeEnd");
        // The start-time rules apply here too, independently, so one time can parse while the
        // other stays -1.
        List endParts = StringsKt.split(endTime, new String[]{":"}, false, 0);
        try {

            int endHour = Integer.parseInt((String) endParts.get(0));
            this.endHour = endHour;
        } catch (Exception ignored) {
            this.endHour = -1;
        }
        try {
            int endMinute = Integer.parseInt((String) endParts.get(1));
            this.endMinute = endMinute;
        } catch (Exception ignored) {
            this.endMinute = -1;
        }
    }
}
