/*
 * Gives the app one shared handle on its SQLite database and maps recording, black-list,
 * ignore-list and blocking-log rows to item objects. Public methods that touch tables hold the
 * static lock. The private query helpers take no lock and are called only inside those sections;
 * they wrap raw cursors in typed wrappers that build items by column name. For recordings, black
 * list and ignore list, f_item_status -1 marks a row deleted, and filtered reads keep rows whose
 * status is not -1 or is NULL. The ignore list moves once from a preference string into
 * t_ignore_list through a background task.
 */
package com.torridex.callrecorder.b;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;

import shared.base.tools.task.AsyncTaskBase;
import app.res.util.DateFormatter;

import com.torridex.callrecorder.BasicPreferences;
import com.torridex.callrecorder.ContactListParser;
import com.torridex.callrecorder.Logger;
import com.torridex.callrecorder.RecordInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 *
 * Provides data access to a local database. The most important parts of the database
 * are recordings (t_recordings) and black list (t_black_list)
 *
 */

@SuppressWarnings("ALL")
public class CallDatabase {
    /**
     * The context from the first getInstance call, used for preferences and the ignore-list
     * import.
     */
    private Context context;
    private DatabaseOpenHelper dbHelper;
    /**
     * Opened once in the constructor; the first caller fixes whether it is readable or writable.
     */
    private SQLiteDatabase database = null;
    /**
     * Stops this instance from starting the ignore-list import twice; nothing resets it.
     */
    private boolean ignoreListImportStarted = false;

    /**
     * Serialises database use across threads, including the inserts made by the background import.
     */
    private static Object lock = new Object();
    // just one instance
    private static CallDatabase instance = null;

	// constructor
    private CallDatabase(Context context, boolean writeAccess) {
		super();
		this.context = context;
        // The helper and the database handle are created under the same lock the methods use.
        synchronized (lock) {
            // The directory is null when external storage is not mounted or the folder does not
            // exist.
            dbHelper = new DatabaseOpenHelper(this.context, getRecordingsDirectory());
            database = writeAccess ? dbHelper.openWritableDatabase() : dbHelper.openReadableDatabase();
        }
    }

    /**
     * Later calls return the first instance, so their context and writeAccess have no effect.
     */
    public static CallDatabase getInstance(Context context, boolean writeAccess) {
        synchronized(CallDatabase.class) {
            if (instance == null) {
                instance = new CallDatabase(context, writeAccess);
            }
            return instance;
        }
    }

