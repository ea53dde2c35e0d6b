package kotlinx.coroutines;

import java.lang.reflect.InvocationTargetException;

import o.x.f;

public interface CoroutineExceptionHandler extends f.a {
    /**
     * The value is computed once, when the interface is first initialized, and initFallbackCode
     * always returns 0.
     */
    int fallbackCode = initFallbackCode();

    static int initFallbackCode() {
        return 0;
    }

    void handleException(f context, Throwable exception) throws IllegalAccessException, InvocationTargetException;

    final class Key implements f.b<CoroutineExceptionHandler> {
        public static final Key instance = new Key();
    }
}
