/*
 * Starts BlockingLogListActivity from BlockDetailActivity with a plain intent, so the log list
 * gets no item id or other extras.
 */
package com.torridex.callrecorder;

import android.content.Intent;
import android.view.View;

class BlockDetailLogClickListener implements View.OnClickListener {
    final BlockDetailActivity activity;

    BlockDetailLogClickListener(BlockDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, BlockingLogListActivity.class));
    }
}