	/**
	 * Returns recording database item, if item information exists in the DB.
	 * Otherwise returns null.
	 *
	 * @param recordItemId
	 * @return
	 */
    public RecordEntry getRecording(long recordItemId) {
        synchronized(lock) {
            // No status filter is applied, so a recording marked deleted is still found by id.
            RecordingCursor cursor = queryRecordings(
                    "id = ?",
                    new String[]{Long.toString(recordItemId)});
            try {
                // Only the first matching row is mapped, and the finally block closes the cursor
                // on return or exception.
                if (cursor.moveToNext())
                    return cursor.getRecordEntry();
                else
                    return null;
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Return recording name from recordings table.
     *
     * @param recordItemId
     * @return
     */
    public String getRecordingName(long recordItemId) {
        synchronized(lock) {
            // Stays null when no row has this id.
            String result = null;

            RecordingCursor cursor = queryRecordings(
                    "id = ?",
                    new String[]{String.valueOf(recordItemId)});
            try {
                if (cursor.moveToNext())
                    result = cursor.getRecordEntry().getRecordingName();
            } finally {
                cursor.close();
            }
            return result;
        }
    }

	//----------------------------------- update
	public int updateRecordingNote(long recordItemId, String note) {
        synchronized(lock) {
            ContentValues values = new ContentValues();
            values.put("f_note", note);

            int affectedRows = 0;
            // Errors are swallowed, so 0 means either that no row matched or that the update
            // failed.
            try {
                affectedRows = database.update("t_recordings", values, "id = ?",
                        new String[]{String.valueOf(recordItemId)});
            } catch (Exception e) {
            }
            return affectedRows;
        }
    }

    //----------------------------------- delete

	/**
	 * Deletes the recording record from the DB table. If marked for deletion,
     * no physical delete is performed, only updating the "deleted" field. If marked for real deletion,
     * the record from the table is actually deleted.
	 *
	 * @param recordItemId	database record id
	 * @param doFinalDelete if true, the record is deleted, otherwise only the field is updated
	 * @return 0 if no rows affected
	 */
    public int deleteRecording(long recordItemId, boolean doFinalDelete) {
        synchronized(lock) {
            int affectedRows = 0;

            // Final deletion removes the row. Otherwise status -1 hides it from
            // getRecordings(true) and countNewRecordings, but getRecording still returns it.
            if (doFinalDelete) {
                // real deletion of database records
                affectedRows = database.delete("t_recordings",
                        "id = ?",
                        new String[]{Long.toString(recordItemId)});
            } else {	// mark deleted, keep the record in database
                ContentValues values = new ContentValues();
                values.put("f_item_status", -1);
                affectedRows = database.update("t_recordings", values, "id = ?",
                        new String[]{Long.toString(recordItemId)});
            }

            return affectedRows;
        }
    }

    public int deleteBlockingLog(long rowId) {
        synchronized(lock) {
            // Blocking-log rows are deleted outright, with no soft-delete step.
            int affectedRows = database.delete("t_call_blocking_log",
                    "id = ?",
                    new String[]{Long.toString(rowId)});

            return affectedRows;
        }
    }

    // "t_call_blocking_log"
    public long insertBlockingLog(BlockingLogItem blockingLogItem) {
        synchronized(lock) {
            // Stays -1 when the insert throws; SQLiteDatabase.insert itself also returns -1 on
            // error.
            long newRowId = -1;
            ContentValues contentValues = new ContentValues();
            blockingLogItem.fillContentValues(contentValues);

            try {
                newRowId = database.insert("t_call_blocking_log", null, contentValues);
            } catch (Exception e) {
                Logger.log("addOneBlockingLogListItem: " + e.toString());
            }
            return newRowId;
        }
    }

    // "t_recordings"
    public boolean insertRecording(RecordEntry recordItem) {

        synchronized(lock) {

            // validateRecording may rename the item to "???" before it is copied into the column
            // map.
            if (validateRecording(recordItem)) {
                // valdation passed, add the record to DB
                ContentValues contentValues = new ContentValues();
                recordItem.fillContentValues(contentValues);

                long newRowId = -1;
                try {
                    // An exception is handled like insert's own -1 result, and the method returns
                    // false.
                    newRowId = database.insert("t_recordings", null, contentValues);
                } catch (Exception e) {
                }
                if (newRowId == -1) {
                    return false;
                } else {
                    // The new row id is written back into the caller's item only when the insert
                    // succeeds.
                    recordItem.setRowId(newRowId);
                    return true;
                }
            }

            return false;
        }
    }

    // "t_recordings"
    public List<RecordEntry> getRecordings(boolean excludeDeleted) {
        // Each call builds a new list, so an empty table gives an empty list rather than null.
        synchronized(lock) {
            List<RecordEntry> recordingItems = new ArrayList<RecordEntry>();
            String whereClause = null;
            String[] whereClauseArgs = null;
            if (excludeDeleted) {
                // The IS NULL branch is needed because NULL <> -1 is not true in SQL, and rows
                // with no status would otherwise be dropped.
                whereClause = "f_item_status <> ? OR f_item_status IS NULL";
                whereClauseArgs = new String[]{Integer.toString(-1)};
            }
            // With both arguments null the query returns every row, deleted ones included, newest
            // start time first.
            RecordingCursor cursor = queryRecordings(whereClause, whereClauseArgs);
            try {
                while (cursor.moveToNext()) {
                    RecordEntry recordItem = cursor.getRecordEntry();
                    recordingItems.add(recordItem);
                }
            } finally {
                cursor.close();
            }
            return recordingItems;
        }
    }

    public List<BlackListItem> getBlackListItems(boolean excludeDeleted) {
        synchronized(lock) {
            List<BlackListItem> blackListItems = new ArrayList<BlackListItem>();
            String whereClause = null;
            String[] whereClauseArgs = null;
            if (excludeDeleted) {
                whereClause = "f_item_status <> ? OR f_item_status IS NULL";
                whereClauseArgs = new String[]{Integer.toString(-1)};
            }
            BlackListCursor cursor = queryBlackList(whereClause, whereClauseArgs);
            try {
                while (cursor.moveToNext()) {
                    // A row that fails to map comes back null and is still added to the list.
                    BlackListItem item = cursor.getBlackListItem();
                    blackListItems.add(item);
                }
            } finally {
                cursor.close();
            }
            return blackListItems;
        }
    }

    public List<BlockingLogItem> getBlockingLogs() {
        synchronized(lock) {
            List<BlockingLogItem> blockingLogItems = new ArrayList<BlockingLogItem>();

            // No filter is applied: every log row is returned, highest id first.
            BlockingLogCursor cursor = queryBlockingLog(null, null);
            try {
                while (cursor.moveToNext()) {
                    BlockingLogItem item = cursor.getBlockingLogItem();
                    blockingLogItems.add(item);
                }
            } finally {
                cursor.close();
            }
            return blockingLogItems;
        }
    }

    /**
     * Looks up one log row by id and returns null for an absent id or for a row that fails to map.
     */
    public BlockingLogItem getBlockingLogItem(long rowId) {
        synchronized(lock) {
            BlockingLogCursor cursor = queryBlockingLog(
                    "id = ?",
                    new String[]{Long.toString(rowId)});
            try {
                if (cursor.moveToNext())
                    return cursor.getBlockingLogItem();
                else
                    return null;
            } finally {
                cursor.close();
            }
        }
    }

    public void setRecordingNew(long id, boolean isNew) {
        synchronized(lock) {
            ContentValues contentValues = new ContentValues();
            // Stored as 1 or 0 in f_new_item; a failure is ignored and leaves the row unchanged.
            contentValues.put("f_new_item", isNew ? 1 : 0);

            String[] whereClauseArgs = new String[]{String.valueOf(id)};

            try {
                database.update("t_recordings",
                        contentValues,
                        "id = ?",
                        whereClauseArgs);
            } catch (Exception e) {
            }
        }
    }

    public int countNewRecordings() {
        synchronized(lock) {
            int count = 0;
            // The query is select count(*) from t_recordings where (f_item_status <> -1 OR
            // f_item_status IS NULL). It counts every recording not marked deleted and does not
            // read f_new_item.
            String countQuery = String.format(Locale.US, "select count(*) from %s where (%s <> %s OR %s IS NULL)",
                    "t_recordings",
                    "f_item_status",
                    -1,
                    "f_item_status");
            Cursor cursor = null;
            try {
                cursor = database.rawQuery(countQuery, null);
                cursor.moveToNext();
                // count(*) yields one row; these checks guard the read, and any exception leaves
                // the count at 0.
                if (cursor.getCount() > 0 && cursor.getColumnCount() > 0) {
                    count = cursor.getInt(0);
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null)
                    cursor.close();
            }
            return count;
        }
    }

    // "t_black_list"
    public long addOneBlackListItem(BlackListItem blackListItem) {
        synchronized(lock) {
            long newRowId = -1;
            ContentValues contentValues = new ContentValues();
            blackListItem.fillContentValues(contentValues);

            try {
                // Returns the new row id, or -1 after logging the exception on failure.
                newRowId = database.insert("t_black_list", null, contentValues);
            } catch (Exception e) {
                Logger.log("addOneBlackListItem: " + e.toString());
            }
            return newRowId;
        }
    }

    // "t_ignore_list"
    public long addOneIgnoreListItem(BlockedCallRecord blockedCallRecord) {
        synchronized(lock) {
            long newRowId = -1;
            ContentValues contentValues = new ContentValues();
            blockedCallRecord.fillContentValues(contentValues);

            try {
                // The import task calls this once per contact, taking the lock separately for each
                // insert.
                newRowId = database.insert("t_ignore_list", null, contentValues);
            } catch (Exception e) {
                Logger.log("addOneIgnoreListItem: " + e.toString());
            }
            return newRowId;
        }
    }

    // "t_black_list"
    public int deleteBlackListItem(String contactNumberFixed, boolean doFinalDeletion) {
        synchronized(lock) {
            int affectedRows = 0;
            // Final deletion removes every row for the number, whether active or marked, and
            // returns that count.
            if (doFinalDeletion) {
                // real deletion of database records
                affectedRows = database.delete("t_black_list",
                        "f_contact_fixed_len_number = ?",
                        new String[]{contactNumberFixed});
            } else {   // mark deleted, keep one marked deleted record in database
                // Soft deletion takes two steps: rows already at -1 are removed, then every
                // remaining row for the number is set to -1. With one active row and one marked
                // row, the marked row is deleted, the active row is updated, and 1 is returned;
                // rows removed in the first step are not counted.
                String[] whereClauseArgs = new String[]{contactNumberFixed, "-1"};
                // first delete records already marked deleted, if any
                database.delete("t_black_list",
                        "f_contact_fixed_len_number = ? AND f_item_status = ?",
                        whereClauseArgs);

                // mark deleted the rest
                ContentValues values = new ContentValues();
                values.put("f_item_status", -1);
                affectedRows = database.update("t_black_list", values,
                        "f_contact_fixed_len_number = ?", new String[]{contactNumberFixed});
            }
            return affectedRows;
        }
    }

    // "t_ignore_list"
    public int deleteIgnoreListItem(String contactNumberFixed, boolean doFinalDeletion) {
        synchronized(lock) {
            int affectedRows = 0;
            // Same two-step soft deletion as deleteBlackListItem, applied to t_ignore_list.
            if (doFinalDeletion) {
                // real deletion of database records
                affectedRows = database.delete("t_ignore_list",
                        "f_contact_fixed_len_number = ?",
                        new String[]{contactNumberFixed});
            } else {   // mark deleted, keep one marked deleted record in database
                String[] whereClauseArgs = new String[]{contactNumberFixed, "-1"};
                // first delete records already marked deleted, if any
                database.delete("t_ignore_list",
                        "f_contact_fixed_len_number = ? AND f_item_status = ?",
                        whereClauseArgs);

                // mark deleted the rest
                ContentValues values = new ContentValues();
                values.put("f_item_status", -1);
                affectedRows = database.update("t_ignore_list", values,
                        "f_contact_fixed_len_number = ?", new String[]{contactNumberFixed});
            }
            return affectedRows;
        }
    }

    /**
     * Copies the parsed preference contacts into t_ignore_list off the calling thread. Each row
     * gets a uuid from DateFormatter.createTimeStampName() and status 0.
     */
    private class IgnoreListImportTask extends AsyncTaskBase {
        private final List<RecordInfo> contacts;

        public IgnoreListImportTask(List<RecordInfo> contacts) {
            this.contacts = contacts;
        }

        @Override
        protected void runInBackground() {
            for (int i = 0; i < contacts.size(); ++i) {
                RecordInfo recordInfo = contacts.get(i);
                // The fixed-length number is derived from getName(), the same value passed as the
                // record's second argument.
                String numberFixed = DateFormatter.normalizeNumber(recordInfo.getName());
                BlockedCallRecord blockedCallRecord = new BlockedCallRecord(
                        DateFormatter.createTimeStampName(),
                        recordInfo.getName(),
                        recordInfo.getPhoneNumber(),
                        "",
                        numberFixed, 0);
                // Each insert takes the lock on its own, so other database calls can interleave
                // with the import.
                addOneIgnoreListItem(blockedCallRecord);
            }
        }

        @Override
        protected void onFinished() {
            // Until this runs, getIgnoreListItems keeps taking the preference branch.
            BasicPreferences.setIgnoreList(context, "");
            super.onFinished();
        }

        @Override
        protected void onCancelled() {
            // Cancellation keeps both the preference and the started flag, so this instance keeps
            // answering from the preference and does not restart the import.
            super.onCancelled();
        }
    }

    // "t_ignore_list"
    public List<BlockedCallRecord> getIgnoreListItems(boolean excludeDeletedItems) {
        String ignoredContacts = BasicPreferences.getIgnoreList(context);
        // While the preference still holds text, each call parses it again and never reads the
        // database, so excludeDeletedItems has no effect in this branch.
        if (ignoredContacts.length() != 0) {
            // move the ignore list from the preferences into the database
            List<RecordInfo> contacts = ContactListParser.parseContacts(context, ignoredContacts);
            // The import is asynchronous, so this call answers from the parsed preference rather
            // than the table. It is started once; later calls answer the same way until it ends.
            if (!ignoreListImportStarted) {
                // The flag is set before the task starts, so later calls in this instance go
                // straight to parsing.
                ignoreListImportStarted = true;
                new IgnoreListImportTask(contacts).start();
            }

            List<BlockedCallRecord> blockedCallRecords = new ArrayList<BlockedCallRecord>();
            for (int i = 0; i < contacts.size(); ++i) {
                RecordInfo recordInfo = contacts.get(i);
                String numberFixed = DateFormatter.normalizeNumber(recordInfo.getName());
                // Built like the import task's rows, except that every record gets the same fixed
                // uuid literal.
                BlockedCallRecord blockedCallRecord = new BlockedCallRecord(
                        "1982_10_30_09_50_00_000",
                        recordInfo.getName(),
                        recordInfo.getPhoneNumber(),
                        "",
                        numberFixed, 0);
                blockedCallRecords.add(blockedCallRecord);
            }
            return blockedCallRecords;
        } else {
            // read ignore list items from the database
            synchronized(lock) {
                List<BlockedCallRecord> blockedCallRecordsFromDB = new ArrayList<BlockedCallRecord>();
                String whereClause = null;
                String[] whereClauseArgs = null;
                if (excludeDeletedItems) {
                    whereClause = "f_item_status <> ? OR f_item_status IS NULL";
                    whereClauseArgs = new String[]{Integer.toString(-1)};
                }

                // Once the preference has been cleared, rows come from t_ignore_list, highest id
                // first.
                IgnoreListCursor cursor = queryIgnoreList(whereClause, whereClauseArgs);
                try {
                    while (cursor.moveToNext()) {
                        BlockedCallRecord item = cursor.getIgnoreListItem();
                        blockedCallRecordsFromDB.add(item);
                    }
                } finally {
                    cursor.close();
                }
                return blockedCallRecordsFromDB;
            }
        }
    }

    // "t_black_list"
    public BlackListItem getBlackListItem(String contactNumberFixed) {
        synchronized(lock) {
            // Active matches only; if several rows match, the id DESC ordering makes the highest
            // id win.
            BlackListCursor cursor = queryBlackList("f_contact_fixed_len_number = ? AND (f_item_status <> ? OR f_item_status IS NULL)",
                    new String[]{contactNumberFixed, "-1"}
            );
            try {
                if (cursor.moveToNext())
                    return cursor.getBlackListItem();
                else
                    return null;
            } finally {
                cursor.close();
            }
        }
    }

    // "t_black_list"
    public boolean isBlacklisted(String contactNumberFixed) {
        synchronized(lock) {
            // Same filter as getBlackListItem, but it only tests whether a row exists.
            CursorWrapper cursor = queryBlackList("f_contact_fixed_len_number = ? AND (f_item_status <> ? OR f_item_status IS NULL)",
                    new String[]{contactNumberFixed, "-1"}
            );
            try {
                if (cursor.moveToNext())
                    return true;
                else
                    return false;
            } finally {
                cursor.close();
            }
        }
    }

    // "t_ignore_list"
    public boolean isIgnored(String contactNumberFixed) {
        synchronized(lock) {
            // Mirrors isBlacklisted for t_ignore_list. It reads only the table, so contacts still
            // held only in the preference are not found.
            CursorWrapper cursor = queryIgnoreList("f_contact_fixed_len_number = ? AND (f_item_status <> ? OR f_item_status IS NULL)",
                    new String[]{contactNumberFixed, "-1"});
            try {
                if (cursor.moveToNext())
                    return true;
                else
                    return false;
            } finally {
                cursor.close();
            }
        }
    }

    //------------------------------------------------------------------------------
    // private helpers

    // t_recordings
    private RecordingCursor queryRecordings(String whereClause, String[] whereClauseArgs) {
        // A null projection selects all columns, and rows come newest f_start_time first; the
        // caller must close the returned cursor.
        Cursor wrapped = database.query(
                "t_recordings",
                null,
                whereClause,
                whereClauseArgs,
                null, // groupBy
                null, // having
                "f_start_time DESC"
        );
        // The wrapper closes the underlying query when it is closed.
        return new RecordingCursor(wrapped);
    }

    // "t_black_list"
    private BlackListCursor queryBlackList(String whereClause, String[] whereClauseArgs) {
        // All columns, highest id first; callers close the wrapper in a finally block.
        Cursor wrapped = database.query(
                "t_black_list",
                null,
                whereClause,
                whereClauseArgs,
                null, // groupBy
                null, // having
                "id DESC"
        );
        return new BlackListCursor(wrapped);
    }

    // "t_call_blocking_log"
    private BlockingLogCursor queryBlockingLog(String whereClause, String[] whereClauseArgs) {
        Cursor wrapped = database.query(
                "t_call_blocking_log",
                null,
                whereClause,
                whereClauseArgs,
                null, // groupBy
                null, // having
                "id DESC"
        );
        return new BlockingLogCursor(wrapped);
    }

    // "t_ignore_list"
    private IgnoreListCursor queryIgnoreList(String whereClause, String[] whereClauseArgs) {
        // Used by the database branch of getIgnoreListItems and by isIgnored.
        Cursor wrapped = database.query(
                "t_ignore_list",
                null,
                whereClause,
                whereClauseArgs,
                null, // groupBy
                null, // having
                "id DESC"
        );
        return new IgnoreListCursor(wrapped);
    }


    /**
     * Returns the name of records directory for external recording storage, or null,
     * if external storage is not accessible
     *
     * @return
     */
    private String getRecordingsDirectory() {
        // Returns the folder path with a trailing slash only when external storage is mounted and
        // the folder already exists. For example, a base of /storage/emulated/0 gives
        // /storage/emulated/0/MhmCallRecorder/.
        String extDirectoryPath = null;
        boolean extMediaExists = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (extMediaExists) {
            String dirName = "MhmCallRecorder";
            String mediaBaseDir = Environment.getExternalStorageDirectory().getAbsolutePath();
            String mediaRecDir = mediaBaseDir + "/" + dirName + "/";
            // The folder must already exist; this method does not create it.
            if (DateFormatter.directoryExists(mediaRecDir)) {
                extDirectoryPath = mediaRecDir;
            }
        }

        return extDirectoryPath;
    }

    /**
     * Checks if recording item is valid.
     *              - the file path must be set,
     *              - an empty name is replaced by "???"
     *
     * @param recordItem
     * @return
     */
    private boolean validateRecording(RecordEntry recordItem) {
        // The item is changed in place before the file check. An item with an empty name and a
        // null file name comes back renamed to "???" even though false is returned.
        if (TextUtils.isEmpty(recordItem.getName()))
            recordItem.setName("???");

        if (recordItem.getFileName() == null) {
            // A null file name is the only case that rejects the item.
            return false;
        }
        return true;
    }
}
