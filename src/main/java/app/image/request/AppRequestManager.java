package app.image.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class AppRequestManager extends RequestManager { // SUPPRESS CHECKSTYLE
  public AppRequestManager(
      @NonNull Glide glide, // SUPPRESS CHECKSTYLE
      @NonNull Lifecycle lifecycle,
      @NonNull RequestManagerTreeNode treeNode,
      @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  /**
   * super.setRequestOptions is always passed an AppRequestOptions.
   */
  @Override
  protected synchronized void setRequestOptions(@NonNull RequestOptions options) {
    // Options that are not yet AppRequestOptions are copied into a new AppRequestOptions.
    super.setRequestOptions(options instanceof AppRequestOptions
        ? options
        : new AppRequestOptions().mergeFrom(options)); // SUPPRESS CHECKSTYLE
  }

  @NonNull
  @CheckResult
  @Override
  public <ResourceType> RequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) { // SUPPRESS CHECKSTYLE
    // Every builder this manager creates is an AppRequestBuilder, and the casts in asBitmap, asDrawable
    // and loadUrl rely on that.
    return new AppRequestBuilder<>(glide, this, resourceClass, context); // SUPPRESS CHECKSTYLE
  }

  @NonNull
  @CheckResult
  @Override
  public RequestBuilder<Bitmap> asBitmap() {
    return (AppRequestBuilder<Bitmap>) super.asBitmap();
  }

  @Override
  @NonNull
  @CheckResult
  public RequestBuilder<Drawable> asDrawable() {
    return (AppRequestBuilder<Drawable>) super.asDrawable();
  }

  @NonNull
  @CheckResult
  public AppRequestBuilder<Drawable> loadUrl(@Nullable String url) {
    // A null url is passed on to load(String), which stores it as the model.
    return (AppRequestBuilder<Drawable>) asDrawable().load(url);
  }
}
