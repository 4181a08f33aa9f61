/*
 * Handles a click by setting the detail activity's pendingAction to 1 and then calling its
 * exportToFolder, in that order.
 */
package com.torridex.callrecorder;

import android.view.View;

class FirstOptionClickListener implements View.OnClickListener {

    final RecordDetailActivity activity;

    FirstOptionClickListener(RecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pendingAction = 1;
        activity.exportToFolder();
    }
}
