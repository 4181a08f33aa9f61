/*
 * Confirms deletion from the detail screen's delete dialog. It removes the recording's database
 * row, deletes its audio file, and then closes the detail activity.
 */
package com.torridex.callrecorder;

import android.content.DialogInterface;

import java.io.File;

class DeleteRecordClickListener implements DialogInterface.OnClickListener {
    DeleteRecordClickListener(RecordDetailActivity activity) {
        this.activity = activity;
    }

    final RecordDetailActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.recordDatabase.deleteRecording(activity.record.getId(), false);
        // File.delete reports failure by returning false rather than throwing, and that result is
        // ignored here, so the activity still finishes.
        new File(activity.recordFilePath).delete();
        activity.finish();
    }
}
