/*
 * Drives the blacklist, ignore-list, blocking-log and add-from-contacts screens under Robolectric
 * against CallDatabase, and checks both what they show and what they store. Rows are seeded
 * straight into the database through CallBlockingTest's helpers or the database's add methods. A
 * screen is then built and set up, and clicks on its views are followed by checks on the adapter,
 * the button labels and the database. The list screens open the contact picker for a result with
 * request code 2 and reload when that result comes back, which the tests fake with receiveResult.
 * Lookups such as isBlacklisted pass the last seven digits of the stored number.
 */
package com.torridex.callrecorder;

import static com.torridex.callrecorder.CallBlockingTest.blacklist;
import static com.torridex.callrecorder.CallBlockingTest.click;
import static com.torridex.callrecorder.CallBlockingTest.idle;
import static com.torridex.callrecorder.CallBlockingTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torridex.callrecorder.b.BlackListItem;
import com.torridex.callrecorder.b.BlockedCallRecord;
import com.torridex.callrecorder.b.BlockingLogItem;
import com.torridex.callrecorder.b.CallDatabase;
import com.torridex.callrecorder.b.RecordEntry;

import app.res.util.DateFormatter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The blacklist, the ignore list and adding to them from the phone's contacts. */
@RunWith(RobolectricTestRunner.class)
public class ContactListsTest {
    private Application app;
    private CallDatabase db;

    @Before
    public void setUp() throws Exception {
        app = TestHost.grantedApp();
        db = CallDatabase.getInstance(app, true);
    }

