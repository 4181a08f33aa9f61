/*
 * Closes BlockDetailActivity on click by finishing it, which brings back the screen below it in
 * the task.
 */
package com.torridex.callrecorder;

import android.view.View;

class BlockDetailFinishClickListener implements View.OnClickListener {
    final BlockDetailActivity activity;

    BlockDetailFinishClickListener(BlockDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
