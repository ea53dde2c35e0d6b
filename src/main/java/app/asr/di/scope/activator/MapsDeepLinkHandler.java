/*
 * Implements CarWindowApi's setWindow by opening the given link as a VIEW intent aimed at one
 * fixed maps package. The intent is launched through whichever DeepLinkHost the ActivityTracker
 * holds at call time.
 */
package app.asr.di.scope.activator;

import android.content.Intent;
import android.net.Uri;

import app.asr.di.ActivityTracker;
import app.jalretra.action.ExecuteResult;
import app.voice.service.car.CarWindowApi;

import kotlin.jvm.internal.Intrinsics;

public final class MapsDeepLinkHandler implements CarWindowApi {
    public final ActivityTracker activator;

    public MapsDeepLinkHandler(ActivityTracker activatorProvider) {
        Intrinsics.checkNotNullParameter(activatorProvider, "activatorProvider");
        this.activator = activatorProvider;
    }

    @Override
    public ExecuteResult setWindow(String link) {
        Intrinsics.checkNotNullParameter(link, "link");
        DeepLinkHost mapsDeepLink = this.activator.currentActivity;
        // With no current activity there is nothing to launch from, so FAIL is returned without
        // building an intent.
        if (mapsDeepLink != null) {
            try {
                Intent deepLink = new Intent("android.intent.action.VIEW", Uri.parse(link));
                deepLink.addFlags(268435456);
                deepLink.addFlags(32768);
                // Setting the package limits the intent to that one app instead of any app able to
                // view the link.
                deepLink.setPackage("com.google.android.apps.maps");
                mapsDeepLink.checkDeepLink(deepLink);
                // SUCCESS only means that checkDeepLink returned without throwing.
                return ExecuteResult.SUCCESS;
            } catch (Exception unused) {
                return ExecuteResult.FAIL;
            }
        }
        return ExecuteResult.FAIL;
    }
}
