/*
 * Dialog button handler that writes one preference, clearing the first-time-user flag through the
 * main screen's context; it shows nothing and starts nothing.
 */
package com.torridex.callrecorder;

import android.content.DialogInterface;

/**
 * "Not sure" answer of the voice-clarity dialog: ends the first-time experience, so later rate
 * chances show the rate dialog instead of this one.
 */
class PrefsResetDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    PrefsResetDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BasicPreferences.setFirstTimeUserExperience(this.activity, false);
    }
}
