/*
 * Walks the launcher path end to end. The launch intent opens StartActivity, four seconds of
 * looper time bring up its ad layout, and Back plus one more second start MainActivity.
 * MainActivity is then built from the very intent the splash started. Each screen reached is
 * printed with its visible texts.
 */
package com.torridex.callrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start job, and the README's start command: the launcher intent opens the splash, which
 * leads to the main screen. Each screen reached is printed with the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    static void printScreen(Activity activity) {
        // Prints "screen: " followed by the activity's simple class name and its visible texts,
        // one per line.
        System.out.println("screen: " + TestHost.screenText(activity));
    }

    @Test
    public void launcherWalksSplashToMainScreen() {
        Application app = TestHost.grantedApp();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        printScreen(start);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, start.adLayout.getVisibility());
        printScreen(start);

        start.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        // The main screen is built from the same intent the splash started, so it gets the same
        // flags and extras. Idling runs its posted work, after which the empty-records view must
        // be visible on the fresh host.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!main.isFinishing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_records_normal).getVisibility());
        printScreen(main);
    }
}
