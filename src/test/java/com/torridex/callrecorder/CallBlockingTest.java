/*
 * Robolectric tests for call blocking against the CallDatabase of the app from
 * TestHost.grantedApp. A ringing broadcast for a blacklisted number must end in a log row and a
 * detail screen, and the detail, removal and log list screens must act on that row. Soft delete in
 * the database must hide rows from lookups. Each test drives broadcasts or clicks, then idles the
 * main looper before reading the database or the next started activity.
 */
package com.torridex.callrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torridex.callrecorder.b.BlackListItem;
import com.torridex.callrecorder.b.BlockedCallRecord;
import com.torridex.callrecorder.b.BlockingLogItem;
import com.torridex.callrecorder.b.CallDatabase;

import app.res.util.DateFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Call blocking: the service's blocking path, the block detail screen and the blocking log. */
@RunWith(RobolectricTestRunner.class)
public class CallBlockingTest {
    private Application app;
    private CallDatabase db;

    static void blacklist(CallDatabase db, String number, String name) {
        // The last argument 0 marks a live row; the soft-delete tests below use -1 for rows
        // already marked, which lookups skip.
        db.addOneBlackListItem(new BlackListItem(DateFormatter.newId(), number, name, "", DateFormatter.normalizeNumber(number), 0));
    }

    static void idle() {
        // Runs everything posted to the main looper, so clicks and their handlers finish before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        // performClick returns false when the view has no click listener, so this also checks that
        // one is set.
        assertTrue(view.performClick());
        idle();
    }

