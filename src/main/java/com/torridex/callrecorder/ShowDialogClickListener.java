/*
 * Handles a click by asking the detail activity to show its managed dialog with id 0 through
 * Activity's deprecated showDialog.
 */
package com.torridex.callrecorder;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {

    final RecordDetailActivity activity;

    ShowDialogClickListener(RecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDialog(0);
    }
}
