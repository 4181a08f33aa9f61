/*
 * Click handler that asks settings to show its managed dialog 2, built by that activity's
 * onCreateDialog on first use.
 */
package com.torridex.callrecorder;

import android.view.View;

/**
 * Settings feedback item: shows dialog 2.
 */
class ShowFirstDialogClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    ShowFirstDialogClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showDialog(2);
    }
}
