/*
 * Contract for creating a main dispatcher from candidate factories, with a load priority and error
 * hint.
 */
package kotlinx.coroutines.internal;

import kotlinx.coroutines.MainCoroutineDispatcher;

import java.util.List;

public interface MainDispatcherFactory {
    MainCoroutineDispatcher createDispatcher(List<? extends MainDispatcherFactory> list);

    int getLoadPriority();

    String hintOnError();
}
