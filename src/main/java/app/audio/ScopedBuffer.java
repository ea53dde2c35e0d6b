package app.audio;

import d0.a.i1;
import d0.a.p0;

import java.util.ArrayList;

/**
 * items and job are public and mutable, and callers manage both directly.
 */
public class ScopedBuffer<T> implements d0.a.f0_2 {
  public final ArrayList<T> items = new ArrayList<>();
  public i1 job;

  @Override
  public o.x.f getCoroutineContext() {
    var dispatcher = p0.a;
    return d0.a.k2.m_2.b;
  }
}
