/*
 * Static helpers that keep no shared state, so callers may use them in any order. Time stamp names
 * are written by formatDate and read back by parseDate with one pattern. Phone numbers become
 * seven-digit keys, and seconds become clock text. File and asset copies both pass through the
 * private copyStream, which owns the target stream while the caller owns the source. The two
 * contact lookups each query PhoneLookup by number and close their cursor before returning.
 */
package app.res.util;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.speech.RecognizerIntent;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Common helpers: time stamp names and dates, ids, phone number keys, durations, files,
 * commands, permissions and contacts.
 */
public class DateFormatter {

    // Time stamp names look like "1982_10_30_09_50_00_000".
    private static final String TIME_STAMP_PATTERN = "yyyy_MM_dd_HH_mm_ss_SSS";

    // Length of the key kept from a phone number: its last digits, so "+1 555-0123456" and
    // "0123456" give the same key.
    private static final int FIXED_NUMBER_LENGTH = 7;

    /**
     * Returns the current time as a time stamp name, e.g. "1982_10_30_09_50_00_000".
     */
    public static String createTimeStampName() {
        return formatDate(new Date());
    }

    public static String formatDate(Date date) {
        // A new SimpleDateFormat per call means threads never share one formatter's state.
        // Locale.US keeps the digits ASCII whatever the device locale. The device's default time
        // zone applies.
        return new SimpleDateFormat(TIME_STAMP_PATTERN, Locale.US).format(date);
    }

    /**
     * Parses a time stamp name made by createTimeStampName or formatDate.
     *
     * @throws IllegalArgumentException when the text is not such a name
     */
    public static Date parseDate(String timeStampName) {
        try {
            // Uses the same pattern, locale and default time zone as formatDate, so a name
            // formatted on this device parses back to the same instant, to the millisecond.
            return new SimpleDateFormat(TIME_STAMP_PATTERN, Locale.US).parse(timeStampName);
        } catch (ParseException e) {
            // The rejected text becomes the message and the ParseException the cause, so callers
            // catch no checked exception.
            throw new IllegalArgumentException(timeStampName, e);
        }
    }

    /**
     * Returns a new unique id for a list row.
     */
    public static String newId() {
        // UUID.randomUUID gives a random version 4 UUID, printed as 36 characters with dashes.
        return UUID.randomUUID().toString();
    }

    /**
     * Returns the fixed length key of a phone number (f_contact_fixed_len_number): its digits
     * only, cut to the last FIXED_NUMBER_LENGTH of them. A null number gives "".
     */
    public static String normalizeNumber(String number) {
        if (number == null) {
            return "";
        }
        // Every non-digit is dropped, including '+', spaces and dashes, so "+1 555-0123456" gives
        // "15550123456".
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        // Longer runs keep only their tail, so those 11 digits become "0123456". A shorter run
        // such as "12-34" stays "1234", and a number with no digits gives "".
        if (digits.length() > FIXED_NUMBER_LENGTH) {
            return digits.substring(digits.length() - FIXED_NUMBER_LENGTH);
        }
        return digits.toString();
    }

