/*
 * Dismisses the exit dialog and leaves MainActivity running; the activity reference is stored but
 * not used on click.
 */
package com.torridex.callrecorder;

import android.view.View;

import com.torridex.callrecorder.MainActivity.ExitDialog;

class MainDialogCancelClickListener implements View.OnClickListener {
    final ExitDialog holder;
    final MainActivity activity;

    MainDialogCancelClickListener(ExitDialog exitDialog, MainActivity activity) {
        this.holder = exitDialog;
        this.activity = activity;
    }

    public void onClick(View v) {
        this.holder.dialog.dismiss();
    }
}
