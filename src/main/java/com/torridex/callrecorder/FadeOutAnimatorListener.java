/*
 * Leaves the start screen when its animation ends. It releases the ad resources, opens
 * MainActivity in a cleared new task and then finishes the start screen.
 */
package com.torridex.callrecorder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

/**
 * At the end of the start screen's reveal animation, opens the main screen as the root of a new
 * task and closes the start screen.
 */
class FadeOutAnimatorListener extends AnimatorListenerAdapter {
    final StartActivity activity;

    FadeOutAnimatorListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Ad resources are released before leaving, since the start screen is finishing.
        StartActivity.clearAdResources();
        // MainActivity finishes itself unless it is the task root.
        Intent intent = new Intent(this.activity, MainActivity.class);
        // CLEAR_TASK empties the task first, so MainActivity becomes its root and back does not
        // return to the start screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
