/*
 * Collects stateless static helpers for building strings, filling org.json objects, logging,
 * merging Kotlin protobuf type messages, reading Kotlin flags and inflating views. No state is
 * shared between methods, so they can be called in any order. Several methods only delegate under
 * a second name: buildJsonPair calls newObjectWithTwoEntries, buildJsonPairFor calls
 * putTwoEntries, and newBuilder and newStringBuilder call newBuilderWithString. SmartHomeCommands
 * chains concatWithCharLong, putTwoEntries and putAndToString to build its control messages.
 */
package app.helpers;

import android.content.Context;
import android.net.Uri;
import android.util.JsonReader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quadeno.zalo.assistant.smarthome.ui.activity.SpeakerActivity;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags;
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.event.SubstituteLoggingEvent;

public class Utils2 {

    /**
     * Returns the builder rather than a String, so callers can keep appending; a null marker is
     * appended as "null".
     */
    public static StringBuilder startBuilderWithMarker(String prefix, KotlinTypeMarker marker, String suffix) {
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append(marker);
        sb.append(suffix);
        return sb;
    }

    public static StringBuilder startBuilderWithModel(String prefix, TypeConstructorMarker model, String suffix) {
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append(model);
        sb.append(suffix);
        return sb;
    }

    /**
     * Copies first into a builder and merges second over it, so singular fields set in second
     * replace those of first and repeated fields are concatenated; buildPartial returns the result
     * even if required fields are unset.
     */
    public static ProtoBuf.Type mergeMessages(ProtoBuf.Type first, ProtoBuf.Type second) {
        ProtoBuf.Type.Builder builder = ProtoBuf.Type.newBuilder(first);
        builder.mergeFrom(second);
        return builder.buildPartial();
    }

    // The kind is an enum of Play services' internal classes, which have no public name; the
    // outline handed its name, the index and the list to a helper of theirs that is not known either.
    public static Object validateAndGet(Enum<?> kind, int index, List list, int position) {
        // A null kind throws NullPointerException before the list is read; a position outside
        // 0..size-1 throws IndexOutOfBoundsException.
        kind.name();
        return list.get(position);
    }

    /**
     * Appends to the caller's builder, so the returned string also includes whatever the builder
     * held before the call.
     */
    public static String appendTwoStrings(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    // Puts both entries into the target and hands back a new, empty object
    public static JSONObject putTwoEntries(JSONObject target, String firstKey, String firstValue, String secondKey, String secondValue) throws JSONException {
        target.put(firstKey, firstValue);
        target.put(secondKey, secondValue);
        // The returned object is not attached to target; the caller must put it in, as
        // buildControlMessage does through putAndToString.
        return new JSONObject();
    }

    // The new object is SLF4J's SubstituteLoggingEvent, which its loggers stamp with the current time
    public static SubstituteLoggingEvent createInstance() {
        SubstituteLoggingEvent instance = new SubstituteLoggingEvent();
        System.currentTimeMillis();
        return instance;
    }

    /**
     * Values come before their keys in the parameter list; the ints are boxed to Integer, and if
     * two keys are equal the later put wins.
     */
    public static void putFourInts(int firstValue, HashMap map, String firstKey, int secondValue, String secondKey, int thirdValue, String thirdKey, int fourthValue, String fourthKey) {
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
        map.put(thirdKey, thirdValue);
        map.put(fourthKey, fourthValue);
    }

    public static void logWarningWithInt(String message, int value, String tag) {
        // The tag is the last parameter; "retry " with 3 logs "retry 3".
        Log.w(tag, message + value);
    }

    public static void logWarning(String message, String detail, String tag) {
        Log.w(tag, message + detail);
    }

    /**
     * Throws with message as its text if the field yields null, and otherwise unboxes the Boolean.
     */
    public static boolean readFlag(Flags.BooleanFlagField field, int flags, String message) {
        Boolean value = field.get(flags);
        Intrinsics.checkNotNullExpressionValue(value, message);
        return value;
    }

    public static JSONObject newObjectWithTwoEntries(String firstKey, String firstValue, String secondKey, String secondValue) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(firstKey, firstValue);
        // If secondKey equals firstKey, the second value replaces the first, leaving a single
        // entry.
        json.put(secondKey, secondValue);
        return json;
    }

    // The name the listeners and the socket binder call newObjectWithTwoEntries by
    public static JSONObject buildJsonPair(String firstKey, String firstValue, String secondKey, String secondValue) throws JSONException {
        return newObjectWithTwoEntries(firstKey, firstValue, secondKey, secondValue);
    }

    // The name FanPowerOffClickListener calls putTwoEntries by
    public static JSONObject buildJsonPairFor(JSONObject target, String firstKey, String firstValue, String secondKey, String secondValue) throws JSONException {
        return putTwoEntries(target, firstKey, firstValue, secondKey, secondValue);
    }

