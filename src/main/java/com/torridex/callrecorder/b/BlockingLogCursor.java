/*
 * Cursor wrapper that builds a BlockingLogItem, including its row id, from the current row of a
 * blocking-log query.
 */
package com.torridex.callrecorder.b;

import android.database.Cursor;
import android.database.CursorWrapper;

import app.res.util.DateFormatter;

import java.util.Date;

public class BlockingLogCursor extends CursorWrapper {

    public BlockingLogCursor(Cursor cursor) {
        super(cursor);
    }

    /**
     * Returns blocking log item represented by current cursor state.
     *
     * @return blocking log item
     */
    public BlockingLogItem getBlockingLogItem() {
        try {
            long rowId = getInt(getColumnIndex("id"));
            String uuid = getString(getColumnIndex("uuid"));
            String contactNumber = getString(getColumnIndex("f_contact_number"));
            String contactName = getString(getColumnIndex("f_contact_name"));
            // f_block_time holds the text BlockingLogItem wrote with DateFormatter.formatDate, and
            // it is parsed back into a Date here.
            Date blockTime = DateFormatter.parseDate(getString(getColumnIndex("f_block_time")));
            String note = getString(getColumnIndex("f_note"));

            BlockingLogItem blockingLogItem = new BlockingLogItem(
                    uuid,
                    contactNumber,
                    contactName,
                    blockTime,
                    note);
            // The constructor takes no row id, so it is attached afterwards.
            blockingLogItem.setRowId(rowId);
            return blockingLogItem;

        } catch (Exception e) {
            // Any exception while reading gives null rather than a partly filled item.
            return null;
        }
    }
}
