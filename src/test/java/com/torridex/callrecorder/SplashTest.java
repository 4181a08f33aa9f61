/*
 * Runs StartActivity's splash through branches that the launcher walk leaves out. Each test starts
 * from the launcher intent, sometimes with start_reason added. The paused main looper is then
 * advanced by exact milliseconds, so the switch from loading to ad layout and the exit reveal
 * happen at known times. Exits are checked through assertLeftForMain and
 * assertRevealEndedOnButton, which read the queued start intent and the root layout's position
 * after the reveal.
 */
package com.torridex.callrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The splash's other branches (StartAppTest walks launcher → 4 s → Back → main screen): start
 * reason 2, the cancel control, Back while loading, and a failing reveal animation.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * setup() runs create, start and resume, so any delays the splash posts are already queued on
     * the main looper when this returns.
     */
    private static StartActivity launch(Intent intent) {
        return Robolectric.buildActivity(StartActivity.class, intent).setup().get();
    }

    private static Intent launcherIntent() {
        Application app = TestHost.grantedApp();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private static boolean back(StartActivity start) {
        // Back is delivered straight through onKeyDown. The returned boolean tells whether the
        // screen consumed it, and every branch here expects true.
        return start.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static void idle(long millis) {
        // Moves the paused main looper's clock forward and runs everything due by then, so the
        // delays in the tests are exact.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The screen has left for the main screen, opened as the root of a new task. */
    private static void assertLeftForMain(StartActivity start) {
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Both flags are masked out and compared, so other flags may also be set, but NEW_TASK and
        // CLEAR_TASK must both be present.
        assertEquals(flags, next.getFlags() & flags);
        assertTrue(start.isFinishing());
    }

    /** The reveal animation moved the root layout onto the launch button (maskLocation path). */
    private static void assertRevealEndedOnButton(StartActivity start) {
        View button = start.findViewById(R.id.btn_start_lauch_ad);
        View root = start.rootLayout;
        // The root's position must equal the offset from its own centre to the button's centre,
        // within half a pixel. For example, a button centred at 540 and a root centred at 360 give
        // an expected X of 180.
        float buttonCentreX = button.getLeft() + button.getWidth() / 2f;
        float buttonCentreY = button.getTop() + button.getHeight() / 2f;
        assertEquals(buttonCentreX - (root.getLeft() + root.getWidth() / 2f), root.getX(), 0.5f);
        assertEquals(buttonCentreY - (root.getTop() + root.getHeight() / 2f), root.getY(), 0.5f);
    }

    @Test
    public void startReasonTwoShowsAdLayoutAtOnceAndBackLeaves() {
        // With start_reason 2 the loading phase is skipped: the ad layout is visible and the
        // loading layout gone right after setup.
        StartActivity start = launch(launcherIntent().putExtra("start_reason", 2));
        assertEquals(View.VISIBLE, start.adLayout.getVisibility());
        assertEquals(View.GONE, start.loadingLayout.getVisibility());

        assertTrue(back(start));
        // One second lets the reveal animation finish before its end position and the exit are
        // checked.
        idle(1000);
        assertRevealEndedOnButton(start);
        assertLeftForMain(start);
    }

    @Test
    public void cancelControlShowsWithAdAndRunsRevealThenOpensMain() {
        StartActivity start = launch(launcherIntent());
        // The cancel control stays hidden while loading. After 4000 ms it is shown together with
        // the ad layout, and clicking it starts the reveal.
        assertFalse(start.cancelProgress.isShown());

        idle(4000);
        assertTrue(start.cancelProgress.isShown());
        assertTrue(start.cancelProgress.performClick());
        idle(1000);
        assertRevealEndedOnButton(start);
        assertLeftForMain(start);
    }

    @Test
    public void backIsIgnoredWhileLoadingAndLeavesAfter() {
        StartActivity start = launch(launcherIntent());
        // Back is consumed at 0 ms and at 3900 ms, but at 3950 ms the screen has started nothing,
        // is not finishing and still shows loading. The switch to the ad layout therefore comes
        // between 3950 and 4000 ms, and only after it does Back lead to the main screen.
        assertTrue(back(start));
        idle(3900);
        assertTrue(back(start));
        idle(50);
        assertNull(shadowOf(start).getNextStartedActivity());
        assertFalse(start.isFinishing());
        assertEquals(View.VISIBLE, start.loadingLayout.getVisibility());

        idle(50);
        assertEquals(View.VISIBLE, start.adLayout.getVisibility());
        assertTrue(back(start));
        idle(1000);
        assertLeftForMain(start);
    }

    @Test
    public void failingRevealAnimationStillLeavesForMain() {
        StartActivity start = launch(launcherIntent().putExtra("start_reason", 2));
        View button = start.findViewById(R.id.btn_start_lauch_ad);
        ((ViewGroup) button.getParent()).removeView(button);

        back(start);
        assertLeftForMain(start);
    }
}
