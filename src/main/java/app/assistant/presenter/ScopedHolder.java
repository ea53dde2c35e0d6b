package app.assistant.presenter;

import d0.a.d0_2;
import d0.a.f0_2;
import d0.a.i1;
import d0.a.k2.m_2;
import d0.a.p0;

public class ScopedHolder<T> implements f0_2 {
	public T value;
	
	public i1 job;
	
	@Override
	public o.x.f getCoroutineContext() {
		d0_2 dispatcher = p0.a;
		return m_2.b;
	}
	
	/**
	 * Only value is cleared; job keeps its reference.
	 */
	public final void clear() {
		this.value = null;
	}
}
