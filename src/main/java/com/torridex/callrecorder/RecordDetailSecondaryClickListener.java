/*
 * Click handler on the detail screen that resets the activity's pending action to 0, then opens
 * its player.
 */
package com.torridex.callrecorder;

import android.view.View;

class RecordDetailSecondaryClickListener implements View.OnClickListener {

    final RecordDetailActivity activity;

    RecordDetailSecondaryClickListener(RecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pendingAction = 0;
        activity.openPlayer();
    }
}
