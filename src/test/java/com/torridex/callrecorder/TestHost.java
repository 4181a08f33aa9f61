/*
 * Prepares the Robolectric host that every screen test relies on, and offers helpers to read
 * screens and reach private fields. grantedApp must run before any screen is built. It clears the
 * app's cached singletons, grants the permissions, makes async tasks run inline, mounts external
 * storage, gives the phone a device id and registers the in-memory Contacts provider. Tests fill
 * that provider through Contacts.add after the call, because grantedApp empties it. screenText
 * flattens visible texts into one string for assertions and printing.
 */
package com.torridex.callrecorder;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torridex.callrecorder.a.InterstitialAdManager;
import com.torridex.callrecorder.a.RecordDetailAdManager;
import com.torridex.callrecorder.a.RecordPlayAdManager;
import com.torridex.callrecorder.b.CallDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** What the host device gives the app in the tests: granted permissions, a phone, storage, contacts. */
final class TestHost {
    private TestHost() {
    }

    /** Grants what the app asks for, as a user would, and runs AndPermission's callbacks at once. */
    static Application grantedApp() {
        // Singletons are dropped first, so the app builds them again against this test's
        // Application and database on next use.
        dropSingletons();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS);
        // Runs paused AsyncTasks synchronously on the calling thread, so their results exist as
        // soon as the call that started them returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        // Rows and photo are static and outlive a test, so each setup starts from no contacts and
        // no photo.
        Contacts.rows.clear();
        Contacts.photo = null;
        // Registers Contacts under the contacts authority, so the app's contact queries are
        // answered by it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        return app;
    }

    /** The app's singletons keep the first Application and database they see; each test has its own. */
    static void dropSingletons() {
        try {
            // The old database is closed before its instance is dropped, so the previous
            // connection does not stay open. A null instance means no database was opened and
            // there is nothing to close.
            Object database = field(CallDatabase.class, "instance").get(null);
            if (database != null) {
                ((SQLiteDatabase) field(CallDatabase.class, "database").get(database)).close();
            }
            for (Class<?> c : new Class<?>[]{CallDatabase.class, RecordDetailAdManager.class, RecordPlayAdManager.class,
                    InterstitialAdManager.class}) {
                // A null target sets the static field, so the next call to each class's accessor
                // sees no instance.
                field(c, "instance").set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            // Reflective failures, such as a missing field, become unchecked, so callers need no
            // throws clause and the test fails at setup.
            throw new IllegalStateException(e);
        }
    }

    static Field field(Class<?> owner, String name) throws ReflectiveOperationException {
        // getDeclaredField finds only fields declared on that class itself, not inherited ones.
        // setAccessible lets private fields be read and set.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    static String screenText(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collectTexts(activity.getWindow().getDecorView(), texts);
        // The result is the activity's simple class name followed by each visible text on its own
        // "\n  | " line, for example "OpResultActivity\n  | Export done".
        return activity.getClass().getSimpleName() + texts;
    }

    private static void collectTexts(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so texts inside
        // hidden containers never appear.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out. Any TextView subclass with text, such as a button, is
        // included.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Children are walked depth-first in child order, which fixes the order the texts
            // appear in.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The phone's contacts: each row is {name, number}; phone lookups match the number; one photo for all. */
    public static class Contacts extends ContentProvider {
        /**
         * The rows are static, so tests add contacts without holding the provider instance. The
         * list position of a row also serves as its id.
         */
        static final List<String[]> rows = new ArrayList<>();
        static byte[] photo;

        static void add(String name, String number) {
            rows.add(new String[]{name, number});
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Phone-lookup paths keep only rows whose number equals the last path segment exactly.
            // Every other path returns all rows.
            boolean lookup = uri.getPath().startsWith("/phone_lookup");
            MatrixCursor cursor = new MatrixCursor(projection);
            // Photo paths return a single row holding the shared photo bytes, which may be null,
            // whatever the rows are.
            if (uri.getPath().endsWith("/photo")) {
                cursor.addRow(new Object[]{photo});
                return cursor;
            }
            for (int i = 0; i < rows.size(); i++) {
                String[] row = rows.get(i);
                if (lookup && !row[1].equals(uri.getLastPathSegment())) {
                    continue;
                }
                Object[] values = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    String column = projection[c];
                    // Display name and sort key get the name and the number column gets the
                    // number. Any other column gets the row's 1-based list position, so the second
                    // contact added has id 2 even when it is the only match.
                    values[c] = column.equals(ContactsContract.PhoneLookup.DISPLAY_NAME) ? row[0]
                            : column.equals(ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY) ? row[0]
                            : column.equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? row[1] : (Object) (i + 1);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The write side does nothing: insert returns null, and delete and update report 0
            // rows.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
