package app.image.request;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import m.d.a.n.h;
import m.d.a.n.n.j;
import m.d.a.n.p.b.g;
import m.d.a.n.p.b.o_2;
import m.d.a.r.d;

/**
 * Every override narrows its result to AppRequestOptions by cast, so chained calls keep this type.
 * The cast throws ClassCastException if the superclass returns any other type.
 */
public final class AppRequestOptions extends d implements Cloneable { // SUPPRESS CHECKSTYLE
  @CheckResult
  @NonNull
  @Override
  public d a(@NonNull d other) {
    return (AppRequestOptions) super.a(other); // SUPPRESS CHECKSTYLE
  }

  @Override
  @NonNull
  public d b() {
    return (AppRequestOptions) super.b(); // SUPPRESS CHECKSTYLE
  }

  @Override
  @CheckResult
  public Object clone() throws CloneNotSupportedException {
    // Delegates to d_4() instead of Object.clone, so clone() and d_4() return the same kind of
    // result.
    return (AppRequestOptions) super.d_4(); // SUPPRESS CHECKSTYLE
  }

  @CheckResult
  @Override
  public d d_4() {
    return (AppRequestOptions) super.d_4(); // SUPPRESS CHECKSTYLE
  }

  @CheckResult
  @NonNull
  @Override
  public d e(@NonNull Class resourceClass) {
    return (AppRequestOptions) super.e(resourceClass);
  }

  @CheckResult
  @NonNull
  @Override
  public d f(@NonNull j strategy) {
    return (AppRequestOptions) super.f(strategy);
  }

  @CheckResult
  @NonNull
  @Override
  public d g(@NonNull m.d.a.n.p.b.j strategy) {
    return (AppRequestOptions) super.g(strategy);
  }

  @NonNull
  @Override
  public d j() {
    // Sets G on this instance and returns the same object without a cast or a new copy, so every
    // holder of it sees the change.
    G = true;
    return this;
  }

  @CheckResult
  @NonNull
  @Override
  public d h(@DrawableRes int resourceId) {
    return (AppRequestOptions) super.h(resourceId);
  }

  @CheckResult
  @NonNull
  @Override
  public d k() {
    return (AppRequestOptions) n(m.d.a.n.p.b.j.b, new g());
  }

  @CheckResult
  @NonNull
  @Override
  public d l() {
    return (AppRequestOptions) super.l();
  }

  @CheckResult
  @NonNull
  @Override
  public d m() {
    d options = n(m.d.a.n.p.b.j.a, new o_2());
    // L is set on the object returned by n(...), which is the object handed back to the caller.
    options.L = true;
    return (AppRequestOptions) options;
  }

  @CheckResult
  @NonNull
  @Override
  public d o(int width, int height) {
    return (AppRequestOptions) super.o(width, height);
  }

  @CheckResult
  @NonNull
  @Override
  public d p(@DrawableRes int resourceId) {
    return (AppRequestOptions) super.p(resourceId);
  }

  @CheckResult
  @NonNull
  @Override
  public d r(@NonNull m.d.a.g priority) {
    return (AppRequestOptions) super.r(priority);
  }

  @CheckResult
  @NonNull
  @Override
  public d u(@NonNull h option, @NonNull Object value) {
    return (AppRequestOptions) super.u(option, value);
  }

  @CheckResult
  @NonNull
  @Override
  public d v(@NonNull m.d.a.n.g signature) {
    return (AppRequestOptions) super.v(signature);
  }

  @CheckResult
  @NonNull
  @Override
  public d w(boolean flag) {
    return (AppRequestOptions) super.w(flag);
  }

  @CheckResult
  @NonNull
  @Override
  public d z(boolean flag) {
    return (AppRequestOptions) super.z(flag);
  }

  /**
   * Typed form of a(other), so callers get AppRequestOptions back without casting.
   */
  @CheckResult @NonNull
  public final AppRequestOptions mergeFrom(@NonNull d other) {
    return (AppRequestOptions) super.a(other);
  }

  /** @see d#h(int) */
  @CheckResult
  @NonNull
  public final AppRequestOptions errorResId(@DrawableRes int resourceId) {
    return (AppRequestOptions) super.h(resourceId); // SUPPRESS CHECKSTYLE
  }

  /** @see d#p(int) */
  @CheckResult
  @NonNull
  public final AppRequestOptions placeholderResId(@DrawableRes int resourceId) {
    return (AppRequestOptions) super.p(resourceId); // SUPPRESS CHECKSTYLE
  }
}
