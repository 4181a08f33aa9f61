/*
 * Click listener that closes the playback activity it was built with, whatever view was tapped.
 */
package com.torridex.callrecorder;

import android.view.View;

class FinishClickListener3 implements View.OnClickListener {
    FinishClickListener3(RecordPlayActivity activity) {
        this.activity = activity;
    }

    final RecordPlayActivity activity;

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
