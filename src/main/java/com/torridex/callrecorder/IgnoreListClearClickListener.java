/*
 * On a tap, starts the activity's SaveIgnoreListTask, but only while at least one list position is
 * selected; otherwise nothing happens.
 */
package com.torridex.callrecorder;

import android.view.View;

class IgnoreListClearClickListener implements View.OnClickListener {
    IgnoreListClearClickListener(IgnoreListActivity activity) {
        this.activity = activity;
    }

    final IgnoreListActivity activity;

    @Override
    public void onClick(View view) {
        if (activity.selectedPositions.size() > 0) {
            activity.new SaveIgnoreListTask().start();
        }
    }
}
