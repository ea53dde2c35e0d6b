package app.image.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import m.d.a.d;
import m.d.a.i;
import m.d.a.j;
import m.d.a.o.h;
import m.d.a.o.m_2;

public class AppRequestManager extends j { // SUPPRESS CHECKSTYLE
  public AppRequestManager(
      @NonNull d glide, // SUPPRESS CHECKSTYLE
      @NonNull h lifecycle,
      @NonNull m_2 treeNode,
      @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  /**
   * super.m is always passed an AppRequestOptions.
   */
  @Override
  public void m(@NonNull m.d.a.r.d options) {
    // Options that are not yet AppRequestOptions are copied into a new AppRequestOptions.
    super.m(options instanceof AppRequestOptions
        ? options
        : new AppRequestOptions().mergeFrom(options)); // SUPPRESS CHECKSTYLE
  }

  @NonNull
  @CheckResult
  @Override
  public i j(@NonNull Class resourceClass) { // SUPPRESS CHECKSTYLE
    // Every builder this manager creates is an AppRequestBuilder, and the casts in k, asDrawable
    // and loadUrl rely on that.
    return new AppRequestBuilder<>(a, this, resourceClass, b); // SUPPRESS CHECKSTYLE
  }

  @NonNull
  @CheckResult
  @Override
  public i k() {
    i builder = j(Bitmap.class);
    builder.a(j.k);
    return (AppRequestBuilder) builder;
  }

  @NonNull
  @CheckResult
  public i asDrawable() {
    return (AppRequestBuilder) j(Drawable.class);
  }

  @NonNull
  @CheckResult
  public AppRequestBuilder<Drawable> loadUrl(@Nullable String url) {
    i builder = asDrawable();
    // A null url is passed on to i(String), which stores it as the model.
    builder.i(url);
    return (AppRequestBuilder) builder;
  }
}
