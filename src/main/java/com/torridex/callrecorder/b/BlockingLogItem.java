/*
 * One blocked-call log entry. A null or empty number, name or note becomes an empty string, and
 * fillContentValues maps the entry to table columns for insertion. The row id is not a constructor
 * argument; the cursor sets it after reading.
 */
package com.torridex.callrecorder.b;

import android.content.ContentValues;
import android.text.TextUtils;

import app.res.util.DateFormatter;

import java.util.Date;

public class BlockingLogItem {
    /**
     * fillContentValues never writes this, so an insert leaves the id to the database. It stays
     * zero until setRowId is called.
     */
    private long rowId;
    private String uuid;
    private String contactNumber;
    private String contactName;
    private Date blockTime;
    private String note;

    public BlockingLogItem(String uuid, String contactNumber, String contactName, Date blockTime, String note) {
        this.uuid = uuid;
        this.contactNumber = TextUtils.isEmpty(contactNumber) ? "" : contactNumber;
        this.contactName = TextUtils.isEmpty(contactName) ? "" : contactName;
        this.blockTime = blockTime;
        this.note = TextUtils.isEmpty(note) ? "" : note;
    }

    public Date getBlockTime() {
        return blockTime;
    }

    public long getRowId() {
        return rowId;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getContactName() {
        return contactName;
    }

    /**
     * Fills blocking log item content values.
     * @param contentValues in passed content values, field names are exactly DB column names
     */
    public void fillContentValues(ContentValues contentValues) {

        contentValues.clear();

        contentValues.put("uuid", uuid);
        contentValues.put("f_contact_number", contactNumber);
        // A missing name is stored as the number, the same rule BlackListItem uses.
        contentValues.put("f_contact_name", TextUtils.isEmpty(contactName) ? contactNumber : contactName);
        // The Date is written as DateFormatter text so that BlockingLogCursor can parse it back.
        contentValues.put("f_block_time", DateFormatter.formatDate(blockTime));
        contentValues.put("f_note", note);
    }
}
