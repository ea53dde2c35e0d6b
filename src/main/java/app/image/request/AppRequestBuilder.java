package app.image.request;

import android.content.Context;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Overrides hand back this builder typed as AppRequestBuilder, so chains keep this type.
 */
@SuppressWarnings("unchecked")
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable { // SUPPRESS CHECKSTYLE
  public AppRequestBuilder(
          @NonNull Glide glide, // SUPPRESS CHECKSTYLE
          @NonNull RequestManager requestManager,
          @NonNull Class<TranscodeType> transcodeClass,
          @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  @CheckResult
  @NonNull
  public RequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> options) {
    return (AppRequestBuilder<TranscodeType>) super.apply(options);
  }

  @Override
  @CheckResult
  public RequestBuilder<TranscodeType> clone() {
    return (AppRequestBuilder<TranscodeType>) super.clone();
  }

  @CheckResult
  @NonNull
  @Override
  public RequestBuilder<TranscodeType> load(@Nullable Object model) {
    // Both model setters store the model as given, null included. The String overload does the
    // same as this one.
    return (AppRequestBuilder<TranscodeType>) super.load(model);
  }

  @CheckResult
  @NonNull
  @Override
  public RequestBuilder<TranscodeType> load(@Nullable String model) {
    return (AppRequestBuilder<TranscodeType>) super.load(model);
  }

  /**
   * Adds a listener to this request; a null listener is ignored.
   */
  @CheckResult
  @NonNull
  public RequestBuilder<TranscodeType> addRequestListener(@Nullable RequestListener<TranscodeType> listener) {
    // Duplicates are kept, and listeners stay in insertion order.
    return (AppRequestBuilder<TranscodeType>) super.addListener(listener);
  }
}
