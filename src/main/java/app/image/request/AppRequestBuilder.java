package app.image.request;

import android.content.Context;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import m.d.a.i;
import m.d.a.j;
import m.d.a.r.d;

/**
 * Overrides hand back this builder typed as AppRequestBuilder, so chains keep this type.
 */
public class AppRequestBuilder<TranscodeType> extends i<TranscodeType> implements Cloneable { // SUPPRESS CHECKSTYLE
  public AppRequestBuilder(
          @NonNull m.d.a.d glide, // SUPPRESS CHECKSTYLE
          @NonNull j requestManager,
          @NonNull Class<TranscodeType> transcodeClass,
          @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  @CheckResult
  @NonNull
  public i a(@NonNull d options) {
    super.a(options);
    return this;
  }

  @Override
  @CheckResult
  public Object clone() throws CloneNotSupportedException {
    return (AppRequestBuilder) super.d_4();
  }

  @Override
  @CheckResult
  public i d_4() {
    return (AppRequestBuilder) super.d_4();
  }

  @CheckResult
  @NonNull
  @Override
  public i h(@Nullable Object model) {
    // Both model setters store the model as given, null included, and set w. The String overload
    // does the same as this one.
    this.h = model;
    w = true;
    return this;
  }

  @CheckResult
  @NonNull
  @Override
  public i i(@Nullable String model) {
    this.h = model;
    w = true;
    return this;
  }

  /**
   * Adds a listener to this request; a null listener is ignored.
   */
  @CheckResult
  @NonNull
  public i addRequestListener(@Nullable m.d.a.r.c listener) {
    // The list is created only when the first non-null listener arrives. Duplicates are kept, and
    // listeners stay in insertion order.
    if (listener != null) {
      if (i_2 == null) {
        i_2 = new ArrayList<>();
      }
      i_2.add(listener);
    }
    return this;
  }
}
