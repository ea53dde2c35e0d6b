/*
 * Glide request options whose builder methods are overridden to cast the inherited result back to
 * AppRequestOptions. Each of those overrides calls the RequestOptions implementation. That
 * implementation returns either this instance or, when auto-cloning, a copy made through
 * Object.clone, so the runtime class stays AppRequestOptions and the casts hold. AppRequestManager
 * uses mergeFrom to convert plain RequestOptions into this type before handing them to Glide.
 */
package app.image.request;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Declared final, so no subclass can break the assumption behind the casts that every copy is an
 * AppRequestOptions.
 */
public final class AppRequestOptions extends RequestOptions implements Cloneable { // SUPPRESS CHECKSTYLE
  @CheckResult
  @NonNull
  @Override
  public RequestOptions apply(@NonNull BaseRequestOptions<?> other) {
    // Merges other's settings into this object and returns it or its auto-clone.
    return (AppRequestOptions) super.apply(other); // SUPPRESS CHECKSTYLE
  }

  @Override
  @NonNull
  public RequestOptions autoClone() {
    // Locks the instance and enables auto-cloning, so later builder calls return modified copies
    // instead of mutating it.
    return (AppRequestOptions) super.autoClone(); // SUPPRESS CHECKSTYLE
  }

  @CheckResult
  @Override
  public RequestOptions clone() {
    // The inherited clone copies through Object.clone, so the copy keeps the AppRequestOptions
    // class and the cast succeeds.
    return (AppRequestOptions) super.clone(); // SUPPRESS CHECKSTYLE
  }

  @CheckResult
  @NonNull
  @Override
  public RequestOptions decode(@NonNull Class<?> resourceClass) {
    return (AppRequestOptions) super.decode(resourceClass);
  }

  @CheckResult
  @NonNull
  @Override
  public RequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return (AppRequestOptions) super.diskCacheStrategy(strategy);
  }

  @CheckResult
  @NonNull
  @Override
  public RequestOptions downsample(@NonNull DownsampleStrategy strategy) {
    return (AppRequestOptions) super.downsample(strategy);
  }

  @NonNull
  @Override
  public RequestOptions lock() {
    // Locks this instance and returns the same object without a new copy, so every holder of it
    // sees the change.
    return super.lock();
  }

  @CheckResult
  @NonNull
  @Override
  public RequestOptions error(@DrawableRes int resourceId) {
    return (AppRequestOptions) super.error(resourceId);
  }

  @CheckResult
  @NonNull
  @Override
  public RequestOptions centerCrop() {
    return (AppRequestOptions) super.centerCrop();
  }

  @CheckResult
  @NonNull
  @Override
  public RequestOptions dontAnimate() {
    return (AppRequestOptions) super.dontAnimate();
  }

  @CheckResult
  @NonNull
  @Override
  public RequestOptions fitCenter() {
    return (AppRequestOptions) super.fitCenter();
  }

  @CheckResult
  @NonNull
  @Override
  public RequestOptions override(int width, int height) {
    return (AppRequestOptions) super.override(width, height);
  }

  @CheckResult
  @NonNull
  @Override
  public RequestOptions placeholder(@DrawableRes int resourceId) {
    return (AppRequestOptions) super.placeholder(resourceId);
  }

  @CheckResult
  @NonNull
  @Override
  public RequestOptions priority(@NonNull Priority priority) {
    return (AppRequestOptions) super.priority(priority);
  }

  @CheckResult
  @NonNull
  @Override
  public <Y> RequestOptions set(@NonNull Option<Y> option, @NonNull Y value) {
    // RequestOptions stores the typed value against its option key; this override only narrows the
    // return type.
    return (AppRequestOptions) super.set(option, value);
  }

  @CheckResult
  @NonNull
  @Override
  public RequestOptions signature(@NonNull Key signature) {
    return (AppRequestOptions) super.signature(signature);
  }

  @CheckResult
  @NonNull
  @Override
  public RequestOptions skipMemoryCache(boolean flag) {
    return (AppRequestOptions) super.skipMemoryCache(flag);
  }

  @CheckResult
  @NonNull
  @Override
  public RequestOptions useAnimationPool(boolean flag) {
    return (AppRequestOptions) super.useAnimationPool(flag);
  }

  @CheckResult @NonNull
  public final AppRequestOptions mergeFrom(@NonNull BaseRequestOptions<?> other) {
    // Copies other's settings onto this object through the inherited apply and returns it typed as
    // AppRequestOptions. AppRequestManager calls it on a new instance, so the caller's options
    // object is only read.
    return (AppRequestOptions) super.apply(other);
  }

  /** @see RequestOptions#error(int) */
  @CheckResult
  @NonNull
  public final AppRequestOptions errorResId(@DrawableRes int resourceId) {
    // Same effect as error(int), but the declared return type is AppRequestOptions, so chained
    // calls keep this class without a cast.
    return (AppRequestOptions) super.error(resourceId); // SUPPRESS CHECKSTYLE
  }

  /** @see RequestOptions#placeholder(int) */
  @CheckResult
  @NonNull
  public final AppRequestOptions placeholderResId(@DrawableRes int resourceId) {
    // Counterpart of errorResId for the placeholder drawable, also returning AppRequestOptions
    // directly.
    return (AppRequestOptions) super.placeholder(resourceId); // SUPPRESS CHECKSTYLE
  }
}
