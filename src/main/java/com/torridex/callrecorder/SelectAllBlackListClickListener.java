/*
 * Select-all control of the blacklist screen. It flips allChecked, swaps the checkbox icon, passes
 * the new choice to the adapter when there is one, and updates the delete button's count.
 */
package com.torridex.callrecorder;

import android.view.View;

/**
 * Toggles selection of every blacklist entry. A missing or empty list is left untouched.
 */
class SelectAllBlackListClickListener implements View.OnClickListener {
    final BlackListActivity activity;

    SelectAllBlackListClickListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.blackListItems == null || activity.blackListItems.size() == 0) {
            return;
        }
        // The icon is picked from the state before the flip below, so it shows the new state.
        activity.checkAllImage.setBackgroundResource(activity.allChecked ? R.drawable.ic_checkbox_unchecked : R.drawable.ic_checkbox_checked);
        activity.allChecked = !activity.allChecked;
        // Without an adapter only the icon, the flag and the button text change.
        if (activity.adapter != null) {
            activity.adapter.selectAll(activity.allChecked);
        }
        // The count is the whole list when all are selected, else 0; for example, 5 entries give 5
        // on one tap and 0 on the next.
        activity.updateDeleteButtonText(activity.allChecked ? activity.blackListItems.size() : 0);
    }
}
