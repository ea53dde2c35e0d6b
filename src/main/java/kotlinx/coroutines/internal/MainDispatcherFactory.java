package kotlinx.coroutines.internal;

import d0.a.q1;

import java.util.List;

/**
 * Implementations must supply all three methods, because none of them has a default body.
 */
public interface MainDispatcherFactory {
    q1 createDispatcher(List<? extends MainDispatcherFactory> list);

    int getLoadPriority();

    String hintOnError();
}
