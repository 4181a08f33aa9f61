/*
 * Value object for an ignore-list row. The constructor turns empty text into "", the getters
 * expose the number and name, and fillContentValues turns the record into column-keyed values for
 * t_ignore_list. IgnoreListCursor builds these from query rows.
 */
package com.torridex.callrecorder.b;

import android.content.ContentValues;
import android.text.TextUtils;

/**
 * One row of t_ignore_list: a number whose calls are not recorded.
 */
public class BlockedCallRecord {
    /**
     * May be null; it is stored and written as given.
     */
    private String uuid;
    private String contactNumber;
    private String contactName;
    private String note;
    private String fixedLenNumber;
    /**
     * Stored and written unchanged; its values are not interpreted here.
     */
    private int itemStatus;

    public BlockedCallRecord(String uuid, String contactNumber, String contactName, String note, String fixedLenNumber, int itemStatus) {
        this.uuid = uuid;
        // Null or empty text becomes "", so these getters never return null; uuid and itemStatus
        // are kept as given.
        this.contactNumber = TextUtils.isEmpty(contactNumber) ? "" : contactNumber;
        // Because empty names become "", the name fallback in fillContentValues sees an empty
        // string, never null.
        this.contactName = TextUtils.isEmpty(contactName) ? "" : contactName;
        this.note = TextUtils.isEmpty(note) ? "" : note;
        this.fixedLenNumber = TextUtils.isEmpty(fixedLenNumber) ? "" : fixedLenNumber;
        this.itemStatus = itemStatus;
    }

    public String getNumber() {
        return contactNumber;
    }

    public String getName() {
        return contactName;
    }

    /**
     * Fills ignore list item content values.
     * @param contentValues in passed content values, field names are exactly DB column names
     */
    public void fillContentValues(ContentValues contentValues) {

        // Clearing first drops keys left from earlier use of the same ContentValues.
        contentValues.clear();

        // A null uuid is put as null, which becomes SQL NULL in the row.
        contentValues.put("uuid", uuid);
        // The number is written as stored; with an empty name it also becomes the name below, so
        // number 5551234 with name "" gives 5551234 in both columns.
        contentValues.put("f_contact_number", contactNumber);
        // A row without a name stores the number instead.
        contentValues.put("f_contact_name", TextUtils.isEmpty(contactName) ? contactNumber : contactName);
        contentValues.put("f_note", note);
        contentValues.put("f_contact_fixed_len_number", fixedLenNumber);
        // Written as an int to match the INTEGER column.
        contentValues.put("f_item_status", itemStatus);
    }
}
