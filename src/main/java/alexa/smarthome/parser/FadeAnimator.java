/*
 * Fades a view in from fully transparent to opaque on an accelerating curve, reporting to the
 * given listener.
 */
package alexa.smarthome.parser;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public final class FadeAnimator {

    public static final FadeAnimator instance = new FadeAnimator();

    /**
     * Example: flags 4 with duration 1000 runs for 300 ms, and flags 5 also gives 300 ms. Flags 0
     * keeps 1000 ms.
     */
    public static void fadeIn(FadeAnimator instance, View view, Animation.AnimationListener listener, long duration, int flags) {
        // bit 4 of flags selects the default duration
        long adjustedDuration = (flags & 4) != 0 ? 300 : duration;

        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(adjustedDuration);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }

}
