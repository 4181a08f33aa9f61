/*
 * Closes the remove-from-blacklist dialog without changing any data and then refreshes the list;
 * the host passed in is cast to BlackListActivity on click, so it must be one.
 */
package com.torridex.callrecorder;

import android.app.Activity;
import android.view.View;

import com.torridex.callrecorder.BlackListActivity.RemoveFromBlacklistDialog;

class BlackListCancelClickListener implements View.OnClickListener {
    final RemoveFromBlacklistDialog holder;
    final BlackListActivity blackListActivity;
    final Activity hostActivity;

    BlackListCancelClickListener(RemoveFromBlacklistDialog removeFromBlacklistDialog, BlackListActivity blackListActivity, Activity context) {
        this.holder = removeFromBlacklistDialog;
        this.blackListActivity = blackListActivity;
        this.hostActivity = context;
    }

    public void onClick(View v) {
        this.holder.dialog.dismiss();
        ((BlackListActivity) this.hostActivity).refreshList();
    }
}
