/*
 * Turns the row under a query cursor over saved recordings into a RecordEntry, reading each field
 * by column name so the query's column order does not matter. Callers move the cursor themselves
 * and call getRecordEntry once per row; the wrapper keeps no state beyond the wrapped cursor.
 */
package com.torridex.callrecorder.b;

import android.database.Cursor;
import android.database.CursorWrapper;

import app.res.util.DateFormatter;

import java.util.Date;

public class RecordingCursor extends CursorWrapper {

    public RecordingCursor(Cursor cursor) {
        super(cursor);
    }

    /**
     * Returns recording item represented by current cursor state.
     *
     * @return recording item
     */
    public RecordEntry getRecordEntry() {
        // Reads the row at the current position; any read or parse failure returns null rather
        // than throwing.
        try {
            // A column absent from the query gives index -1 here, and any exception from reading
            // it ends in the null return below.
            long rowId = getLong(getColumnIndex("id"));
            String contactName = getString(getColumnIndex("f_contact_name"));
            String contactNumber = getString(getColumnIndex("f_contact_number"));
            int direction = getInt(getColumnIndex("f_direction"));
            // The start time is stored as text and parsed back; a failed parse also lands in the
            // catch.
            Date startTime = DateFormatter.parseDate(getString(getColumnIndex("f_start_time")));
            int duration = getInt(getColumnIndex("f_duration"));
            String fileName = getString(getColumnIndex("f_file_name"));
            // The flag is stored as an integer: 0 is false and any other value, such as 1 or -1,
            // is true.
            boolean isNew = getInt(getColumnIndex("f_new_item")) != 0;
            String note = getString(getColumnIndex("f_note"));
            int flags = getInt(getColumnIndex("f_flags"));
            String numberFixed = getString(getColumnIndex("f_contact_fixed_len_number"));
            int itemStatus = getInt(getColumnIndex("f_item_status"));

            RecordEntry recordEntry = new RecordEntry(
                    contactName,
                    contactNumber,
                    direction,
                    startTime,
                    duration,
                    fileName,
                    isNew,
                    note,
                    flags,
                    numberFixed,
                    itemStatus);
            // rowId is not a constructor argument, so it is set afterwards.
            recordEntry.setRowId(rowId);
            return recordEntry;

        } catch (Exception e) {
            // Callers must handle null; the cursor position is left where it was.
            return null;
        }
    }
}
