/*
 * A function object that reads the boolean at styleable index 7 of a TypedArray, falling back to
 * the given default when that attribute is unset.
 */
package app.smarthome.arcseekbar;

import android.content.res.TypedArray;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ArcBooleanReader extends Lambda<Boolean> implements Function2<TypedArray, Boolean, Boolean> {
    public static final ArcBooleanReader INSTANCE = new ArcBooleanReader();

    public ArcBooleanReader() {
        super(2);
    }

    @Override
    public Boolean invoke(TypedArray typedArray, Boolean defaultVal) {
        return typedArray.getBoolean(7, defaultVal);
    }
}
