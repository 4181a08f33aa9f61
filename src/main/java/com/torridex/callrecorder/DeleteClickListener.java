package com.torridex.callrecorder;

import android.view.View;

/**
 * Starts a DeleteTask for the activity's current selection.
 */
class DeleteClickListener implements View.OnClickListener {

    final BlockingLogListActivity activity;

    DeleteClickListener(BlockingLogListActivity blockingLogListActivity) {
        activity = blockingLogListActivity;
    }

    @Override
    public void onClick(View view) {
        // With nothing selected, a click does nothing.
        if (activity.selectedPositions.size() > 0) {
            BlockingLogListActivity.DeleteTask task = activity.new DeleteTask();
            task.start();
        }
    }
}
