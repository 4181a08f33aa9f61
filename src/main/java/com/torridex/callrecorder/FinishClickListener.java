/*
 * On click, ends the BlockingLogListActivity it was built with by calling its finish method.
 */
package com.torridex.callrecorder;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final BlockingLogListActivity activity;

    FinishClickListener(BlockingLogListActivity blockingLogListActivity) {
        this.activity = blockingLogListActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
