/*
 * A Dialog tied to BlackListActivity. It holds the AddToBlacklistDialog that made it and the
 * activity, and it overrides onStop with an empty body.
 */
package com.torridex.callrecorder;

import android.app.Dialog;
import android.content.Context;

import com.torridex.callrecorder.BlackListActivity.AddToBlacklistDialog;

/**
 * The dialog behind BlackListActivity's "add to blacklist?" question.
 */
class AddToBlacklistConfirmDialog extends Dialog {
    final AddToBlacklistDialog holder;
    final BlackListActivity blackListActivity;

    AddToBlacklistConfirmDialog(AddToBlacklistDialog addToBlacklistDialog, Context context, BlackListActivity blackListActivity) {
        // The passed Context is used for the window and theme, while the activity is kept
        // separately.
        super(context);
        this.holder = addToBlacklistDialog;
        this.blackListActivity = blackListActivity;
    }

    /**
     * Overridden with an empty body, so no extra work runs when this dialog stops.
     */
    public void onStop() {
    }
}
