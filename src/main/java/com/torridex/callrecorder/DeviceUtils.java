/*
 * Static helpers for device checks, contact lookup, media scanning, storage directories and a
 * stored counter. None of them keeps state of its own. The directory helpers depend on external
 * storage being mounted, and the counter is read and written through BasicPreferences.
 */
package com.torridex.callrecorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import app.res.util.DateFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("deprecation")
public class DeviceUtils {

    /**
     * Returns "manufacturer (Model: model)" only when the manufacturer matches one of three
     * prefixes and the release is exactly 7.1.1; otherwise it returns null.
     */
    public static String getDeviceModelInfo() {

        String m = Build.MANUFACTURER;
        String manufacturerDown = m.toLowerCase();
        String deviceDown = Build.DEVICE.toLowerCase();
        String model = Build.MODEL;
        String modelDown = model.toLowerCase();
        int sdk = Build.VERSION.SDK_INT;
        String androidVersion = Build.VERSION.RELEASE.toLowerCase();
        // Example: manufacturer "M" and model "X" give "M (Model: X)". The returned text keeps the
        // original casing, and only the checks use lowercase.
        String devInfo = String.format(Locale.US, "%s (Model: %s)", m, model);

        boolean isOnePlus = manufacturerDown.startsWith("oneplus");
        boolean isSonyUp = manufacturerDown.startsWith("sony");
        boolean isMotorolaUp = manufacturerDown.startsWith("motorola");

        // The release must equal "7.1.1" exactly, so "7.1" or "7.1.2" fall through to null.
        if (isMotorolaUp && androidVersion.equals("7.1.1")) {
            return devInfo;
        }

        if (isOnePlus && androidVersion.equals("7.1.1")) {
            return devInfo;
        }

        if (isSonyUp && androidVersion.equals("7.1.1")) {
            return devInfo;
        }

        return null;
    }

    /**
     * Reads phone rows from the contacts provider, sorted by display name, and builds one
     * RecordInfo per distinct number string. Any exception stops the scan and returns the records
     * read so far, and the cursor is closed in every case.
     */
    public static List<RecordInfo> getContacts(Context context) {

        List<RecordInfo> contacts = new ArrayList<RecordInfo>();
        Cursor cursor = null;

        try {

            String[] columns = new String[] { Phone._ID, Phone.NUMBER, Phone.DISPLAY_NAME, Phone.SORT_KEY_PRIMARY };


            cursor = context.getContentResolver().query(Phone.CONTENT_URI, columns, null, null, Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");


            // A null cursor or zero rows gives a size of 0, so the loop is skipped and an empty
            // list is returned.
            int size = (cursor != null && cursor.getCount() > 0) ? cursor.getCount() : 0;

            // Tracks numbers already added so each number appears once
            Map<String, String> nameMap = new HashMap<String, String>();

            if (size > 0) {

                while (cursor.moveToNext()) {


                    String pnumber = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                    String name = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));
                    String sortKey = cursor.getString(cursor.getColumnIndex(Phone.SORT_KEY_PRIMARY));
                    String phoneId = cursor.getString(cursor.getColumnIndex(Phone._ID));

                    // Numbers are compared as exact strings. For two rows with "555", only the
                    // first in name order is kept, but "555" and "5-55" are both kept.
                    if (!nameMap.containsKey(pnumber)) {
                        RecordInfo rec = new RecordInfo();
                        rec.setName(pnumber);
                        rec.setPhoneNumber(name);
                        rec.setFilePath(sortKey);
                        // A non-numeric _ID throws NumberFormatException, and the catch below
                        // turns it into an early return of the partial list.
                        rec.setRecordId(Long.parseLong(phoneId));
                        contacts.add(rec);
                        nameMap.put(pnumber, pnumber);
                    }
                }
            }

            nameMap.clear();

        } catch (Exception ex) {
            // Return whatever was read before the failure
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return contacts;
    }

    /**
     * Asks the media scanner to index one file, with no MIME type and no completion callback.
     * Below API 8 it does nothing.
     */
    @SuppressLint("NewApi")
    public static void scanMediaFile(Context context, String filePath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {

            MediaScannerConnection.scanFile(context.getApplicationContext(), new String[] { filePath }, null, null);
        }
    }

    /**
     * Returns the same "manufacturer (Model: model)" text for one device prefix of one
     * manufacturer and four device prefixes of another, matched with startsWith on the lowercased
     * Build.DEVICE; otherwise it returns null.
     */
    public static String getSpecialDeviceInfo() {
        String m = Build.MANUFACTURER;
        String manufacturerDown = m.toLowerCase();
        String deviceDown = Build.DEVICE.toLowerCase();
        String model = Build.MODEL;
        String modelDown = model.toLowerCase();

        String devInfo = String.format(Locale.US, "%s (Model: %s)", m, model);

        if (manufacturerDown.startsWith("oppo") && deviceDown.startsWith("a1601")) {
            return devInfo;
        }

        if (manufacturerDown.startsWith("samsung")) {
            if (deviceDown.startsWith("on7xelte")) {
                return devInfo;
            } else if (deviceDown.startsWith("j7xelte")) {
                return devInfo;
            } else if (deviceDown.startsWith("j2xlte")) {
                return devInfo;
            } else if (deviceDown.startsWith("j7elte")) {
                return devInfo;
            }
        }

        return null;
    }

    /**
     * Returns the export folder under external storage, ending in a slash. It returns null when
     * storage is not mounted or DateFormatter.makeDirs reports failure, so callers must check for
     * null.
     */
    public static String getExportDirectory(Context context) {

        boolean externalFound = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        if (externalFound) {
            String directory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/CallRecorderExport/";
            if (DateFormatter.makeDirs(directory)) {
                return directory;
            }
        }

        return null;
    }

    /**
     * Never returns null. When storage is not mounted or makeDirs fails, it falls back to a
     * Recordings folder under the app's private files directory, and this method does not create
     * that folder.
     */
    public static String getRecordingsDirectory(Context context) {

        boolean externalFound = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        if (externalFound) {
            String directory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/MhmCallRecorder/Recordings/";
            if (DateFormatter.makeDirs(directory)) {
                return directory;
            }

            return context.getFilesDir().getAbsolutePath() + "/" + "Recordings" + "/";

        } else {
            return context.getFilesDir().getAbsolutePath() + "/" + "Recordings" + "/";
        }
    }

    /**
     * True only on API 24 or later, combined with the manufacturer prefix checked below.
     */
    public static boolean isSamsungAndroid7Plus() {
        String m = Build.MANUFACTURER.toLowerCase();

        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && m.startsWith("samsung");
    }

    /**
     * Returns the stored count before incrementing it: a stored 0 returns 0 and leaves 1 saved.
     */
    public static int getAndIncrementCounter(Context context) {
        int count = BasicPreferences.getDetailClickCount(context);
        BasicPreferences.setDetailClickCount(context, count + 1);
        return count;
    }
}