    /**
     * Formats seconds as "mm:ss", or "h:mm:ss" from one hour on, e.g. 125 gives "02:05".
     */
    public static String formatDuration(long seconds) {
        // For 3725 seconds, hours is 1, minutes is (3725 % 3600) / 60 = 2 and secs is 5, giving
        // "1:02:05". Hours are not padded and have no upper limit.
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        // Under an hour, the minutes still take two digits, so 59 seconds reads "00:59".
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * Returns the index of value in list, or -1 if it is not there.
     */
    public static int indexOf(List<Integer> list, int value) {
        // A linear scan that unboxes each element, so values compare as numbers rather than by
        // Integer identity. When a value repeats, the first match wins.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == value) {
                return i;
            }
        }
        return -1;
    }

    public static boolean directoryExists(String path) {
        // Gives false both for a missing path and for a path that is a plain file.
        return new File(path).isDirectory();
    }

    /**
     * Creates the directory and its parents if missing; true when the directory exists afterwards.
     */
    public static boolean makeDirs(String path) {
        File directory = new File(path);
        // mkdirs returns false for a directory that already exists, so the isDirectory check is
        // what lets an existing directory count as success.
        return directory.isDirectory() || directory.mkdirs();
    }

    public static void copyFile(Context context, String sourcePath, String targetPath) throws IOException {
        // The source is opened before copyStream opens the target, and the finally closes it even
        // when the copy throws.
        InputStream in = new FileInputStream(sourcePath);
        try {
            copyStream(in, targetPath);
        } finally {
            in.close();
        }
    }

    /**
     * Copies an asset to a file; false when that fails.
     */
    public static boolean copyAsset(Context context, String assetName, String targetPath) {
        try {
            // Any IOException, whether from opening the asset, copying or closing, ends in false
            // instead of reaching the caller.
            InputStream in = context.getAssets().open(assetName);
            try {
                copyStream(in, targetPath);
            } finally {
                in.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void copyStream(InputStream in, String targetPath) throws IOException {
        // FileOutputStream creates the target or truncates an existing one, so the copy replaces
        // its contents rather than appending.
        OutputStream out = new FileOutputStream(targetPath);
        try {
            byte[] buffer = new byte[8192];
            int count;
            // read returns how many bytes it filled, up to 8192, and -1 at the end. Only that
            // count is written, so a short last chunk adds no stale bytes.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            // Closed in finally, so the file handle is released even when a read or write throws.
            out.close();
        }
    }

    /**
     * Runs a command and waits for it to end; false when it cannot be run or exits with an error.
     */
    public static boolean runCommand(String command) {
        try {
            // exec(String) splits the command on whitespace and starts no shell, so quotes and
            // pipes reach the program as plain arguments.
            Process process = Runtime.getRuntime().exec(command);
            // Blocks the calling thread until the process exits. Exit code 0 is the only success.
            return process.waitFor() == 0;
        } catch (IOException e) {
            return false;
        } catch (InterruptedException e) {
            // Sets the interrupt flag again after waitFor was interrupted, so code further up
            // still sees the interruption.
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /**
     * True when every permission in the list is granted.
     */
    public static boolean hasPermissions(Context context, List<String> permissions) {
        // An empty list gives true. The loop stops at the first permission that is not granted.
        for (String permission : permissions) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the display name of the contact with this phone number, or null.
     */
    public static String lookupContactName(Context context, String number) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        // Uri.encode escapes characters such as '+', '#' and spaces before the number is appended
        // as a path segment for PhoneLookup to match.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        // ContentResolver.query can return null, and that case is treated as no match.
        if (cursor == null) {
            return null;
        }
        try {
            // When several contacts share the number, only the first row is used. The finally
            // closes the cursor on every path.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns the photo of the contact with this phone number, or null if there is none.
     */
    public static Bitmap loadContactPhoto(Context context, String number) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        // The photo needs a contact id, so this step runs the same PhoneLookup query as
        // lookupContactName but asks for _ID.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup._ID}, null, null, null);
        if (cursor == null) {
            return null;
        }
        long contactId;
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            contactId = cursor.getLong(0);
        } finally {
            // The cursor is closed before the photo stream is opened, including on the early
            // return when nothing matches.
            cursor.close();
        }
        Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), contactUri);
        // A null stream means the contact has no photo.
        if (in == null) {
            return null;
        }
        try {
            // decodeStream gives null when the bytes are not a decodable image, and that null is
            // passed on to the caller.
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // the photo is already read
            }
        }
    }

    /**
     * True when some activity handles RecognizerIntent.ACTION_RECOGNIZE_SPEECH.
     */
    public static boolean isSpeechRecognitionAvailable(Context context) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // With flags 0, an empty result means no installed activity accepts the speech intent, so
        // starting it would find no handler.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
