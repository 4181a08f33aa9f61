/*
 * Handles the corrupted-data dialog's delete button. It finds the entry whose id MainActivity
 * saved on the last click and asks recordStore to delete it. Only when that succeeds does it
 * delete the audio file, and it then reloads the list in every case.
 */
package com.torridex.callrecorder;

import android.content.DialogInterface;

import com.torridex.callrecorder.b.RecordEntry;

import java.io.File;

/**
 * Corrupted-data dialog's delete button: removes the record that failed to open (the last one
 * clicked) and reloads the list.
 */
class DeleteRecordingDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DeleteRecordingDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Null when no entry has that id, for example when it is already gone.
        RecordEntry recordEntry = this.activity.findRecordById(this.activity.selectedRecordId);
        if (recordEntry != null) {
            // The audio file is removed only when its database row was deleted.
            if (this.activity.recordStore.deleteRecording(recordEntry.getId(), false) != 0) {
                // The path is the directory string plus the file name with no separator added, so
                // the directory string must end with one.
                new File(DeviceUtils.getRecordingsDirectory(this.activity) + recordEntry.getFileName()).delete();
            }
        }
        // Reloads even when nothing was deleted, so the list matches the store.
        this.activity.reloadRecords();
    }
}
