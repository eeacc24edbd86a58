/*
 * Starts whichever activity the manifest's launch intent names, the same way a home screen would,
 * prints the text of every TextView on its first screen, and checks that the alarm list is
 * visible.
 */
package com.telnevio.smartalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: launches the app the way the launcher does, from the manifest's launch intent, and
 * prints the texts of the first screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherScreenComesUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when no launcher activity is declared, so the
        // assertNotNull fails first in that case.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);
        // The class is resolved by name from the intent's component, so the launching activity is
        // taken from the manifest and not written into the test.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        StringBuilder screen = new StringBuilder();
        describe(activity.findViewById(android.R.id.content), screen);
        // The printed screen is only output; the pass or fail rests on the visibility of rv_alarm
        // alone.
        System.out.println("Started " + activity.getClass().getName() + " showing:" + screen);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rv_alarm).getVisibility());
    }

    /**
     * Walks the view tree depth-first, visiting children in index order, and appends each
     * TextView's text as " [text]"; a view with no text adds nothing.
     */
    private static void describe(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
