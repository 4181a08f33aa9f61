/*
 * Handles the confirm button of the add-to-blacklist dialog. It looks up the recording whose id
 * BlackListActivity holds in recordItemId and stores that recording's number and name as a
 * blacklist entry, unless the normalized number is already blacklisted. It then dismisses the
 * dialog and refreshes the activity's list.
 */
package com.torridex.callrecorder;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import app.res.util.DateFormatter;
import com.torridex.callrecorder.BlackListActivity.AddToBlacklistDialog;
import com.torridex.callrecorder.b.BlackListItem;
import com.torridex.callrecorder.b.RecordEntry;

class BlackListAddClickListener implements View.OnClickListener {
    final AddToBlacklistDialog holder;
    final BlackListActivity blackListActivity;
    final Activity hostActivity;

    BlackListAddClickListener(AddToBlacklistDialog addToBlacklistDialog, BlackListActivity blackListActivity, Activity context) {
        this.holder = addToBlacklistDialog;
        this.blackListActivity = blackListActivity;
        this.hostActivity = context;
    }

    public void onClick(View v) {
        // -1 marks that no recording was chosen; the dialog then just closes and the list
        // refreshes, with no toast.
        if (this.blackListActivity.recordItemId != -1) {
            RecordEntry record = this.blackListActivity.database.getRecording(this.blackListActivity.recordItemId);
            // A missing recording ends here with a failure toast and no list refresh.
            if (record == null) {
                this.holder.dialog.dismiss();
                Toast.makeText(this.hostActivity, this.blackListActivity.getString(R.string.common_failed), Toast.LENGTH_LONG).show();
                return;
            }
            String formatedPhoneNumber = DateFormatter.normalizeNumber(record.getNumber());
            BlackListItem blItem = new BlackListItem(DateFormatter.newId(), record.getNumber(), record.getName(), "", formatedPhoneNumber, 0);
            // Duplicates are checked by the normalized number, and the success toast appears
            // whether or not a new entry was written.
            if (!this.blackListActivity.database.isBlacklisted(formatedPhoneNumber)) {
                this.blackListActivity.database.addOneBlackListItem(blItem);
            }
            Toast.makeText(this.hostActivity, this.blackListActivity.getString(R.string.common_successful), Toast.LENGTH_LONG).show();
        }
        this.holder.dialog.dismiss();
        ((BlackListActivity) this.hostActivity).refreshList();
    }
}
