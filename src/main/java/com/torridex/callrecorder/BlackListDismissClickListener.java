/*
 * Closes the add-to-blacklist dialog without writing anything and then refreshes
 * BlackListActivity's list; the host passed in is cast to BlackListActivity, so it must be one.
 */
package com.torridex.callrecorder;

import android.app.Activity;
import android.view.View;

import com.torridex.callrecorder.BlackListActivity.AddToBlacklistDialog;

class BlackListDismissClickListener implements View.OnClickListener {
    final AddToBlacklistDialog holder;
    final BlackListActivity blackListActivity;
    final Activity hostActivity;

    BlackListDismissClickListener(AddToBlacklistDialog addToBlacklistDialog, BlackListActivity blackListActivity, Activity context) {
        this.holder = addToBlacklistDialog;
        this.blackListActivity = blackListActivity;
        this.hostActivity = context;
    }

    public void onClick(View v) {
        this.holder.dialog.dismiss();
        ((BlackListActivity) this.hostActivity).refreshList();
    }
}
