/*
 * Handles a click by setting the detail activity's pendingAction to 2 and then calling its
 * shareRecord, in that order.
 */
package com.torridex.callrecorder;

import android.view.View;

class SecondOptionClickListener implements View.OnClickListener {

    final RecordDetailActivity activity;

    SecondOptionClickListener(RecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pendingAction = 2;
        activity.shareRecord();
    }
}
