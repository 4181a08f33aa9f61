/*
 * Click handler that asks settings to show its managed dialog 3, built by that activity's
 * onCreateDialog on first use.
 */
package com.torridex.callrecorder;

import android.view.View;

/**
 * Settings about item: shows dialog 3.
 */
class ShowSecondDialogClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    ShowSecondDialogClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showDialog(3);
    }
}
