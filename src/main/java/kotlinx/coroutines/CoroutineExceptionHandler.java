/*
 * Declares a coroutine context element that receives exceptions through handleException, with Key
 * as the singleton key for finding it in a context.
 */
package kotlinx.coroutines;

import java.lang.reflect.InvocationTargetException;

import kotlin.coroutines.CoroutineContext;

public interface CoroutineExceptionHandler extends CoroutineContext.Element {
    /**
     * Interface fields are implicitly static final, so this is set once, to 0.
     */
    int fallbackCode = initFallbackCode();

    static int initFallbackCode() {
        return 0;
    }

    void handleException(CoroutineContext context, Throwable exception) throws IllegalAccessException, InvocationTargetException;

    final class Key implements CoroutineContext.Key<CoroutineExceptionHandler> {
        public static final Key instance = new Key();
    }
}
