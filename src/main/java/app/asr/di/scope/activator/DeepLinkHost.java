/*
 * Host that launches deep-link intents, with or without a result callback, and exposes its
 * context.
 */
package app.asr.di.scope.activator;

import android.content.Context;
import android.content.Intent;

public interface DeepLinkHost {
    void checkDeepLink(Intent intent);

    void checkDeepLinkWithResult(Intent intent, int requestCode, ActivityResultListener activityResultListener);

    Context getViewContext();
}
