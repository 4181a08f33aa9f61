/*
 * A Dialog tied to a RemoveFromBlacklistDialog holder and its BlackListActivity; apart from
 * storing these, it only overrides onStop with an empty body.
 */
package com.torridex.callrecorder;

import android.app.Dialog;
import android.content.Context;

import com.torridex.callrecorder.BlackListActivity.RemoveFromBlacklistDialog;

class BlackListDialog2 extends Dialog {
    final RemoveFromBlacklistDialog holder;
    final BlackListActivity blackListActivity;

    BlackListDialog2(RemoveFromBlacklistDialog removeFromBlacklistDialog, Context context, BlackListActivity blackListActivity) {
        super(context);
        this.holder = removeFromBlacklistDialog;
        this.blackListActivity = blackListActivity;
    }

    public void onStop() {
    }
}
