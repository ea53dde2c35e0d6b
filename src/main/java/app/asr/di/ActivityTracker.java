package app.asr.di;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.asr.di.scope.activator.DeepLinkHost;
import collect.k;

public final class ActivityTracker {
    // The resumed activity while it is a DeepLinkHost; cleared when any activity pauses.
    public DeepLinkHost currentActivity;

    /**
     * The callbacks stay registered for the application's whole lifetime, since nothing here
     * unregisters them.
     */
    public ActivityTracker(Application application) {
        k.e(application, "application");
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                k.e(activity, "activity");
            }

            public void onActivityStarted(Activity activity) {
                k.e(activity, "activity");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                k.e(activity, "activity");
                // Activities that are not a DeepLinkHost leave the field as it is; the pause
                // before this resume has already cleared it.
                if (activity instanceof DeepLinkHost) {
                    ActivityTracker.this.currentActivity = (DeepLinkHost) activity;
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                k.e(activity, "activity");
                // The field is cleared on every pause, not only a DeepLinkHost's, so readers see
                // null between a pause and the next resume.
                ActivityTracker.this.currentActivity = null;
            }

            public void onActivityStopped(Activity activity) {
                k.e(activity, "activity");
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                k.e(activity, "activity");
                k.e(outState, "outState");
            }

            public void onActivityDestroyed(Activity activity) {
                k.e(activity, "activity");
            }
        });
    }
}
