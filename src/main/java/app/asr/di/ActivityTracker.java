/*
 * Keeps a reference to whichever resumed activity implements DeepLinkHost, by registering
 * lifecycle callbacks on the application when constructed. Only the resume and pause callbacks
 * change state; the others just null-check their arguments. Other components read the public
 * field, so it is null whenever no host is in the foreground.
 */
package app.asr.di;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.asr.di.scope.activator.DeepLinkHost;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityTracker {
    // The resumed activity while it is a DeepLinkHost; cleared when any activity pauses.
    public DeepLinkHost currentActivity;

    /**
     * Registration happens once per instance, so a second tracker would add a second set of
     * callbacks that write only to its own field.
     */
    public ActivityTracker(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Intrinsics.checkNotNullParameter(activity, "activity");
            }

            public void onActivityStarted(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                // Android pauses the outgoing activity before resuming the next one, so switching
                // from a host to a non-host activity leaves the field null rather than still
                // pointing at the old host.
                if (activity instanceof DeepLinkHost) {
                    ActivityTracker.this.currentActivity = (DeepLinkHost) activity;
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                ActivityTracker.this.currentActivity = null;
            }

            public void onActivityStopped(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                Intrinsics.checkNotNullParameter(outState, "outState");
            }

            public void onActivityDestroyed(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
            }
        });
    }
}
