/*
 * Delegates to a new RateConfirmClickListener on each tap, so star taps and the sure button share
 * one path.
 */
package com.torridex.callrecorder;

import android.view.View;

/**
 * Tapping the five stars of the rate dialog does what its "sure" button does.
 */
class RateImageClickListener implements View.OnClickListener {
    final MainActivity activity;

    RateImageClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new RateConfirmClickListener(this.activity).onClick(v);
    }
}
