/*
 * Dialog button handler that starts MakeVoiceClearActivity from the main screen; the dialog and
 * button arguments are ignored, so any button it is attached to does the same.
 */
package com.torridex.callrecorder;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * "Voice is not clear" answer of the voice-clarity dialog: opens the make-voice-clear screen.
 */
class OpenVoiceClearDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    OpenVoiceClearDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.startActivity(new Intent(this.activity, MakeVoiceClearActivity.class));
    }
}
