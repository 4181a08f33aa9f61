/*
 * Wraps SQLiteOpenHelper for one database file at schema version 1. The first open of a file with
 * no schema runs onCreate, which makes all four tables at once; onUpgrade runs only if the version
 * number is raised. openWritableDatabase and openReadableDatabase just forward to the helper's own
 * getters.
 */
package com.torridex.callrecorder.b;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * Opens the app database and creates its four tables: t_recordings, t_black_list,
 * t_call_blocking_log and t_ignore_list. With a null directory the file lives in the app's own
 * database folder; otherwise it lives in the given directory.
 */
public class DatabaseOpenHelper extends SQLiteOpenHelper {
    /**
     * Used in both locations, so changing it makes the helper open a new, empty file.
     */
    private static final String DATABASE_NAME = "callrecorder.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade for files made at the old version; tables
     * are created only by onCreate, for new files.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * A directory "/data/rec" gives the path "/data/rec/callrecorder.db", and null gives just
     * "callrecorder.db"; the null factory selects the default cursor.
     */
    public DatabaseOpenHelper(Context context, String directory) {
        // An absolute path is opened as it is; a plain name goes to the app's database folder.
        super(context,
                directory == null ? DATABASE_NAME : new File(directory, DATABASE_NAME).getAbsolutePath(),
                null,
                DATABASE_VERSION);
    }

    /**
     * The first call of either opener opens the file and, for a new file, runs onCreate.
     */
    public SQLiteDatabase openWritableDatabase() {
        return getWritableDatabase();
    }

    public SQLiteDatabase openReadableDatabase() {
        return getReadableDatabase();
    }

    /**
     * SQLiteOpenHelper runs this inside a transaction, so if any statement throws, none of the
     * tables remain.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // id INTEGER PRIMARY KEY is SQLite's rowid, so the value insert returns is this id;
        // AUTOINCREMENT keeps the ids of deleted rows from being reused.
        db.execSQL("CREATE TABLE t_recordings ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "f_contact_name TEXT, "
                + "f_contact_number TEXT, "
                + "f_direction INTEGER, "
                + "f_start_time TEXT, "
                + "f_duration INTEGER, "
                + "f_file_name TEXT, "
                + "f_new_item INTEGER, "
                + "f_note TEXT, "
                + "f_flags INTEGER, "
                + "f_contact_fixed_len_number TEXT, "
                + "f_item_status INTEGER)");
        // t_black_list and t_ignore_list have the same columns, so BlockedCallRecord's column
        // names fit both.
        db.execSQL("CREATE TABLE t_black_list ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "uuid TEXT, "
                + "f_contact_number TEXT, "
                + "f_contact_name TEXT, "
                + "f_note TEXT, "
                + "f_contact_fixed_len_number TEXT, "
                + "f_item_status INTEGER)");
        // The blocking log has f_block_time where the two lists have the fixed-length number and
        // status columns.
        db.execSQL("CREATE TABLE t_call_blocking_log ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "uuid TEXT, "
                + "f_contact_number TEXT, "
                + "f_contact_name TEXT, "
                + "f_block_time TEXT, "
                + "f_note TEXT)");
        db.execSQL("CREATE TABLE t_ignore_list ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "uuid TEXT, "
                + "f_contact_number TEXT, "
                + "f_contact_name TEXT, "
                + "f_note TEXT, "
                + "f_contact_fixed_len_number TEXT, "
                + "f_item_status INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }
}
