/*
 * Finishes MainActivity when the dialog button it is set on is pressed, whatever button index is
 * reported.
 */
package com.torridex.callrecorder;

import android.content.DialogInterface;

class MainDialogFinishListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainDialogFinishListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
