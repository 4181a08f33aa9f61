/*
 * Handles the blacklist's delete button. When rows are selected, it starts the activity's
 * RemoveContactsTask.
 */
package com.torridex.callrecorder;

import android.view.View;

/**
 * Delete button of the blacklist: removes the selected entries.
 */
class ConfirmBlackListClickListener implements View.OnClickListener {
    final BlackListActivity activity;

    ConfirmBlackListClickListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Does nothing when no rows are selected, so the remove task only runs with a selection.
        if (activity.selectedPositions.size() > 0) {
            // RemoveContactsTask is an inner class, so it is created through this activity and
            // reads its selection.
            activity.new RemoveContactsTask().start();
        }
    }
}
