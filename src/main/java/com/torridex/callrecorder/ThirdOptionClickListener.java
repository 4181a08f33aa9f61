/*
 * Handles a click by setting the detail activity's pendingAction to 4 and then calling its
 * shareViaFtp, in that order.
 */
package com.torridex.callrecorder;

import android.view.View;

class ThirdOptionClickListener implements View.OnClickListener {

    final RecordDetailActivity activity;

    ThirdOptionClickListener(RecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pendingAction = 4;
        activity.shareViaFtp();
    }
}