    /**
     * The capacity only presizes the buffer and does not limit the output; the builder grows past
     * it when needed.
     */
    public static String concatWithCapacity(int capacity, String text, int value) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(text);
        sb.append(value);
        return sb.toString();
    }

    public static String readNextName(JsonReader jsonReader) throws IOException {
        // Consumes the next token of the reader, which must be a property name.
        String name = jsonReader.nextName();
        name.hashCode();
        return name;
    }

    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder sb) {
        // RecyclerView.exceptionLabel() is package-private; this builds the same label from public getters.
        sb.append(" ").append(recyclerView).append(", adapter:").append(recyclerView.getAdapter())
                .append(", layout:").append(recyclerView.getLayoutManager()).append(", context:").append(recyclerView.getContext());
        // A missing adapter or layout manager appears in the label as "null".
        return sb.toString();
    }

    /**
     * Writes the simple name on both sides of middle, so class Foo with "/" and "!" gives
     * "Foo/Foo!".
     */
    public static String appendSimpleNameTwice(Class cls, StringBuilder sb, String middle, String suffix) {
        sb.append(cls.getSimpleName());
        sb.append(middle);
        sb.append(cls.getSimpleName());
        sb.append(suffix);
        return sb.toString();
    }

    public static String concatInt(String text, int value) {
        return text + value;
    }

    public static float scaleAndOffset(float value, float origin, float scale, float offset) {
        // Maps value relative to origin: value 5, origin 2, scale 3 and offset 1 give (5-2)*3+1 =
        // 10.
        return ((value - origin) * scale) + offset;
    }

    public static int logErrorAndOptInt(String message, JSONObject json, String tag, String key, int fallback) {
        // The whole object is logged before the lookup; optInt returns fallback when the key is
        // missing or not numeric, and it parses numeric strings, so {"n":"7"} yields 7.
        Log.e(tag, message + json);
        return json.optInt(key, fallback);
    }

    public static String concatAroundInt(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatLong(String text, long value) {
        return text + value;
    }

    public static String concatUri(String text, Uri uri) {
        return text + uri;
    }

    public static String concatAroundFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concatObject(String text, Object value) {
        return text + value;
    }

    public static String concatStrings(String first, String second) {
        return first + second;
    }

    public static String concatWithCharLong(String first, String second, char separator, long value) {
        // Builds ids such as "ctrl-lamp-12345" from "ctrl-", "lamp", '-' and 12345.
        return first + second + separator + value;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    public static String concatType(String text, Type type) {
        return text + type;
    }

    public static String appendIntAndString(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static View inflateView(Context context, int layoutId, ViewGroup parent, boolean attachToRoot, String message) {
        // With attachToRoot true and a non-null parent, LayoutInflater returns the parent rather
        // than the new view; the null check then throws with message as its text.
        View inflate = LayoutInflater.from(context).inflate(layoutId, parent, attachToRoot);
        Intrinsics.checkNotNullExpressionValue(inflate, message);
        return inflate;
    }

    public static String appendLongAndString(StringBuilder sb, long value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendThreeStrings(StringBuilder sb, String first, String second, String third) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        return sb.toString();
    }

    public static String appendMarkerClass(KotlinTypeMarker marker, StringBuilder sb) {
        // Appends the Kotlin class of the marker's runtime class, not the marker's own string.
        sb.append(Reflection.getOrCreateKotlinClass(marker.getClass()));
        return sb.toString();
    }

    public static String appendModelClass(TypeConstructorMarker model, StringBuilder sb) {
        sb.append(Reflection.getOrCreateKotlinClass(model.getClass()));
        return sb.toString();
    }

    public static String putAndToString(JSONObject target, String key, JSONObject value, String message) throws JSONException {
        target.put(key, value);
        // The compact JSON text is returned; message is used only as the text of the not-null
        // check.
        String json = target.toString();
        Intrinsics.checkNotNullExpressionValue(json, message);
        return json;
    }

    public static StringBuilder builderOfChar(char character) {
        StringBuilder sb = new StringBuilder();
        // Appending the char after construction keeps it as text, whereas new StringBuilder(char)
        // would widen the char to an int capacity and leave the builder empty.
        sb.append(character);
        return sb;
    }

    public static StringBuilder newBuilderWithString(String text) {
        StringBuilder sb = new StringBuilder();
        sb.append(text);
        return sb;
    }

    // Other names the models and adapters call newBuilderWithString by
    public static StringBuilder newBuilder(String text) {
        return newBuilderWithString(text);
    }

    /**
     * Same builder as newBuilderWithString under another name.
     */
    public static StringBuilder newStringBuilder(String text) {
        return newBuilderWithString(text);
    }

    public static StringBuilder builderAroundInt(String prefix, int value, String suffix) {
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append(value);
        sb.append(suffix);
        return sb;
    }

    /**
     * ("size ", 3, "x", 4, "") builds "size 3x4".
     */
    public static StringBuilder builderWithTwoInts(String prefix, int first, String middle, int second, String suffix) {
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append(first);
        sb.append(middle);
        sb.append(second);
        sb.append(suffix);
        return sb;
    }

    public static View setVisibilityAndFindView(ConstraintLayout constraintLayout, String message, int visibility, SpeakerActivity speakerActivity, int viewId) {
        // The null check runs before setVisibility; the returned view comes from speakerActivity's
        // view cache and has no tie to constraintLayout.
        Intrinsics.checkNotNullExpressionValue(constraintLayout, message);
        constraintLayout.setVisibility(visibility);
        return speakerActivity._$_findCachedViewById(viewId);
    }

    /**
     * Returns a fresh builder holding first followed by second, ready for more appends.
     */
    public static StringBuilder builderOfTwo(String first, String second) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(second);
        return sb;
    }

    /**
     * Like builderOfTwo with a third string; null arguments are appended as "null".
     */
    public static StringBuilder builderOfThree(String first, String second, String third) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(second);
        sb.append(third);
        return sb;
    }
}