    /**
     * Reads the text of the TextView with this id inside a row; the cast throws if the id names
     * some other kind of view.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void blacklistScreenListsSelectsDeletesAndReloadsAfterAdding() {
        // Ann is stored first and the nameless entry second, yet the screen lists the second one
        // first; with an empty name the row shows the number in the name field.
        blacklist(db, "5550100001", "Ann");
        blacklist(db, "5550100002", "");
        BlackListActivity screen = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.list_black_contacts);
        TextView delete = screen.findViewById(R.id.button_black_list_delete);
        assertEquals("5550100002", text(row(list, 0), R.id.black_contact_name));
        assertEquals("Ann", text(row(list, 1), R.id.black_contact_name));

        // The check-all box toggles: the first click ticks both rows and the second clears them,
        // so only row 1 (Ann) is ticked when delete is pressed.
        click(screen.findViewById(R.id.check_black_list_checkall));
        assertEquals("Delete(2)", delete.getText().toString());
        click(screen.findViewById(R.id.check_black_list_checkall));
        click(row(list, 1).findViewById(R.id.black_contact_check_box));
        assertEquals("Delete(1)", delete.getText().toString());
        click(delete);
        // Ann's number 5550100001 is looked up by its last seven digits, 0100001.
        assertFalse(db.isBlacklisted("0100001"));
        assertTrue(db.isBlacklisted("0100002"));
        assertEquals(1, list.getAdapter().getCount());
        // After the delete the counter is back at zero, so ticks do not carry over to the row that
        // is left.
        assertEquals("Delete(0)", delete.getText().toString());

        // Add opens the contact picker for a result: type 1 marks the blacklist, and request code
        // 2 is the code the screen waits for.
        click(screen.findViewById(R.id.button_black_list_add));
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        Intent add = started.intent;
        assertEquals(AddFromContactsActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(1, add.getIntExtra("add_contacts_type", -1));
        assertEquals(2, started.requestCode);
        // This row is written behind the screen's back and shows only because the result with code
        // 2 makes the list reload, taking the count from 1 to 2.
        blacklist(db, "5550100003", "Cid");
        shadowOf(screen).receiveResult(add, 2, null);
        assertEquals(2, list.getAdapter().getCount());
    }

    /**
     * Opens the blacklist screen with a recording id, which makes it show a confirm dialog, and
     * presses that dialog's positive button.
     */
    private void confirmAdd(long recordId) {
        Robolectric.buildActivity(BlackListActivity.class,
                new Intent(app, BlackListActivity.class).putExtra("item_id_record_list", recordId)).setup();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.exitPossitiveBtn));
    }

    @Test
    public void addDialogBlacklistsTheRecordingsNumberOnceOrFailsWhenItIsGone() {
        RecordEntry record = new RecordEntry("Bob", "+1 555 010 0777", 1, new Date(), 10, "2024_01_01_10_00_00_000",
                true, "", 0, DateFormatter.normalizeNumber("+1 555 010 0777"), 0);
        db.insertRecording(record);
        confirmAdd(record.getId());
        assertEquals("Successful", ShadowToast.getTextOfLatestToast());
        // Confirming the same recording a second time must not add another row: the blacklist
        // still holds one item.
        confirmAdd(record.getId());
        List<BlackListItem> items = db.getBlackListItems(true);
        assertEquals(1, items.size());
        assertEquals("+1 555 010 0777", items.get(0).getContactNumber());
        assertEquals("Bob", items.get(0).getContactName());

        // With the recording deleted, the confirm finds nothing to add and the toast reads Failed.
        db.deleteRecording(record.getId(), true);
        confirmAdd(record.getId());
        assertEquals("Failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ignoreListScreenListsSelectsDeletesAndReloadsAfterAdding() {
        // Ben is added after Ann and is listed first, so row 0 is Ben here, and ticking row 0
        // removes 0100002.
        db.addOneIgnoreListItem(new BlockedCallRecord("a", "5550100001", "Ann", "", "0100001", 0));
        db.addOneIgnoreListItem(new BlockedCallRecord("b", "5550100002", "Ben", "", "0100002", 0));
        IgnoreListActivity screen = Robolectric.buildActivity(IgnoreListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.list_ignore_contacts);
        TextView delete = screen.findViewById(R.id.button_ignore_list_delete);
        assertEquals("Ben", text(row(list, 0), R.id.ignore_contact_name));
        assertEquals("5550100002", text(row(list, 0), R.id.ignore_contact_number));

        click(screen.findViewById(R.id.check_ignore_list_checkall));
        assertEquals("Delete(2)", delete.getText().toString());
        click(screen.findViewById(R.id.check_ignore_list_checkall));
        click(row(list, 0).findViewById(R.id.ignore_contact_check_box));
        assertEquals("Delete(1)", delete.getText().toString());
        click(delete);
        assertFalse(db.isIgnored("0100002"));
        assertTrue(db.isIgnored("0100001"));
        assertEquals(1, list.getAdapter().getCount());

        // Type 2 marks the ignore list for the picker; the request code is 2, as on the blacklist
        // screen.
        click(screen.findViewById(R.id.button_ignore_list_add));
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        Intent add = started.intent;
        assertEquals(2, add.getIntExtra("add_contacts_type", -1));
        assertEquals(2, started.requestCode);
        db.addOneIgnoreListItem(new BlockedCallRecord("c", "5550100003", "Cid", "", "0100003", 0));
        shadowOf(screen).receiveResult(add, 2, null);
        assertEquals(2, list.getAdapter().getCount());
    }

    /** Ticks the first row, starts the delete (or save) with its work held back, closes the screen, then lets the work run. */
    private static void deleteFirstRowThenClose(ActivityController<?> screen, int list, int checkBox, int delete) {
        click(row(screen.get().findViewById(list), 0).findViewById(checkBox));
        List<Runnable> held = new ArrayList<>();
        // AsyncTask work is queued in held instead of running, so the delete click only starts the
        // task.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        click(screen.get().findViewById(delete));
        // The screen is torn down while its task has not run yet.
        screen.pause().stop().destroy();
        held.forEach(Runnable::run);
        // The held tasks have now run against the destroyed screen; inline execution is restored
        // for the rest of the test before idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        idle();
    }

    @Test
    public void taskStillRunningWhenTheListScreenClosesFinishesItsWork() {
        blacklist(db, "5550100001", "Ann");
        deleteFirstRowThenClose(Robolectric.buildActivity(BlackListActivity.class).setup(),
                R.id.list_black_contacts, R.id.black_contact_check_box, R.id.button_black_list_delete);
        assertFalse(db.isBlacklisted("0100001"));

        db.addOneIgnoreListItem(new BlockedCallRecord("a", "5550100001", "Ann", "", "0100001", 0));
        deleteFirstRowThenClose(Robolectric.buildActivity(IgnoreListActivity.class).setup(),
                R.id.list_ignore_contacts, R.id.ignore_contact_check_box, R.id.button_ignore_list_delete);
        assertFalse(db.isIgnored("0100001"));

        // The blocking log goes down the same tick, delete and close path, and must be empty
        // afterwards.
        db.insertBlockingLog(new BlockingLogItem(DateFormatter.newId(), "5550100001", "Ann", new Date(), ""));
        deleteFirstRowThenClose(Robolectric.buildActivity(BlockingLogListActivity.class).setup(),
                R.id.list_blockinglog_list, R.id.blockinglog_check_box, R.id.button_blockinglog_list_delete);
        assertTrue(db.getBlockingLogs().isEmpty());

        TestHost.Contacts.add("Ann", "5550100001");
        // The picker with type 1 loads contacts after setup, hence the idle before a row is
        // ticked; its add button takes the same held-task path and must still blacklist Ann.
        ActivityController<AddFromContactsActivity> add = Robolectric.buildActivity(AddFromContactsActivity.class,
                new Intent(app, AddFromContactsActivity.class).putExtra("add_contacts_type", 1)).setup();
        idle();
        deleteFirstRowThenClose(add, R.id.list_addcontact, R.id.contact_check_box, R.id.btn_addcontact_add);
        assertTrue(db.isBlacklisted("0100001"));
    }

    @Test
    public void ignoreListStoredInPreferencesIsMovedIntoTheTable() {
        // The old ignore list lives in a preference string. The screen shows its entry in the
        // first row before any idle, while the move into the table and the cleared preference are
        // checked only after idle().
        BasicPreferences.setIgnoreList(app, "Ann;+1 555-010-0123*@m&#");
        IgnoreListActivity screen = Robolectric.buildActivity(IgnoreListActivity.class).setup().get();
        View first = row(screen.findViewById(R.id.list_ignore_contacts), 0);
        assertEquals("Ann", text(first, R.id.ignore_contact_name));
        assertEquals("+1 555-010-0123", text(first, R.id.ignore_contact_number));
        idle();
        assertEquals("", BasicPreferences.getIgnoreList(app));
        assertTrue(db.isIgnored("0100123"));
        assertEquals("Ann", db.getIgnoreListItems(true).get(0).getName());
    }

    @Test
    public void contactListParserCutsEntriesAtTheTerminator() {
        // Entries are cut at the terminator and split at the first semicolon. The first part comes
        // back from getPhoneNumber, and the rest, which may hold more semicolons, from getName.
        // Only two entries are returned: the one with an empty first part and the unterminated
        // Tail;9 are not.
        List<RecordInfo> parsed = ContactListParser.parseContacts(app, "Ann;555*@m&#Bob;1#2;3*@m&#;777*@m&#Tail;9");
        assertEquals(2, parsed.size());
        assertEquals("Ann", parsed.get(0).getPhoneNumber());
        assertEquals("555", parsed.get(0).getName());
        assertEquals("Bob", parsed.get(1).getPhoneNumber());
        assertEquals("1#2;3", parsed.get(1).getName());
    }

    private static void touch(View bar, int action, float y) {
        // A one-pointer event at x 5 and the given y; it is recycled after dispatch because
        // MotionEvent objects are pooled.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 5, y, 0);
        bar.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void draw(View bar) {
        // Draws the bar into an off-screen bitmap of its laid-out size; createBitmap rejects a
        // zero width or height, so the bar must be laid out first.
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void quickSearchBarGivesEachLetterTheBandDownToItsBaseline() {
        // Three letters in a bar 66 px high: (66 - 6) / 3 gives 20 px per letter, so A covers y
        // above 0 up to 20, B up to 40 and C up to 60.
        QuickSearchBar bar = new QuickSearchBar(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.qsbLetters, "ABC").build());
        char[] selected = new char[1];
        bar.setOnLetterSelectedListener((letter, pos) -> selected[0] = letter);
        bar.layout(0, 0, 30, 66);
        draw(bar);
        // The down touch at y 0 selects nothing; each move after it is checked on its own.
        touch(bar, MotionEvent.ACTION_DOWN, 0f);
        StringBuilder found = new StringBuilder();
        for (float y : new float[]{0f, 0.5f, 20f, 20.5f, 40f, 40.5f, 60f, 60.5f}) {
            // Reset before each move, so a y that hits no letter leaves the dash in the result.
            selected[0] = '-';
            touch(bar, MotionEvent.ACTION_MOVE, y);
            found.append(selected[0]);
        }
        // An exact band edge belongs to the letter above it: 20 gives A and 20.5 gives B, while 0
        // and 60.5 fall outside every band.
        assertEquals("-AABBCC-", found.toString());
    }

    @Test
    public void addFromContactsListsJumpsSelectsAndSavesToTheBlacklist() {
        List<String> names = new ArrayList<>();
        for (int i = 10; i < 22; i++) {
            names.add("Aaron " + i);
        }
        names.add("Carol");
        for (int i = 10; i < 22; i++) {
            names.add("Dave " + i);
        }
        // Names sort as 12 Aaron rows, Carol, then 12 Dave rows. Contact i gets 55501000 followed
        // by 10 + i, so Carol (i = 12) gets 5550100022 and Dave 21 (i = 24) gets 5550100034.
        for (int i = 0; i < names.size(); i++) {
            TestHost.Contacts.add(names.get(i), "55501000" + (10 + i));
        }
        // A second contact with Carol's number, which is also blacklisted beforehand: the 26
        // contacts give 25 rows, and row 12 is Carol, so the shared number appears once.
        TestHost.Contacts.add("Carol Work", "5550100022");
        blacklist(db, "5550100022", "Carol");

        AddFromContactsActivity screen = Robolectric.buildActivity(AddFromContactsActivity.class,
                new Intent(app, AddFromContactsActivity.class).putExtra("add_contacts_type", 1)).setup().get();
        idle();
        ListView list = screen.findViewById(R.id.list_addcontact);
        assertEquals(25, list.getAdapter().getCount());
        assertEquals("Aaron 10", text(row(list, 0), R.id.contact_name));
        assertEquals("5550100010", text(row(list, 0), R.id.contact_number));

        QuickSearchBar bar = screen.findViewById(R.id.bar_addcontact_quicksearch);
        draw(bar);
        // This bar holds 27 letters and the same 6 px come off the height before dividing; 3.5
        // bands is the middle of the fourth band, which the test expects to be C.
        float band = (bar.getHeight() - 6f) / 27;
        touch(bar, MotionEvent.ACTION_DOWN, 3.5f * band);
        touch(bar, MotionEvent.ACTION_UP, 3.5f * band);
        TextView letter = screen.findViewById(R.id.text_addcontact_char);
        assertEquals("C", letter.getText().toString());
        assertEquals(View.VISIBLE, letter.getVisibility());
        // The jump puts Carol, the first C name at row 12, at the top of the list.
        assertEquals("Carol", text(row(list, 12), R.id.contact_name));
        assertEquals(12, list.getFirstVisiblePosition());
        // The letter overlay hides once 200 ms of main-looper time have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, letter.getVisibility());

        TextView add = screen.findViewById(R.id.btn_addcontact_add);
        click(row(list, 12).findViewById(R.id.contact_check_box));
        assertEquals("Add(1)", add.getText().toString());
        // With one row already ticked, check-all ticks all 25.
        click(screen.findViewById(R.id.check_addcontacts_checkall));
        assertEquals("Add(25)", add.getText().toString());
        click(add);
        // The picker returns result code 2, the code the list screens reload on, and finishes.
        assertEquals(2, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        List<BlackListItem> saved = db.getBlackListItems(true);
        // There are 25 rows in all even though Carol's number was blacklisted before, so that
        // number is not stored twice; the first item returned is Dave 21, the last contact.
        assertEquals(25, saved.size());
        assertEquals("Dave 21", saved.get(0).getContactName());
        assertEquals("5550100034", saved.get(0).getContactNumber());
    }

    @Test
    public void addFromContactsWithoutATypeCloses() {
        // Without add_contacts_type the picker finishes during setup.
        assertTrue(Robolectric.buildActivity(AddFromContactsActivity.class).setup().get().isFinishing());
    }
}
