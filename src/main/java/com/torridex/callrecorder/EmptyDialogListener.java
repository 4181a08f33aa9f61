/*
 * A no-op click handler for the update dialog's "no thanks" button.
 */
package com.torridex.callrecorder;

import android.content.DialogInterface;

/**
 * Update dialog's "no thanks" button: the dialog closes and nothing else happens.
 */
class EmptyDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    EmptyDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
