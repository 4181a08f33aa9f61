/*
 * Dialog button handler that clears the first-time flag, sets forceRate on the main screen and
 * calls its onResume directly, outside the normal lifecycle.
 */
package com.torridex.callrecorder;

import android.content.DialogInterface;

/**
 * "Voice is clear" answer of the voice-clarity dialog: ends the first-time experience and runs the
 * main screen's resume prompts again with the rate dialog forced.
 */
class RestartMainDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    RestartMainDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BasicPreferences.setFirstTimeUserExperience(this.activity, false);
        // forceRate is set before onResume is called so that this run sees it.
        this.activity.forceRate = true;
        this.activity.onResume();
    }
}
