/*
 * Dialog button handler that turns the main screen's updateEntryUri into a view intent, so
 * whatever app handles that address opens it.
 */
package com.torridex.callrecorder;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Update dialog's "sure" button: opens the update address from remote config.
 */
class OpenUrlDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    OpenUrlDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The address is read when the button is pressed, not when the listener is made, so the
        // latest value is used.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.activity.updateEntryUri));
        this.activity.startActivity(intent);
    }
}
