/*
 * Base holder that is also a CoroutineScope, pairing a mutable value with a Job field.
 */
package app.assistant.presenter;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

public class ScopedHolder<T> implements CoroutineScope {
	public T value;
	
	public Job job;
	
	@Override
	public CoroutineContext getCoroutineContext() {
		CoroutineDispatcher dispatcher = Dispatchers.getDefault();
		return Dispatchers.getMain();
	}
	
	public final void clear() {
		this.value = null;
	}
}
