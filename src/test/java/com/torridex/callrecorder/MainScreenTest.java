/*
 * Runs MainActivity under Robolectric with permissions granted by TestHost and checks each of its
 * jobs. These are starting the recorder service, listing, selecting, deleting and opening
 * recordings, Back and the screen's buttons, premium, remote config and the prompts shown on
 * resume. Recordings are first set up the way the service leaves them, as a file in the recordings
 * folder plus a CallDatabase row. launch then builds the screen and idles the main looper. Dialogs
 * are reached through ShadowDialog's latest dialog or the activity's fields pendingDialog and
 * rateDialog, and started screens through the shadow's queue of started intents. Prompts depend on
 * stored preferences, the install date and the Build values, which tests set before launch or
 * between a pause and a resume.
 */
package com.torridex.callrecorder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.resources.PurchasePrefs;
import billing.BillingStore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.torridex.callrecorder.RecordListAdapter.ViewHolder;
import com.torridex.callrecorder.b.CallDatabase;
import com.torridex.callrecorder.b.RecordEntry;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen's jobs, run from MainActivity as the splash opens it. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = TestHost.grantedApp();
    }

    @After
    public void tearDown() {
        // The purchase and remote-config values are set through static calls, so they are reset
        // after every test to keep them out of the next one.
        BillingStore.setPurchasedForTest(PurchasePrefs.PRODUCT_PREMIUM, false);
        FirebaseRemoteConfig.setServerValueForTest(null, null);
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    ActivityController<MainActivity> launch() {
        Intent intent = new Intent(app, MainActivity.class);
        // setup runs create, start and resume; the idle then runs work the screen posted to the
        // main looper during them.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return c;
    }

    /** A finished recording as the service stores it: a file in the recordings folder and its row. */
    RecordEntry addRecording(String name, int direction, long start, int seconds, boolean isNew, boolean withFile)
            throws Exception {
        // The file is named from the start time, e.g. rec_1000000000000.mp3 for a start of
        // 1_000_000_000_000 ms.
        String fileName = "rec_" + start + ".mp3";
        // With withFile false the && skips createNewFile and both sides are false. With true the
        // file must be newly created, so reusing a start time within one test fails here.
        assertEquals(withFile, withFile && new File(DeviceUtils.getRecordingsDirectory(app) + fileName).createNewFile());
        RecordEntry entry = new RecordEntry(name, "555", direction, new Date(start), seconds, fileName, isNew, "", 0, "555", 0);
        // Every recording uses 555 as both number and lookup value; the insert must report
        // success.
        assertTrue(CallDatabase.getInstance(app, true).insertRecording(entry));
        return entry;
    }

    Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    View rowView(MainActivity main, int position) {
        ListView list = main.findViewById(R.id.list_records);
        // Asks the adapter for the row at position with no view to reuse; position 0 is the
        // header, so recordings start at 1.
        return list.getAdapter().getView(position, null, list);
    }

    /** A tap on the list row at position (the mini-ad header is position 0); returns the row. */
    View tapRow(MainActivity main, int position) {
        ListView list = main.findViewById(R.id.list_records);
        View row = rowView(main, position);
        // performItemClick goes through the list's item-click listener with the position and id a
        // real tap would carry.
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        return row;
    }

    /** Back, as the key reaches the screen; returns the dialog last shown. */
    Dialog pressBack(MainActivity main) {
        // onKeyDown must return true, meaning the screen handled Back itself.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        return latestDialog();
    }

    Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    String startedClass(Intent intent) {
        return intent.getComponent().getClassName();
    }

    // Job 1: permissions granted.
    @Test
    public void grantedPermissionsStartServiceAndShowList() {
        MainActivity main = launch().get();

        assertTrue(main.isResumed);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(CallRecorderService.class.getName(), startedClass(service));
        // Bundles have no value equality, so the extras are compared by their string form against
        // a command intent built with code 1.
        assertEquals(CallRecorderService.buildCommandIntent(app, 1).getExtras().toString(),
                service.getExtras().toString());
    }

    /** Denies all four permissions in AndPermission's own request screen, as the user would. */
    MainActivity launchAndDeny() throws Exception {
        // Every permission in RequiredPermissions is denied before launch, so the check has to
        // ask.
        shadowOf(app).denyPermissions(new RequiredPermissions().toArray(new String[0]));
        MainActivity main = launch().get();
        Intent bridge = null;
        // AndPermission starts its request screen from its own worker thread.
        for (int i = 0; i < 200 && bridge == null; i++) {
            // Polls for up to 200 × 10 ms, two seconds, until the bridge intent reaches the
            // application's started-activity queue.
            Thread.sleep(10);
            bridge = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(BridgeActivity.class.getName(), startedClass(bridge));
        BridgeActivity ask = Robolectric.buildActivity(BridgeActivity.class, bridge).setup().get();
        PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        // The request covers four permissions; each answer of -1 is
        // PackageManager.PERMISSION_DENIED.
        assertEquals(4, request.requestedPermissions.length);
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {-1, -1, -1, -1});
        // The denial reaches MainActivity asynchronously, so the main looper is idled repeatedly,
        // up to 200 rounds, until pendingDialog is set.
        for (int i = 0; i < 200 && main.pendingDialog == null; i++) {
            idle();
            Thread.sleep(10);
        }
        assertNotNull(main.pendingDialog);
        return main;
    }

    @Test
    public void deniedPermissionsExitFinishes() throws Exception {
        MainActivity main = launchAndDeny();
        // While the denial dialog is up, the screen does not count as resumed.
        assertFalse(main.isResumed);
        main.pendingDialog.findViewById(R.id.btn_permission_cancel).performClick();
        assertNull(main.pendingDialog);
        assertTrue(main.isFinishing());
    }

    @Test
    public void deniedPermissionsSettingsThenGrantedOnReturn() throws Exception {
        MainActivity main = launchAndDeny();
        main.pendingDialog.findViewById(R.id.btn_permission_ok).performClick();
        assertNull(main.pendingDialog);
        IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        // OK opens the settings screen for a result with request code 6.
        assertEquals(6, settings.requestCode);

        // The user grants them in the settings screen and comes back.
        TestHost.grantedApp();
        // Even with RESULT_CANCELED the permissions are checked again on return, and with them now
        // granted the list is shown with its count.
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(main.isResumed);
        assertEquals("Recordings: 0", text(main, R.id.text_record_list_count));
    }

    // Job 2: the records list.
    @Test
    public void listShowsRecordingsNewestFirst() throws Exception {
        // Bob starts 60 s after Alice, so he is listed first, at row 1, with row 0 being the
        // header.
        addRecording("Alice", 1, 1_000_000_000_000L, 65, false, true);
        addRecording("Bob", 2, 1_000_000_060_000L, 3725, true, true);
        MainActivity main = launch().get();

        assertEquals("Recordings: 2", text(main, R.id.text_record_list_count));
        ViewHolder bob = (ViewHolder) rowView(main, 1).getTag();
        ViewHolder alice = (ViewHolder) rowView(main, 2).getTag();
        // 3725 s is 1 h 2 min 5 s, shown as 1:02:05; Alice's 65 s, under an hour, is shown as
        // 01:05.
        assertEquals("Bob 1:02:05", bob.nameView.getText() + " " + bob.durationView.getText());
        assertEquals(View.VISIBLE, bob.newIndicator.getVisibility());
        // Direction 2 shows the outgoing icon and direction 1 the incoming one.
        assertEquals(R.drawable.ic_call_outgoing, shadowOf(bob.directionIcon.getDrawable()).getCreatedFromResId());
        assertEquals("Alice 01:05", alice.nameView.getText() + " " + alice.durationView.getText());
        assertEquals(View.GONE, alice.newIndicator.getVisibility());
        assertEquals(R.drawable.ic_call_incoming, shadowOf(alice.directionIcon.getDrawable()).getCreatedFromResId());
        // The start time is shown in this pattern in the default time zone, so the expected text
        // is built the same way rather than written out.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(1_000_000_000_000L)),
                alice.timeView.getText().toString());
    }

    @Test
    public void emptyListOnUnsupportedDeviceNamesTheDevice() {
        // With no recordings on this device, the empty view names the manufacturer and model taken
        // from Build.
        ShadowBuild.setManufacturer("motorola");
        ShadowBuild.setModel("moto g5");
        ShadowBuild.setVersionRelease("7.1.1");
        MainActivity main = launch().get();

        assertEquals(View.VISIBLE, main.findViewById(R.id.no_records_not_support_device).getVisibility());
        assertEquals("Call recording may not work on motorola (Model: moto g5). Calls will be recorded once the recorder is on.",
                text(main, R.id.no_records_not_support_device));
    }

    // Job 3: select and delete.
    @Test
    public void selectedRecordingsAreDeletedWithTheirFiles() throws Exception {
        RecordEntry a = addRecording("A", 1, 1_000_000_000_000L, 5, false, true);
        RecordEntry b = addRecording("B", 1, 1_000_000_100_000L, 5, false, true);
        MainActivity main = launch().get();

        ((ViewHolder) rowView(main, 2).getTag()).checkBox.performClick();
        // Row 2 is A, the older recording; ticking it shows Delete(1), and check-all then ticks
        // both.
        assertEquals("Delete(1)", text(main, R.id.button_record_list_delete));
        main.findViewById(R.id.check_record_list_checkall).performClick();
        assertEquals("Delete(2)", text(main, R.id.button_record_list_delete));
        main.findViewById(R.id.button_record_list_delete).performClick();
        Dialog confirm = latestDialog();
        assertEquals("Delete 2 selected item(s)?", text(confirm, R.id.dlg_msg));
        // The positive button confirms the delete, which removes the files as well.
        confirm.findViewById(R.id.positiveButton2).performClick();

        CallDatabase db = CallDatabase.getInstance(app, true);
        // Asked with true the database returns none, while with false both rows still come back,
        // so the rows stay stored after the delete.
        assertEquals(0, db.getRecordings(true).size());
        assertEquals(2, db.getRecordings(false).size());
        String dir = DeviceUtils.getRecordingsDirectory(app);
        assertFalse(new File(dir + a.getFileName()).exists() || new File(dir + b.getFileName()).exists());
        assertEquals("Recordings: 0", text(main, R.id.text_record_list_count));
        assertEquals("Delete(0)", text(main, R.id.button_record_list_delete));
        // The check-all state is cleared along with the ticks.
        assertFalse(main.allChecked);
    }

    // Job 4: open a recording.
    @Test
    public void openingARecordingClearsItsNewMarkAndOpensTheDetail() throws Exception {
        RecordEntry entry = addRecording("A", 1, 1_000_000_000_000L, 5, true, true);
        MainActivity main = launch().get();
        // Position 1 holds the only recording.
        View row = tapRow(main, 1);

        // The new mark is cleared in three places: the row view, the screen's records list and the
        // database row.
        assertEquals(View.GONE, ((ViewHolder) row.getTag()).newIndicator.getVisibility());
        assertFalse(main.records.get(0).isNew());
        assertFalse(CallDatabase.getInstance(app, true).getRecording(entry.getId()).isNew());
        IntentForResult detail = shadowOf(main).getNextStartedActivityForResult();
        // The detail screen is opened for a result with request code 3, with the recording id
        // under item_id_record_list.
        assertEquals(3, detail.requestCode);
        assertEquals(RecordDetailActivity.class.getName(), startedClass(detail.intent));
        assertEquals(entry.getId(), detail.intent.getLongExtra("item_id_record_list", -1));
        // An interstitial chance (count 0), but no ad loaded: the detail opened at once.
        assertEquals(1, BasicPreferences.getDetailClickCount(app));
    }

    /** Taps the row, lets the detail screen fail on it, and hands its result back as Android would. */
    void openFailing(ActivityController<MainActivity> c, int position) {
        MainActivity main = c.get();
        tapRow(main, position);
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        RecordDetailActivity detail = Robolectric.buildActivity(RecordDetailActivity.class, started.intent).setup().get();
        // The detail screen gives up on the recording during setup.
        assertTrue(detail.isFinishing());
        // Its result code and intent are handed to MainActivity, and the pause and resume give it
        // the resume on which the test expects the dialog.
        shadowOf(main).receiveResult(started.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        c.pause().resume();
    }

    @Test
    public void failedOpenShowsCorruptedDataDialogOnResume() throws Exception {
        // With withFile false the row exists but its file does not, so opening it fails with "no
        // record file was found".
        RecordEntry entry = addRecording("A", 1, 1_000_000_000_000L, 5, false, false);
        ActivityController<MainActivity> c = launch();
        MainActivity main = c.get();
        openFailing(c, 1);

        Dialog corrupted = latestDialog();
        assertEquals("The recording data is corrupted.\njava.lang.Exception: no record file was found",
                text(corrupted, R.id.dlg_msg));
        // The negative button starts a chooser whose inner intent carries the exception text in
        // EXTRA_TEXT.
        corrupted.findViewById(R.id.negativeButton2).performClick();
        Intent mail = nextStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        assertTrue(((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .startsWith("Exception: java.lang.Exception: no record file was found\n"));
        // A later resume does not bring the handled dialog back.
        c.pause().resume();
        assertFalse(corrupted.isShowing());

        openFailing(c, 1);
        // This time the positive button deletes the broken recording from the database and from
        // the screen's list.
        latestDialog().findViewById(R.id.positiveButton2).performClick();
        assertEquals(0, CallDatabase.getInstance(app, true).getRecordings(true).size());
        assertEquals(0, main.records.size());
    }

    // Job 6: Back and the screen's buttons.
    @Test
    public void backAsksBeforeExit() {
        MainActivity main = launch().get();
        Dialog exit = pressBack(main);
        assertEquals("Are you sure you want to exit?", text(exit, R.id.text_exit_dialog));
        // Negative closes the dialog and keeps the screen; a second Back then exits through the
        // positive button.
        exit.findViewById(R.id.exitNegativeBtn).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        pressBack(main).findViewById(R.id.exitPossitiveBtn).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void exitDialogIsRebuiltOnResumeOnlyAfterThreeSeconds() throws Exception {
        ActivityController<MainActivity> c = launch();
        Dialog first = pressBack(c.get());
        first.dismiss();

        c.pause().resume();
        // Within three seconds a resume keeps the same dialog object, and Back shows it again.
        assertTrue(first == pressBack(c.get()));
        first.dismiss();
        // The wait is real time with Thread.sleep, so the three-second check goes by a clock that
        // advances while the test sleeps; after it, a resume builds a new dialog, which Back
        // shows.
        Thread.sleep(3000);
        c.pause().resume();
        Dialog rebuilt = pressBack(c.get());
        assertTrue(first != rebuilt && rebuilt.isShowing());
    }

    @Test
    public void buttonsOpenVoiceHelpAndSettingsAndSwitchTheRecorder() {
        MainActivity main = launch().get();
        // Clears the service start from launch, so the next started service is the one the switch
        // sends.
        shadowOf(app).clearStartedServices();

        main.findViewById(R.id.prompt_not_clear).performClick();
        assertEquals(MakeVoiceClearActivity.class.getName(), startedClass(nextStarted(main)));
        // Tapping the voice prompt also sets the clear-voice preference.
        assertTrue(BasicPreferences.isClearVoicePrompt(app));
        main.findViewById(R.id.btn_settings).performClick();
        assertEquals(SettingsActivity.class.getName(), startedClass(nextStarted(main)));

        ImageView recordSwitch = main.findViewById(R.id.image_switch_state);
        // The switch starts on; one tap turns it off, stores that state and sends command 3 to the
        // service.
        assertEquals(R.drawable.ic_turn_on, shadowOf(recordSwitch.getDrawable()).getCreatedFromResId());
        recordSwitch.performClick();
        assertFalse(BasicPreferences.isSwitchState(app));
        assertEquals(R.drawable.ic_turn_off, shadowOf(recordSwitch.getDrawable()).getCreatedFromResId());
        Intent command = shadowOf(app).getNextStartedService();
        assertEquals(CallRecorderService.buildCommandIntent(app, 3).getExtras().toString(), command.getExtras().toString());
    }

    // Job 7: premium.
    @Test
    public void premiumButtonHidesTheBannerOnlyAfterAPurchase() {
        MainActivity main = launch().get();
        View premium = main.findViewById(R.id.layout_btn_premium_pro);
        View banner = main.findViewById(R.id.ad_main_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());

        premium.performClick();
        // Without a purchase the button only shows a toast, and the banner stays.
        assertEquals("Premium has not been purchased.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, banner.getVisibility());

        // Once the store reports premium as bought, the same button grants the ad-blocker
        // entitlement and hides the banner.
        BillingStore.setPurchasedForTest(PurchasePrefs.PRODUCT_PREMIUM, true);
        premium.performClick();
        assertTrue(PurchasePrefs.isAdBlockerEntitled(main));
        assertEquals(View.GONE, banner.getVisibility());
    }

    // Job 8: remote config.
    @Test
    public void remoteConfigDefaultsStayWhenTheFetchFails() {
        MainActivity main = launch().get();
        // With no server value set, these are the defaults: adsProbability 50, rateAfterHours
        // 48.0, rateAfterHoursFirstClass 24.0, updateVersionCode 0 and updateEntryUri the store
        // link.
        assertEquals("50 48.0 24.0 0 market://details?id=com.torridex.callrecorder", main.adsProbability + " "
                + main.rateAfterHours + " " + main.rateAfterHoursFirstClass + " " + main.updateVersionCode + " " + main.updateEntryUri);
    }

    // Beyond the jobs: the list's header row.
    @Test
    public void rowClicksSkipTheHeader() throws Exception {
        RecordEntry older = addRecording("Old", 1, 1_000_000_000_000L, 5, false, true);
        addRecording("New", 1, 1_000_000_100_000L, 5, false, true);
        MainActivity main = launch().get();

        // Position 0 is the header: a tap there starts nothing, and position 2 is the older of the
        // two recordings.
        tapRow(main, 0);
        assertNull(nextStarted(main));
        tapRow(main, 2);
        assertEquals(older.getId(), nextStarted(main).getLongExtra("item_id_record_list", -1));
    }

    // Job 5: prompts on resume, at most one each time.
    /** A user past the first run, who installed the app hours ago, has recordings and opens the main screen. */
    private ActivityController<MainActivity> userSince(int hours, int recordings) throws Exception {
        // Turning off the first-run tip keeps it from taking the one prompt a resume may show.
        BasicPreferences.setPromptTip(app, false);
        // The install time is stored in milliseconds under Inst_Date in basic_preference: hours
        // times 3,600,000 ms back from now, e.g. 25 h is 90,000,000 ms.
        app.getSharedPreferences("basic_preference", Context.MODE_PRIVATE).edit()
                .putLong("Inst_Date", System.currentTimeMillis() - hours * 3_600_000L).commit();
        for (int i = 0; i < recordings; i++) {
            // Recordings are a minute apart, so the last one added is the newest and sits at row
            // 1.
            addRecording("R" + i, 1, 1_000_000_000_000L + i * 60_000L, 5, false, true);
        }
        return launch();
    }

    /** Opens the newest recording, comes back to the main screen; tells whether the rate dialog shows. */
    boolean openAndReturn(ActivityController<MainActivity> c) {
        MainActivity main = c.get();
        // Row 1 is the newest recording, and the detail intent must have been started.
        tapRow(main, 1);
        assertNotNull(nextStarted(main));
        // The pause and resume is where the prompts are decided.
        c.pause().resume();
        if (main.rateDialog == null || !main.rateDialog.isShowing()) {
            return false;
        }
        // No thanks closes the rate dialog and clears the field, so the next call starts from
        // null.
        main.rateDialog.findViewById(R.id.rate_5star_dialog_no_thanks).performClick();
        assertNull(main.rateDialog);
        return true;
    }

    @Test
    public void firstRunTipDialogOpensWhitelistOnSamsung() {
        // On samsung the first-run tip opens on launch; its neutral button turns the tip off and
        // opens the whitelist screen.
        ShadowBuild.setManufacturer("samsung");
        MainActivity main = launch().get();

        Dialog tip = latestDialog();
        assertTrue(tip.isShowing());
        assertEquals(app.getString(R.string.make_voice_clear_tip2) + app.getString(R.string.email_to_express_record_no_voice_body),
                text(tip, R.id.dlg_msg));
        tip.findViewById(R.id.neutralButton2).performClick();
        assertFalse(BasicPreferences.isPromptTip(app));
        assertEquals(SystemWhitelistActivity.class.getName(), startedClass(nextStarted(main)));
    }

    @Test
    public void recorderVersionIsRaisedTo224ButNeverLowered() {
        BasicPreferences.setPromptTip(app, false);
        // A stored version below 224 is raised to 224 on launch, while 300 is kept.
        BasicPreferences.setSoftVersion(app, 100);
        launch();
        assertEquals(224, BasicPreferences.getSoftVersion(app));
        BasicPreferences.setSoftVersion(app, 300);
        launch();
        assertEquals(300, BasicPreferences.getSoftVersion(app));
    }

    @Test
    public void updateDialogOnceWhenRemoteVersionIsNewer() throws Exception {
        // A remote value of 300 counts as a newer version, and the test expects the update dialog
        // on the first resume after launch.
        FirebaseRemoteConfig.setServerValueForTest("less_than_version_code_update", "300");
        ActivityController<MainActivity> c = userSince(1, 0);
        MainActivity main = c.get();

        c.pause().resume();
        Dialog update = latestDialog();
        assertTrue(update.isShowing());
        assertEquals("A new version is available. Update now?\n", text(update, R.id.dlg_msg));
        update.findViewById(R.id.positiveButton).performClick();
        // Update opens the store page with ACTION_VIEW on the market link.
        Intent store = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.torridex.callrecorder", store.getDataString());

        // Once answered, the dialog does not come back on the next resume.
        c.pause().resume();
        assertFalse(update.isShowing());
    }

    @Test
    public void bestPracticeForTheOnlyRecordingOnAFlaggedDevice() throws Exception {
        // oneplus on 7.1.1 with exactly one recording leads to the best-practice page on resume.
        ShadowBuild.setManufacturer("oneplus");
        ShadowBuild.setVersionRelease("7.1.1");
        ActivityController<MainActivity> c = userSince(1, 1);

        c.pause().resume();
        Intent started = nextStarted(c.get());
        assertEquals(BestPractiseActivity.class.getName(), startedClass(started));
        BestPractiseActivity page = Robolectric.buildActivity(BestPractiseActivity.class, started).setup().get();
        page.onBackPressed();
        assertTrue(page.isFinishing());

        c.pause().resume();
        assertNull(nextStarted(c.get()));   // shown once
    }

    @Test
    public void rateOnTheFirstFourthAndSeventhChanceThenNever() throws Exception {
        BasicPreferences.setFirstTimeUserExperience(app, false);
        ActivityController<MainActivity> c = userSince(25, 1);

        // Before any recording is opened, the resume shows no rate dialog.
        c.pause().resume();
        assertNull(c.get().rateDialog);
        boolean[] shown = new boolean[9];
        // Each open and return is one chance: the dialog shows on chances 1, 4 and 7, and after
        // the seventh the rate prompt is turned off.
        for (int i = 0; i < shown.length; i++) {
            shown[i] = openAndReturn(c);
        }
        assertArrayEquals(new boolean[] {true, false, false, true, false, false, true, false, false}, shown);
        assertFalse(BasicPreferences.isPromptRate(app));
    }

    @Test
    public void rateWaitsForInstallAgeAndSkipsFlaggedDevicesAndPanics() throws Exception {
        BasicPreferences.setFirstTimeUserExperience(app, false);
        ActivityController<MainActivity> c = userSince(1, 2);

        // Installed only 1 h ago: no dialog, and the chance is not counted.
        assertFalse(openAndReturn(c));
        assertEquals(0, BasicPreferences.getPromptRateChanceCount(app));
        // A special device counts as installed 1000 hours ago.
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setDevice("j7xelte");
        assertTrue(openAndReturn(c));

        // With the count set to 3, the next chance is the fourth, one that shows in the rate test,
        // so a miss here comes from the device or the panic flag.
        BasicPreferences.setPromptRateChanceCount(app, 3);
        ShadowBuild.setManufacturer("sony");
        // sony on 7.1.1 is skipped, and so is a samsung once a bad panic is recorded; neither
        // advances the count.
        ShadowBuild.setVersionRelease("7.1.1");
        assertFalse(openAndReturn(c));
        ShadowBuild.setManufacturer("samsung");
        BasicPreferences.setBadPanicHappened(app, true);
        assertFalse(openAndReturn(c));
        assertEquals(3, BasicPreferences.getPromptRateChanceCount(app));

        BasicPreferences.setBadPanicHappened(app, false);
        // With the panic flag cleared, the fourth chance shows.
        assertTrue(openAndReturn(c));
    }

    @Test
    public void voiceClearDialogAnswersForFirstTimeUsers() throws Exception {
        ActivityController<MainActivity> c = userSince(25, 1);
        MainActivity main = c.get();

        // A first-time user gets the voice-clear question instead of the rate dialog on the first
        // return.
        assertFalse(openAndReturn(c));
        Dialog ask = latestDialog();
        assertEquals("Is the voice in your recordings clear?\n", text(ask, R.id.dlg_msg));
        // No opens the voice-clear screen and keeps the user a first-time user.
        ask.findViewById(R.id.negativeButton).performClick();
        assertEquals(MakeVoiceClearActivity.class.getName(), startedClass(nextStarted(main)));
        assertTrue(BasicPreferences.isFirstTimeUserExperience(app));

        openAndReturn(c);
        openAndReturn(c);
        // The question is back on the third return after that answer; the neutral button then ends
        // the first-time experience.
        assertFalse(openAndReturn(c));
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.neutralButton).performClick();
        assertFalse(BasicPreferences.isFirstTimeUserExperience(app));

        openAndReturn(c);
        openAndReturn(c);
        // From then on, the rate dialog shows on the third return.
        assertTrue(openAndReturn(c));
    }

    @Test
    public void voiceIsClearAnswerShowsTheRateDialogAtOnce() throws Exception {
        ActivityController<MainActivity> c = userSince(25, 1);
        MainActivity main = c.get();

        assertFalse(openAndReturn(c));
        // Yes ends the first-time experience and opens the rate dialog at once, without another
        // resume.
        latestDialog().findViewById(R.id.positiveButton).performClick();
        assertFalse(BasicPreferences.isFirstTimeUserExperience(app));
        assertTrue(main.rateDialog.isShowing());
        // The five-star image closes the dialog and opens the store page.
        main.rateDialog.findViewById(R.id.rate_5star_img).performClick();
        assertNull(main.rateDialog);
        Intent store = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.torridex.callrecorder", store.getDataString());
    }
}
