/*
 * Deferred task for the start screen that swaps the loading layout for the ad layout and then sets
 * the screen's state to 2.
 */
package com.torridex.callrecorder;

import android.view.View;

/**
 * Ends the start screen's loading phase: shows the ad layout and lets the back key leave.
 */
class ShowAdRunnable implements Runnable {
    final StartActivity activity;

    ShowAdRunnable(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A destroyed screen is left as it is.
        if (this.activity.destroyed) {
            return;
        }
        this.activity.loadingLayout.setVisibility(View.GONE);
        this.activity.adLayout.setVisibility(View.VISIBLE);
        this.activity.state = 2;
    }
}
