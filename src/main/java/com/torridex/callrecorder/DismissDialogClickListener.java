/*
 * Closes MainActivity's rate dialog and clears the field that holds it.
 */
package com.torridex.callrecorder;

import android.view.View;

/**
 * Rate dialog's "no thanks" button: only closes the dialog.
 */
class DismissDialogClickListener implements View.OnClickListener {
    final MainActivity activity;

    DismissDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.rateDialog != null) {
            this.activity.rateDialog.dismiss();
            // Reset to null so that a later check on the field sees no open dialog.
            this.activity.rateDialog = null;
        }
    }
}