    static View row(ListView list, int position) {
        // A ListView creates its row views only during layout; measuring and laying it out at
        // 480x800 makes the rows exist without a window.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Child views are indexed from the first visible row, so the adapter position is shifted
        // by it.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    @Before
    public void setUp() throws Exception {
        app = TestHost.grantedApp();
        db = CallDatabase.getInstance(app, true);
    }

    private ServiceController<CallRecorderService> ring(ServiceController<CallRecorderService> service, String number) {
        // Builds the broadcast for a ringing call with its number and hands it straight to the
        // receiver.
        Intent broadcast = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        new PhoneStateReceiver().onReceive(app, broadcast);
        // The receiver only starts the service; the command it sent is taken from the shadow and
        // delivered by hand.
        Intent command = shadowOf(app).getNextStartedService();
        // The first call creates the service with start id 1. Later calls reuse it with start id
        // 2, as a running service is reused.
        return service == null ? Robolectric.buildService(CallRecorderService.class, command).create().startCommand(0, 1)
                : service.withIntent(command).startCommand(0, 2);
    }

    @Test
    public void ringingFromBlacklistedNumberIsEndedLoggedAndShown() {
        // The number is stored with formatting, and the ring below writes it another way, so a
        // match has to come from the normalized key.
        blacklist(db, "+1 (555) 010-0123", "Spammer");

        ServiceController<CallRecorderService> service = ring(null, "555 0100123");
        List<BlockingLogItem> logs = db.getBlockingLogs();
        assertEquals(1, logs.size());
        assertEquals("+1 (555) 010-0123", logs.get(0).getContactNumber());
        assertEquals("Spammer", logs.get(0).getContactName());
        // The block time is stamped when the call rings, so it must fall within the last minute.
        assertTrue(System.currentTimeMillis() - logs.get(0).getBlockTime().getTime() < 60_000);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(BlockDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue((detail.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The detail screen finds the log row through this extra.
        assertEquals(logs.get(0).getRowId(), detail.getLongExtra("item_id_blocking_log", -1));

        // A number that is not listed must neither add a log row nor open a screen.
        ring(service, "555 0100999");
        assertEquals(1, db.getBlockingLogs().size());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * The fixed instant in this pattern, in the default time zone; both the detail screen and the
     * list rows must show exactly this text.
     */
    private static final String LOGGED_AT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(1700000000000L));

    private long logRow(String number, String name) {
        return db.insertBlockingLog(new BlockingLogItem(DateFormatter.newId(), number, name, new Date(1700000000000L), ""));
    }

    @Test
    public void blockDetailShowsTheEntryAndOpensItsActions() {
        // Only a log row exists here, with no blacklist entry, and the detail screen shows it all
        // the same.
        long id = logRow("5550100123", "Spammer");
        BlockDetailActivity detail = Robolectric.buildActivity(BlockDetailActivity.class,
                new Intent(app, BlockDetailActivity.class).putExtra("item_id_blocking_log", id)).setup().get();
        String shown = TestHost.screenText(detail);
        assertTrue(shown, shown.contains(LOGGED_AT));
        assertTrue(shown, shown.contains("Spammer"));

        click(detail.findViewById(R.id.btn_block_detail_call));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial and message intents carry the number exactly as logged.
        assertEquals("tel:5550100123", dial.getDataString());
        click(detail.findViewById(R.id.btn_block_detail_message));
        Intent sms = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:5550100123", sms.getDataString());
        click(detail.findViewById(R.id.btn_check_blocking_log));
        assertEquals(BlockingLogListActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        click(detail.findViewById(R.id.btn_remove_from_black_list));
        Intent remove = shadowOf(detail).getNextStartedActivity();
        assertEquals(BlackListActivity.class.getName(), remove.getComponent().getClassName());
        // The removal screen gets the log id, not the number.
        assertEquals(id, remove.getLongExtra("item_id_blocking_log", -1));
        click(detail.findViewById(R.id.btn_back));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void blockDetailWithoutAnEntryToastsAndCloses() {
        BlockDetailActivity detail = Robolectric.buildActivity(BlockDetailActivity.class,
                new Intent(app, BlockDetailActivity.class).putExtra("item_id_blocking_log", 42L)).setup().get();
        assertTrue(detail.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("no item was found"));
    }

    private BlackListActivity confirmRemoval(long logId) {
        BlackListActivity screen = Robolectric.buildActivity(BlackListActivity.class,
                new Intent(app, BlackListActivity.class).putExtra("item_id_blocking_log", logId)).setup().get();
        // The removal screen opens a confirmation dialog at once; its positive button is clicked,
        // and the dialog must be gone afterwards.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.exitPossitiveBtn));
        assertFalse(dialog.isShowing());
        return screen;
    }

    @Test
    public void removeDialogSoftDeletesTheBlockedNumberOrFailsWhenTheLogIsGone() {
        blacklist(db, "+1 (555) 010-0123", "Spammer");
        long id = logRow("+1 (555) 010-0123", "Spammer");
        BlackListActivity screen = confirmRemoval(id);
        assertEquals("Successful", ShadowToast.getTextOfLatestToast());
        // After removal the number no longer blocks, yet getBlackListItems(false) still returns
        // one row, so the entry is marked rather than erased; the screen's list is empty.
        assertFalse(db.isBlacklisted("0100123"));
        assertEquals(1, db.getBlackListItems(false).size());
        assertEquals(0, ((ListView) screen.findViewById(R.id.list_black_contacts)).getAdapter().getCount());

        // In the second round the number is listed again but its log row is deleted first, so
        // removal reports Failed and the number stays blocked.
        blacklist(db, "+1 (555) 010-0123", "Spammer");
        db.deleteBlockingLog(id);
        confirmRemoval(id);
        assertEquals("Failed", ShadowToast.getTextOfLatestToast());
        assertTrue(db.isBlacklisted("0100123"));
    }

    @Test
    public void blockingLogListSelectsAndDeletesByRowId() {
        long first = logRow("5550100001", "Ann");
        // An empty name makes the row show the number in the name field, as checked below.
        long second = logRow("5550100002", "");
        long third = logRow("5550100003", "Cid");
        // All three rows share one time, and the last one inserted is shown first.
        BlockingLogListActivity screen = Robolectric.buildActivity(BlockingLogListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.list_blockinglog_list);
        TextView delete = screen.findViewById(R.id.button_blockinglog_list_delete);
        View newest = row(list, 0);
        assertEquals("Cid", ((TextView) newest.findViewById(R.id.blockinglog_contact_name)).getText().toString());
        assertEquals(LOGGED_AT, ((TextView) newest.findViewById(R.id.blockinglog_date)).getText().toString());
        assertEquals("5550100002", ((TextView) row(list, 1).findViewById(R.id.blockinglog_contact_name)).getText().toString());

        // Check-all selects every row, giving Delete(3); a second click clears them all, giving
        // Delete(0).
        click(screen.findViewById(R.id.check_blockinglog_list_checkall));
        assertEquals("Delete(3)", delete.getText().toString());
        click(screen.findViewById(R.id.check_blockinglog_list_checkall));
        assertEquals("Delete(0)", delete.getText().toString());
        // Positions 0 and 2 are Cid and Ann, so only the second row is left after the delete.
        click(row(list, 0).findViewById(R.id.blockinglog_check_box));
        click(row(list, 2).findViewById(R.id.blockinglog_check_box));
        assertEquals("Delete(2)", delete.getText().toString());
        click(delete);
        List<BlockingLogItem> left = db.getBlockingLogs();
        assertEquals(1, left.size());
        assertEquals(second, left.get(0).getRowId());
        assertEquals(1, list.getAdapter().getCount());
        // The selection is cleared after deleting, so the counter goes back to 0.
        assertEquals("Delete(0)", delete.getText().toString());

        click(screen.findViewById(R.id.btn_blockinglog_back));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void softDeletePurgesMarkedRowsThenMarksTheRest() {
        String key = "0100123";
        // A row already marked -1 and a live row share the same key.
        db.addOneBlackListItem(new BlackListItem("old", "5550100123", "A", "", key, -1));
        blacklist(db, "5550100123", "A");
        // One row remains after this call: getBlackListItems(false) returns it and
        // getBlackListItems(true) does not.
        assertEquals(1, db.deleteBlackListItem(key, false));
        assertEquals(1, db.getBlackListItems(false).size());
        assertTrue(db.getBlackListItems(true).isEmpty());
        // Called again with true on the same key, one row is affected.
        assertEquals(1, db.deleteBlackListItem(key, true));

        db.addOneIgnoreListItem(new BlockedCallRecord("old", "5550100123", "A", "", key, -1));
        db.addOneIgnoreListItem(new BlockedCallRecord("new", "5550100123", "A", "", key, 0));
        // The ignore list follows the same rule as the blacklist.
        assertEquals(1, db.deleteIgnoreListItem(key, false));
        assertEquals(1, db.getIgnoreListItems(false).size());
        assertTrue(db.getIgnoreListItems(true).isEmpty());
    }

    @Test
    public void isBlacklistedIgnoresSoftDeletedRows() {
        db.addOneBlackListItem(new BlackListItem("gone", "5550100123", "A", "", "0100123", -1));
        // A row marked -1 does not count as listed, and getBlackListItem skips it; a live row with
        // the same key lists the number again.
        assertFalse(db.isBlacklisted("0100123"));
        assertNull(db.getBlackListItem("0100123"));
        db.addOneBlackListItem(new BlackListItem("back", "5550100123", "A", "", "0100123", 0));
        assertTrue(db.isBlacklisted("0100123"));
    }
}
