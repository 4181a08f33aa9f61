package com.torridex.callrecorder;

import android.view.View;

/**
 * Toggles select-all for the blocking log list.
 */
class CheckAllClickListener implements View.OnClickListener {

    final BlockingLogListActivity activity;

    CheckAllClickListener(BlockingLogListActivity blockingLogListActivity) {
        activity = blockingLogListActivity;
    }

    @Override
    public void onClick(View view) {
        // An empty or unloaded list leaves the check-all state unchanged.
        if (activity.entries == null || activity.entries.size() == 0) {
            return;
        }

        // The icon is chosen from the old value before it is flipped.
        activity.checkAllView.setBackgroundResource(activity.allChecked ? R.drawable.ic_checkbox_unchecked : R.drawable.ic_checkbox_checked);
        activity.allChecked = !activity.allChecked;

        if (activity.adapter != null) {
            activity.adapter.selectAll(activity.allChecked);
        }

        // The count is either every entry or zero.
        activity.updateDeleteButtonText(activity.allChecked ? activity.entries.size() : 0);
    }
}
