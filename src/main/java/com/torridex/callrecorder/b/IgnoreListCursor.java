/*
 * Cursor wrapper over ignore-list query rows that turns the current row into a BlockedCallRecord,
 * looking up each column by name so the column order in the query does not matter.
 */
package com.torridex.callrecorder.b;

import android.database.Cursor;
import android.database.CursorWrapper;

public class IgnoreListCursor extends CursorWrapper {

    public IgnoreListCursor(Cursor cursor) {
        super(cursor);
    }

    /**
     * Returns ignore list item represented by current cursor state.
     *
     * @return ignore list item
     */
    public BlockedCallRecord getIgnoreListItem() {
        // Reads the row at the current position, so the caller must move the cursor first. Any
        // read error, such as a missing column, returns null instead of throwing.
        try {
            // getColumnIndex returns -1 for a column not in the query; reading index -1 throws,
            // and the catch below turns that into null.
            String uuid = getString(getColumnIndex("uuid"));
            String contactNumber = getString(getColumnIndex("f_contact_number"));
            String contactName = getString(getColumnIndex("f_contact_name"));
            String note = getString(getColumnIndex("f_note"));
            String numberFixed = getString(getColumnIndex("f_contact_fixed_len_number"));
            // A NULL status reads as 0 through getInt.
            int itemStatus = getInt(getColumnIndex("f_item_status"));

            // Null or empty texts become "" in the record's constructor, while a null uuid stays
            // null.
            return new BlockedCallRecord(
                    uuid,
                    contactNumber,
                    contactName,
                    note,
                    numberFixed,
                    itemStatus);
        } catch (Exception e) {
            return null;
        }
    }
}
