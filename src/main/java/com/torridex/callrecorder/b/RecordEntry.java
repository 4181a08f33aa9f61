/*
 * Holds one recording row in memory. It is built with normalized text fields, changed through a
 * few setters (name, duration, new flag, row id), and written out with fillContentValues, whose
 * keys are t_recordings column names. The row id is not among the written values, so on insert the
 * table assigns it.
 */
package com.torridex.callrecorder.b;

import android.content.ContentValues;
import android.text.TextUtils;

import app.res.util.DateFormatter;

import java.util.Date;

/**
 * One row of t_recordings. direction is the call state the recording started from (1 incoming);
 * fileName is the recording's file name inside the recordings directory; note is the text that
 * getRecordingName / updateRecordingNote read and write.
 */
public class RecordEntry {
    /**
     * Not written by fillContentValues, so inserts let the table choose the id.
     */
    private long rowId;
    private String contactName;
    private String contactNumber;
    private int direction;
    /**
     * Stored by reference, so changing the passed Date object later changes this entry's start
     * time too.
     */
    private Date startTime;
    private int duration;
    private String fileName;
    /**
     * Written as 1 or 0 into f_new_item.
     */
    private boolean isNew;
    private String note;
    private int flags;
    private String fixedLenNumber;
    private int itemStatus;

    /**
     * Empty text becomes "" except fileName, which stays null when not given; rowId stays 0 until
     * setRowId.
     */
    public RecordEntry(String contactName, String contactNumber, int direction, Date startTime, int duration,
                       String fileName, boolean isNew, String note, int flags, String fixedLenNumber, int itemStatus) {
        this.contactName = TextUtils.isEmpty(contactName) ? "" : contactName;
        this.contactNumber = TextUtils.isEmpty(contactNumber) ? "" : contactNumber;
        this.direction = direction;
        this.startTime = startTime;
        this.duration = duration;
        this.fileName = fileName;
        this.isNew = isNew;
        this.note = TextUtils.isEmpty(note) ? "" : note;
        this.flags = flags;
        this.fixedLenNumber = TextUtils.isEmpty(fixedLenNumber) ? "" : fixedLenNumber;
        this.itemStatus = itemStatus;
    }

    /**
     * Returns the id given to setRowId, or 0 if none was given.
     */
    public long getId() {
        return rowId;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public String getName() {
        return contactName;
    }

    /**
     * Unlike the constructor, this stores null or empty text as given, so getName can return null
     * afterwards.
     */
    public void setName(String contactName) {
        this.contactName = contactName;
    }

    public String getNumber() {
        return contactNumber;
    }

    public int getDirection() {
        return direction;
    }

    public Date getStartTime() {
        return startTime;
    }

    /**
     * Duration in seconds.
     */
    public int getDuration() {
        return duration;
    }

    /**
     * Seconds, like getDuration; there is no range check, so any int is stored.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isNew() {
        return isNew;
    }

    /**
     * Changes only this object; the row changes only when fillContentValues is used and the values
     * are written again.
     */
    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    /**
     * Never null, since the note is set only by the constructor, which turns null into "".
     */
    public String getRecordingName() {
        return note;
    }

    /**
     * Fills recording item content values.
     * @param contentValues in passed content values, field names are exactly DB column names
     */
    public void fillContentValues(ContentValues contentValues) {

        // Clearing first drops keys left from earlier use of the same ContentValues.
        contentValues.clear();

        // The name goes in as held; after setName(null) the column gets NULL.
        contentValues.put("f_contact_name", contactName);
        contentValues.put("f_contact_number", contactNumber);
        contentValues.put("f_direction", direction);
        // Written as text so that RecordingCursor can parse it back with DateFormatter; the text
        // form also sorts by time for the f_start_time DESC order.
        contentValues.put("f_start_time", DateFormatter.formatDate(startTime));
        contentValues.put("f_duration", duration);
        // A null fileName gives NULL in f_file_name.
        contentValues.put("f_file_name", fileName);
        // SQLite has no boolean type, so the flag is stored in an INTEGER column; a new entry
        // writes 1 and a seen one writes 0.
        contentValues.put("f_new_item", isNew ? 1 : 0);
        contentValues.put("f_note", note);
        contentValues.put("f_flags", flags);
        contentValues.put("f_contact_fixed_len_number", fixedLenNumber);
        contentValues.put("f_item_status", itemStatus);
    }
}
