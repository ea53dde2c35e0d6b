package com.quadeno.zalo.assistant;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.BackendStandIn;

/**
 * The README's start command: starts the stand-ins, then the launcher activity of the manifest,
 * and prints the texts the screen shows. Not a test (its name keeps it out of `mvn test`).
 */
@RunWith(AppTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        BackendStandIn backend = StandIns.backend(3);
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage("com.quadeno.zalo.assistant");
            // Takes the first launcher match; if none resolves, get(0) throws and the run fails.
            String name = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(launcher, 0).get(0).activityInfo.name;
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
            // Runs main-thread work posted during setup, so the printed texts include what that
            // work sets.
            ShadowLooper.idleMainLooper();
            System.out.println("== " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView());
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            // Prints nothing when the launcher screen started no other activity.
            if (next != null) System.out.println("-> starts " + next.getComponent().getClassName());
        } finally {
            backend.stop();
        }
    }

    private static void print(View view) {
        // Returning here also skips the children, so a hidden layout hides its whole subtree from
        // the output.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
