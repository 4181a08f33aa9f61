/*
 * Opens MainActivity's managed dialog with id 0 when at least one recording is selected; with
 * nothing selected, the click does nothing.
 */
package com.torridex.callrecorder;

import android.view.View;

class MainDeleteClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainDeleteClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (this.activity.selectedPositions.size() > 0) {
            this.activity.showDialog(0);
        }
    }
}
