/*
 * Confirms the exit dialog. It dismisses the dialog and then finishes the host activity passed in,
 * which closes the screen; the separate MainActivity reference is stored but not used.
 */
package com.torridex.callrecorder;

import android.app.Activity;
import android.view.View;

import com.torridex.callrecorder.MainActivity.ExitDialog;

class MainDialogCloseClickListener implements View.OnClickListener {
    final ExitDialog holder;
    final MainActivity activity;
    final Activity hostActivity;

    MainDialogCloseClickListener(ExitDialog exitDialog, MainActivity activity, Activity context) {
        this.holder = exitDialog;
        this.activity = activity;
        this.hostActivity = context;
    }

    public void onClick(View v) {
        this.holder.dialog.dismiss();
        this.hostActivity.finish();
    }
}
