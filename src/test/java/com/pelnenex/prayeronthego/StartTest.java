/*
 * Robolectric test that finds the app's launcher activity through the package manager, runs it
 * with frames paused and steps the main looper to prove the next screen starts after 3000 ms but
 * by 3500 ms. It then builds MainActivity from the captured intent, prints its action-bar title
 * and each row with its days, and asserts the title and a row count of four.
 */
package com.pelnenex.prayeronthego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** Job 1, and the README's start command: the launcher's screen, 3.5 s later, prints the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensHomeScreenAfterSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher is resolved from the manifest as a device would, so the test never names
        // the splash class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Frames run only on the clock, so the logo's animation does not move time on by itself.
        ShadowChoreographer.setPaused(true);
        // setup() drives create, start and resume, so whatever delayed start the splash schedules
        // is now waiting on the main looper.
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // peek leaves the started intent queued, so the get call below can still take it.
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        // Together with the first step this reaches 3500 ms; a splash delay of, say, 4000 ms would
        // leave next null and fail at getComponent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Robolectric only records the started intent, so the home screen is built from it here.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TextView title = (TextView) home.getSupportActionBar().getCustomView();
        ListView list = home.findViewById(R.id.mysteryList);
        System.out.println("Screen: " + home.getClass().getSimpleName());
        System.out.println("Action bar: " + title.getText());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each getView call passes no recycled view, so title and days come from two
            // separately inflated rows.
            TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.title);
            TextView days = list.getAdapter().getView(i, null, list).findViewById(R.id.days);
            System.out.println("Row " + (i + 1) + ": " + row.getText() + " (" + days.getText() + ")");
        }
        assertEquals("Holy Rosary on the Go", title.getText().toString());
        assertEquals(4, list.getAdapter().getCount());
    }
}
