package com.torridex.callrecorder;

import android.view.View;

/**
 * Closes the result screen.
 */
class FinishClickListener2 implements View.OnClickListener {
    final OpResultActivity activity;

    FinishClickListener2(OpResultActivity opResultActivity) {
        this.activity = opResultActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
