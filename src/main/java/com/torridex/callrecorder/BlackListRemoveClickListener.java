/*
 * Handles the confirm button of the remove-from-blacklist dialog. It loads the blocking-log entry
 * whose id BlackListActivity holds in blockingLogItemId and deletes the blacklist entry that
 * matches that entry's normalized number. It then dismisses the dialog and refreshes the list.
 */
package com.torridex.callrecorder;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import app.res.util.DateFormatter;
import com.torridex.callrecorder.BlackListActivity.RemoveFromBlacklistDialog;
import com.torridex.callrecorder.b.BlockingLogItem;

class BlackListRemoveClickListener implements View.OnClickListener {
    final RemoveFromBlacklistDialog holder;
    final BlackListActivity blackListActivity;
    final Activity hostActivity;

    BlackListRemoveClickListener(RemoveFromBlacklistDialog removeFromBlacklistDialog, BlackListActivity blackListActivity, Activity context) {
        this.holder = removeFromBlacklistDialog;
        this.blackListActivity = blackListActivity;
        this.hostActivity = context;
    }

    public void onClick(View v) {
        // -1 means no log entry was chosen, so the dialog just closes and the list refreshes, with
        // no toast.
        if (this.blackListActivity.blockingLogItemId != -1) {
            BlockingLogItem entry = this.blackListActivity.database.getBlockingLogItem(this.blackListActivity.blockingLogItemId);
            // An entry that no longer exists gets a failure toast and returns before the refresh.
            if (entry == null) {
                this.holder.dialog.dismiss();
                Toast.makeText(this.hostActivity, this.blackListActivity.getString(R.string.common_failed), Toast.LENGTH_LONG).show();
                return;
            }
            String formatedPhoneNumber = DateFormatter.normalizeNumber(entry.getContactNumber());
            // Deletion is keyed by the normalized number, and success is reported even when the
            // number was not blacklisted.
            if (this.blackListActivity.database.isBlacklisted(formatedPhoneNumber)) {
                this.blackListActivity.database.deleteBlackListItem(formatedPhoneNumber, false);
            }
            Toast.makeText(this.hostActivity, this.blackListActivity.getString(R.string.common_successful), Toast.LENGTH_LONG).show();
        }
        this.holder.dialog.dismiss();
        ((BlackListActivity) this.hostActivity).refreshList();
    }
}
