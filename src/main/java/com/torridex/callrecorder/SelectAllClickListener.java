/*
 * Select-all control of the contact picker. It flips allChecked, swaps the checkbox icon, passes
 * the new choice to the adapter when there is one, and updates the add button's count.
 */
package com.torridex.callrecorder;

import android.view.View;

/**
 * Toggles selection of every contact in the picker. A missing or empty list is left untouched.
 */
class SelectAllClickListener implements View.OnClickListener {
    final AddFromContactsActivity activity;

    SelectAllClickListener(AddFromContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.contacts == null || activity.contacts.size() == 0) {
            return;
        }
        // The icon is picked from the state before the flip below, so it shows the new state.
        activity.checkAllImage.setBackgroundResource(activity.allChecked ? R.drawable.ic_checkbox_unchecked : R.drawable.ic_checkbox_checked);
        activity.allChecked = !activity.allChecked;
        // Without an adapter only the icon, the flag and the button text change.
        if (activity.adapter != null) {
            activity.adapter.selectAll(activity.allChecked);
        }
        // The count is every contact when all are selected, else 0; for example, 12 contacts give
        // 12 on one tap and 0 on the next.
        activity.updateAddButtonText(activity.allChecked ? activity.contacts.size() : 0);
    }
}
