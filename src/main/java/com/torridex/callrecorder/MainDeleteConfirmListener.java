/*
 * Runs when the delete confirmation is accepted. For each selected recording it deletes the
 * database row and, when that succeeds, the audio file. MainActivity then reloads its records and
 * clears the select-all state.
 */
package com.torridex.callrecorder;

import android.content.DialogInterface;

import com.torridex.callrecorder.b.RecordEntry;

import java.io.File;

class MainDeleteConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainDeleteConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        for (int m = 0; m < this.activity.selectedPositions.size(); m++) {
            RecordEntry recordEntry = this.activity.records.get(this.activity.selectedPositions.get(m));
            // The audio file is removed only when its database row was deleted
            if (this.activity.recordStore.deleteRecording(recordEntry.getId(), false) != 0) {
                // The directory string and the file name are joined with no separator, so
                // getRecordingsDirectory must already end with one.
                new File(DeviceUtils.getRecordingsDirectory(this.activity) + recordEntry.getFileName()).delete();
            }
        }
        // The reload comes after the loop because selectedPositions index into the records list as
        // it stood before any deletion.
        this.activity.reloadRecords();
        if (this.activity.allChecked) {
            this.activity.checkAllImage.setBackgroundResource(R.drawable.ic_checkbox_unchecked);
            this.activity.allChecked = false;
        }
    }
}
