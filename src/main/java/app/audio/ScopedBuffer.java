/*
 * Coroutine scope bound to the main dispatcher that also holds a mutable item list and a Job slot
 * for callers or subclasses to fill.
 */
package app.audio;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import java.util.ArrayList;

public class ScopedBuffer<T> implements CoroutineScope {
  public final ArrayList<T> items = new ArrayList<>();
  public Job job;

  @Override
  public kotlin.coroutines.CoroutineContext getCoroutineContext() {
    CoroutineDispatcher dispatcher = Dispatchers.getDefault();
    return Dispatchers.getMain();
  }
}
