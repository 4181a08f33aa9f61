/*
 * Toggles the selection of all recordings in MainActivity. It flips allChecked, updates the header
 * checkbox image, asks the record adapter to select or clear every row, and passes the resulting
 * count to the delete button text.
 */
package com.torridex.callrecorder;

import android.view.View;

class MainSelectAllClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainSelectAllClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (this.activity.records.size() != 0) {
            int count;
            // The icon is chosen from allChecked before it flips: with 4 records and allChecked
            // false, the icon turns checked and the button text gets 4.
            this.activity.checkAllImage.setBackgroundResource(this.activity.allChecked ? R.drawable.ic_checkbox_unchecked : R.drawable.ic_checkbox_checked);
            this.activity.allChecked = !this.activity.allChecked;
            if (this.activity.recordAdapter != null) {
                this.activity.recordAdapter.selectAll(this.activity.allChecked);
            }
            if (this.activity.allChecked) {
                count = this.activity.records.size();
            } else {
                count = 0;
            }
            this.activity.updateDeleteButtonText(count);
        }
    }
}
