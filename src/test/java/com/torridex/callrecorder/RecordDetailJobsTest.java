/*
 * Robolectric tests that drive the recording detail screen and every screen it launches: the
 * player, the folder picker, the note editor, the FTP server and the ad slots. Each test first
 * saves a recording through record(), as the recording service would. They chain screens by taking
 * the intent a shadow activity recorded, starting the next activity with it, and handing that
 * activity's result back through receiveResult. Time moves only when the main looper is idled, so
 * playback ticks and delayed starts run at fixed points. setUp gives every test the same database
 * and one known contact, and tearDown clears the premium purchase flag that the ad test sets.
 */
package com.torridex.callrecorder;

import static android.media.AudioManager.STREAM_MUSIC;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import app.res.util.DateFormatter;
import app.resources.PurchasePrefs;
import billing.BillingStore;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.torridex.callrecorder.a.*;
import com.torridex.callrecorder.b.CallDatabase;
import com.torridex.callrecorder.b.RecordEntry;
import com.torridex.callrecorder.ftp.ServerActivity;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.*;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.util.DataSource;

/** The recording detail screen and what it opens, on a recording saved as CallRecorderService saves it. */
@RunWith(RobolectricTestRunner.class)
public class RecordDetailJobsTest {
    /**
     * File content for every saved recording. Copies made by export, share and FTP are compared
     * byte for byte against it. Playback length does not come from these bytes but from the media
     * info that record() registers.
     */
    private static final byte[] MP3 = {'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0, (byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0x44, 1, 2};

    private Application app;
    private CallDatabase db;

    /** The host's contacts; the photo query answers {@link #photo} (null: none) as the phone's provider does. */
    @Before
    public void setUp() throws Exception {
        app = TestHost.grantedApp();
        db = CallDatabase.getInstance(app, true);
        // Only this number gets a contact name through lookupContactName. Any other number used in
        // these tests is an unknown caller.
        TestHost.Contacts.add("Alice", "5550100");
    }

    @After
    public void tearDown() throws Exception {
        // The ad test turns premium on. Clearing it here keeps the entitlement from reaching tests
        // that run later.
        BillingStore.setPurchasedForTest(PurchasePrefs.PRODUCT_PREMIUM, false);
    }

    /** A call from number, saved as CallRecorderService saves it: a time-stamp-named file and its row. */
    private RecordEntry record(String number, int seconds) throws Exception {
        // Moves the looper clock on by a second before the time-stamp name is taken, so recordings
        // made one after another in a test don't share a file name.
        idle(1000);
        String fileName = DateFormatter.createTimeStampName();
        String path = DeviceUtils.getRecordingsDirectory(app) + fileName;
        Files.write(new File(path).toPath(), MP3);
        // ShadowMediaPlayer reports this duration in milliseconds for the path. The second
        // argument is the preparation delay, so prepare finishes at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
        // The start time is parsed back from the file name, so the detail title and exportName()
        // both follow the name the file was saved under.
        RecordEntry entry = new RecordEntry(number, number, 1, DateFormatter.parseDate(fileName), 0, fileName, true, "", 0,
                DateFormatter.normalizeNumber(number), 0);
        String name = DateFormatter.lookupContactName(app, number);
        // The name is replaced only when the contact lookup finds one. For an unknown number the
        // entry keeps what the constructor was given, and the detail test expects that number in
        // the name field.
        if (name != null) {
            entry.setName(name);
        }
        // Duration is in seconds. The detail screen formats it as mm:ss, so 125 shows as 02:05.
        entry.setDuration(seconds);
        assertTrue(db.insertRecording(entry));
        return entry;
    }

    private String exportName(RecordEntry entry) {
        // Builds the expected file name for exported and shared copies: contact name, an
        // underscore, the start time as yyyy_MM_dd_HH_mm_ss in the US locale, then ".mp3".
        return entry.getName() + "_" + new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US).format(entry.getStartTime()) + ".mp3";
    }

    private <T extends Activity> ActivityController<T> open(Class<T> screen, long recordId) {
        // The screens find their row through the long extra "item_id_record_list". setup() runs
        // create, start and resume, so the views are filled before the test reads them.
        return Robolectric.buildActivity(screen, new Intent(app, screen).putExtra("item_id_record_list", recordId)).setup();
    }

    private RecordDetailActivity detail(long recordId) {
        return open(RecordDetailActivity.class, recordId).get();
    }

    private File recordFile(RecordEntry entry) {
        return new File(DeviceUtils.getRecordingsDirectory(app) + entry.getFileName());
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle(long millis) {
        // idleFor advances the paused main looper's clock and runs every message due in that
        // window. The player's delayed start and its progress reports are such messages.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void seekByUser(RecordPlayActivity player, int perMille) {
        // Calls the listener directly with fromUser set to true, as a drag would. Setting the
        // progress from code would report false and not seek. The bar's range is per mille, so 500
        // means halfway. idle(0) runs anything the listener posted.
        shadowOf(player.progressSeekBar).getOnSeekBarChangeListener().onProgressChanged(player.progressSeekBar, perMille, true);
        idle(0);
    }

    @Test
    public void detailShowsTheCallAndFailsWithoutIdRowOrFile() throws Exception {
        RecordEntry known = record("5550100", 125);
        RecordDetailActivity screen = detail(known.getId());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(known.getStartTime()),
                text(screen, R.id.text_record_detail_title));
        assertEquals("Alice", text(screen, R.id.text_caller_name));
        assertEquals("5550100", text(screen, R.id.text_caller_number));
        assertEquals("02:05", text(screen, R.id.text_player_total_time));
        RecordEntry unknown = record("5550199", 3);
        screen = detail(unknown.getId());
        assertEquals("5550199", text(screen, R.id.text_caller_name));
        // With no contact name the number appears once, in the name field, and the separate number
        // field is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.text_caller_number).getVisibility());

        // Deleting the file leaves its row, which gives the third failure case: the row exists but
        // the file doesn't.
        recordFile(unknown).delete();
        // Three failed opens, paired in order with the reason each message must end with: an id of
        // -1, an id with no row, and a row whose file is gone.
        long[] ids = {-1, 999, unknown.getId()};
        String[] errors = {"no record was found", "record is null", "no record file was found"};
        for (int i = 0; i < ids.length; i++) {
            RecordDetailActivity failed = detail(ids[i]);
            assertTrue(failed.isFinishing());
            // Even a failed open finishes with RESULT_OK, and the failure text travels in the
            // result intent. The same text is also shown as a toast.
            assertEquals(Activity.RESULT_OK, shadowOf(failed).getResultCode());
            String failure = RecordDetailActivity.getOpenFailedMessage(shadowOf(failed).getResultIntent());
            assertTrue(failure, failure.endsWith(errors[i]));
            assertEquals(failure, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void trashConfirmedSoftDeletesRowRemovesFileAndCloses() throws Exception {
        RecordEntry entry = record("5550100", 10);
        RecordDetailActivity screen = detail(entry.getId());
        click(screen, R.id.btn_trash);
        // Nothing is deleted until the confirm dialog's positive button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();

        assertTrue(screen.isFinishing());
        assertFalse(recordFile(entry).exists());
        // Soft delete: the row stays in the table and only drops out of the list asked for with
        // true, while the file itself is removed from disk.
        assertTrue(db.getRecordings(true).isEmpty());
        assertEquals(1, db.getRecordings(false).size());
    }

    @Test
    public void playerPlaysPausesSeeksResetsAndKeepsVolume() throws Exception {
        RecordEntry entry = record("5550100", 20);
        AudioManager audio = app.getSystemService(AudioManager.class);
        // Volume is set to 5 before playback. The player raises the music stream to its maximum
        // while open, then must put 5 back when destroyed.
        audio.setStreamVolume(STREAM_MUSIC, 5, 0);
        RecordDetailActivity screen = detail(entry.getId());
        click(screen, R.id.btn_player_play_pause);
        // The play button starts the player for a result, and the test builds the player from the
        // intent it recorded.
        IntentForResult play = shadowOf(screen).getNextStartedActivityForResult();

        ActivityController<RecordPlayActivity> controller = Robolectric.buildActivity(RecordPlayActivity.class, play.intent).setup();
        RecordPlayActivity player = controller.get();
        assertEquals(audio.getStreamMaxVolume(STREAM_MUSIC), audio.getStreamVolume(STREAM_MUSIC));
        assertEquals("00:20", text(player, R.id.text_player_total_time));
        idle(100 + 3000);   // starts by itself within 100 ms, then reports every 150 ms
        // About 3000 ms into a 20000 ms clip gives 3000 * 1000 / 20000 = 150 per mille. The played
        // time reads 00:03.
        assertEquals(150, player.progressSeekBar.getProgress());
        assertEquals("00:03", text(player, R.id.text_player_played_time));

        click(player, R.id.btn_player_play_pause);
        int pausedAt = player.mediaPlayer.getCurrentPosition();
        idle(1000);
        // While paused the position must not move across a second of looper time.
        assertEquals(pausedAt, player.mediaPlayer.getCurrentPosition());
        seekByUser(player, 500);
        // 500 per mille of 20000 ms is 10000 ms.
        assertEquals(10000, player.mediaPlayer.getCurrentPosition());
        click(player, R.id.btn_player_play_pause);
        // From 10000 ms the rest of the clip takes 10000 ms. The extra 10 ms lets the completion
        // callback fire.
        idle(10000 + 10);   // plays to the end; completion resets the controls
        // After completion the play state is 1, the value the controls are reset to.
        assertEquals(1, player.playState);
        assertEquals(0, player.progressSeekBar.getProgress());
        assertEquals("00:00", text(player, R.id.text_player_played_time));

        TextView notClear = player.findViewById(R.id.prompt_not_clear);
        // The prompt is bold until the user has opened the clear-voice screen from it. After
        // returning through pause and resume it shows in the normal style.
        assertEquals(Typeface.BOLD, notClear.getTypeface().getStyle());
        notClear.performClick();
        assertEquals(MakeVoiceClearActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        MediaPlayer before = player.mediaPlayer;
        // Pausing releases the player, which the shadow shows as state END, and nulls the field.
        // Resuming creates a fresh player instead of reusing the released one.
        controller.pause();
        assertNull(player.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(before).getState());
        controller.resume();
        assertNotSame(before, player.mediaPlayer);
        assertEquals(Typeface.NORMAL, notClear.getTypeface().getStyle());

        controller.pause().stop().destroy();
        // Destroying the screen puts back the volume that was set before it opened.
        assertEquals(5, audio.getStreamVolume(STREAM_MUSIC));
    }

    @Test
    public void playerSeeksPerMilleOfLongRecordingsLeavesVolumeWithHeadsetAndRoundsPhoto() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 200 by 100 PNG becomes the contact photo. The player must show it as a rounded
        // drawable with radius 100.
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", png);
        TestHost.Contacts.photo = png.toByteArray();
        // 10,800,000 ms times 1000 is 1.08e10, which is above the int limit of about 2.15e9.
        // Per-mille arithmetic must therefore work in long, or the seek and progress values come
        // out wrong.
        RecordEntry entry = record("5550100", 3 * 3600);   // 10,800,000 ms: ms x 1000 overflows an int
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setStreamVolume(STREAM_MUSIC, 5, 0);
        // With a wired headset on, the player leaves the volume at 5 instead of raising it.
        audio.setWiredHeadsetOn(true);
        ActivityController<RecordPlayActivity> controller = open(RecordPlayActivity.class, entry.getId());
        RecordPlayActivity player = controller.get();
        assertEquals(5, audio.getStreamVolume(STREAM_MUSIC));
        ImageView photo = player.findViewById(R.id.image_caller_photo);
        assertEquals(100f, ((RoundedBitmapDrawable) photo.getDrawable()).getCornerRadius(), 0f);

        // The first 100 ms lets playback start by itself, so the following click pauses it before
        // seeking.
        idle(100);
        click(player, R.id.btn_player_play_pause);
        seekByUser(player, 500);
        // Half of 10,800,000 ms is 5,400,000 ms.
        assertEquals(5_400_000, player.mediaPlayer.getCurrentPosition());
        click(player, R.id.btn_player_play_pause);
        // One 150 ms report after resuming updates the bar and the played time.
        idle(150);
        assertEquals(500, player.progressSeekBar.getProgress());
        // Past an hour the time is shown as h:mm:ss with the hour not padded, so 5,400,000 ms
        // reads 1:30:00.
        assertEquals("1:30:00", text(player, R.id.text_player_played_time));
        controller.pause().stop().destroy();
        assertEquals(5, audio.getStreamVolume(STREAM_MUSIC));
    }

    @Test
    public void exportCopiesToChosenFolderAndScansIt() throws Exception {
        RecordEntry entry = record("5550100", 10);
        RecordDetailActivity screen = detail(entry.getId());
        click(screen, R.id.btn_record_detail_export);
        IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // The picker is given the export directory, which must already exist, and the export file
        // name as its defaults.
        String exportDir = pick.intent.getStringExtra("default_folder");
        assertTrue(new File(exportDir).isDirectory());
        assertEquals(exportName(entry), pick.intent.getStringExtra("default_name"));

        SelDirActivity picker = start(SelDirActivity.class, pick.intent);
        assertEquals(exportDir, text(picker, R.id.sel_dir_path));
        click(picker, R.id.sel_dir_ok);
        Intent chosen = shadowOf(picker).getResultIntent();
        // Feeds the picker's result back into the detail screen, which copies the recording to the
        // returned path, toasts the path and passes it to the media scanner.
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).getResultCode(), chosen);
        String path = chosen.getStringExtra("path");
        assertArrayEquals(MP3, Files.readAllBytes(new File(path).toPath()));
        assertEquals(app.getString(R.string.export_finished, path), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));

        // With external storage removed, export stops at a toast and never starts the picker.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        click(screen, R.id.btn_record_detail_export);
        assertEquals(app.getString(R.string.error_no_sd_card), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }

    private Intent pickFolder(String folder) {
        // Builds the picker intent the same way the detail screen does. "result_class_name" names
        // the component the picker's result intent is addressed to.
        return new Intent(app, SelDirActivity.class).putExtra("result_class_name", RecordDetailActivity.class.getName())
                .putExtra("default_folder", folder).putExtra("default_name", "call.mp3");
    }

    @Test
    public void folderPickerWalksSortedFoldersAndReturnsOrCancels() throws Exception {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        new File(root, "Music/b").mkdirs();
        new File(root, "Music/a").mkdirs();
        new File(root, "Music/notes.txt").createNewFile();
        Intent pick = pickFolder(root + "/Music");
        SelDirActivity picker = start(SelDirActivity.class, pick);
        // ".." comes first, then subfolders in sorted order. The plain file is not listed.
        assertEquals(Arrays.asList("..", "a", "b"), picker.adapter.entries);
        ListView list = picker.findViewById(R.id.sel_dir_file_list);
        shadowOf(list).performItemClick(1);
        assertEquals(root + "/Music/a", text(picker, R.id.sel_dir_path));
        shadowOf(list).performItemClick(0);
        assertEquals(root + "/Music", text(picker, R.id.sel_dir_path));
        // The picker keeps the list it built earlier, so "b" is still the third item after the
        // folder is deleted.
        assertTrue(new File(root, "Music/b").delete()); // gone after it was listed
        shadowOf(list).performItemClick(2);
        assertEquals(root + "/Music/b", text(picker, R.id.sel_dir_path));
        // Inside the deleted folder only ".." is listed.
        assertEquals(Arrays.asList(".."), picker.adapter.entries);
        shadowOf(list).performItemClick(0);
        picker.onBackPressed();
        // Back goes up one folder. At the external storage root there is no ".." entry, and a
        // second back finishes the picker.
        assertEquals(root, text(picker, R.id.sel_dir_path));
        assertFalse(picker.adapter.entries.contains(".."));
        picker.onBackPressed();
        assertTrue(picker.isFinishing());

        picker = start(SelDirActivity.class, pick);
        click(picker, R.id.sel_dir_ok);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(RecordDetailActivity.class.getName(), shadowOf(picker).getResultIntent().getComponent().getClassName());
        // The returned path is the chosen folder joined to the file name with a slash.
        assertEquals(root + "/Music/call.mp3", shadowOf(picker).getResultIntent().getStringExtra("path"));
        picker = start(SelDirActivity.class, pick);
        click(picker, R.id.sel_dir_cancel);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }

    @Test
    public void folderPickerRefusesEmptyAndDotNamesAndReturnsFolderAloneWithoutName() throws Exception {
        String folder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Export";
        Intent pick = pickFolder(folder);
        SelDirActivity picker = start(SelDirActivity.class, pick);
        assertTrue(new File(folder).isDirectory());
        // Both an empty name and a name starting with a dot are refused. Each gets a toast and the
        // picker stays open.
        for (String refused : new String[]{"", ".call.mp3"}) {
            ((EditText) picker.findViewById(R.id.sel_dir_file_name)).setText(refused);
            click(picker, R.id.sel_dir_ok);
            assertEquals(app.getString(R.string.select_dir_specify_file_name), ShadowToast.getTextOfLatestToast());
            assertFalse(picker.isFinishing());
        }

        // An empty default name hides the name field, and OK then returns the folder path with
        // nothing added.
        picker = start(SelDirActivity.class, pick.putExtra("default_name", ""));
        assertEquals(View.GONE, picker.findViewById(R.id.sel_dir_file_name).getVisibility());
        click(picker, R.id.sel_dir_ok);
        assertEquals(folder, shadowOf(picker).getResultIntent().getStringExtra("path"));
    }

    @Test
    public void shareOffersExportedCopyThroughFileProvider() throws Exception {
        RecordEntry entry = record("5550100", 10);
        RecordDetailActivity screen = detail(entry.getId());
        click(screen, R.id.btn_record_detail_share);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share button starts a chooser, and the actual ACTION_SEND intent is wrapped inside
        // it as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/x-mpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.torridex.callrecorder.file.path.share", stream.getScheme() + "://" + stream.getAuthority());
        // The shared URI points at the export copy named by exportName(). The copy must exist in
        // the export directory with the original bytes.
        assertTrue(stream.getPath().endsWith("/" + exportName(entry)));
        assertArrayEquals(MP3, Files.readAllBytes(new File(DeviceUtils.getExportDirectory(app) + exportName(entry)).toPath()));
    }

    @Test
    public void failedCopyToastsForExportAndShare() throws Exception {
        RecordEntry entry = record("5550100", 10);
        RecordDetailActivity screen = detail(entry.getId());
        String failed = app.getString(R.string.error_save_file_failed);
        click(screen, R.id.btn_record_detail_export);
        IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // The folders in this path don't exist, so the copy cannot be written. The failure toast
        // must appear, and nothing may be handed to the media scanner.
        String unwritable = DeviceUtils.getExportDirectory(app) + "missing/folder/call.mp3";
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("path", unwritable));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());

        recordFile(entry).delete();
        // Clears the earlier toast and recorded intents so the share check below only sees what
        // the share click produces.
        ShadowToast.reset();
        shadowOf(screen).clearNextStartedActivities();
        click(screen, R.id.btn_record_detail_share);
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        // A missing source file stops the share at the toast, with no chooser started.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void ftpServesExportedCopyOnLoopbackUntilClosed() throws Exception {
        RecordEntry entry = record("5550100", 10);
        RecordDetailActivity screen = detail(entry.getId());
        click(screen, R.id.btn_ftp_service);
        Intent serve = shadowOf(screen).getNextStartedActivity();
        // The FTP screen serves the export copy, not the original recording file.
        assertEquals(DeviceUtils.getExportDirectory(app) + exportName(entry), serve.getStringExtra("item_ftp_file_name"));

        ActivityController<ServerActivity> controller = Robolectric.buildActivity(ServerActivity.class, serve).setup();
        String address = text(controller.get(), R.id.text_ftp_address);
        assertTrue(address, address.matches("ftp://[0-9.]+:\\d+/" + Pattern.quote(exportName(entry))));
        URI shown = URI.create(address);
        try {
            // Connects on loopback to the port the screen shows, using the JDK's ftp URL handler.
            // The 5-second timeouts make a silent server fail the test instead of blocking it.
            URLConnection connection = new URL("ftp", "127.0.0.1", shown.getPort(), shown.getPath()).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (InputStream in = connection.getInputStream()) {
                assertArrayEquals(MP3, in.readAllBytes());
            }
        } finally {
            // Closing the screen in finally stops the server even if the download check fails.
            controller.pause().stop().destroy();
        }
        // Once the screen is destroyed, a connection to the same port must be refused.
        try (Socket socket = new Socket("127.0.0.1", shown.getPort())) {
            fail("the server still listens after the screen closed");
        } catch (ConnectException expected) {
            // stopped with the screen
        }
    }

    @Test
    public void noteIsEditedSavedAndShownOnReopenAndSpeechGoesInAtCursor() throws Exception {
        RecordEntry entry = record("5550100", 10);
        RecordDetailActivity screen = detail(entry.getId());
        click(screen, R.id.btn_note_modify_icon);
        IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
        // The detail screen opens the editor with edit type 0.
        assertEquals(0, edit.intent.getIntExtra("item_note_edit_type", -1));
        VoiceInputActivity editor = start(VoiceInputActivity.class, edit.intent);
        // No activity resolves ACTION_RECOGNIZE_SPEECH yet, so the speak button stays hidden.
        assertEquals(View.GONE, editor.findViewById(R.id.btnSpeakContainer).getVisibility());   // no recognizer
        ((EditText) editor.findViewById(R.id.voiceInput)).append("call Monday");
        editor.finish();
        shadowOf(screen).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // The returned note is shown as soon as the result arrives and is also saved, which the
        // reopened screen below confirms.
        assertEquals("call Monday", text(screen, R.id.note_content));   // at once, before reopening
        assertFalse(screen.findViewById(R.id.note_content).isFocusable());   // edits go through the pencil

        screen = detail(entry.getId());
        assertEquals("call Monday", text(screen, R.id.note_content));
        click(screen, R.id.btn_note_modify_icon);
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        // Registering something that resolves the recognize-speech intent makes the editor show
        // its speak button.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
        editor = start(VoiceInputActivity.class, shadowOf(screen).getNextStartedActivityForResult().intent);
        EditText input = editor.findViewById(R.id.voiceInput);
        assertEquals("call Monday", input.getText().toString());
        // Cursor at 5, just after "call ".
        input.setSelection(5);
        click(editor, R.id.btnSpeakContainer);
        IntentForResult listen = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, listen.intent.getAction());
        shadowOf(editor).receiveResult(listen.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("back on ", "bag on "))));
        // Only the first recognizer result is used. It is inserted at the cursor, so "back on "
        // goes between "call " and "Monday".
        assertEquals("call back on Monday", shadowOf(editor).getResultIntent().getStringExtra("item_voice_input_content"));
    }

    @Test
    public void adSlotsStayEmptyInterstitialCloseRunsPendingActionAndEntitlementHidesSlots() throws Exception {
        RecordEntry entry = record("5550100", 20);
        ActivityController<RecordDetailActivity> detail = open(RecordDetailActivity.class, entry.getId());
        ActivityController<RecordPlayActivity> play = open(RecordPlayActivity.class, entry.getId());
        idle(1000);
        ViewGroup detailSlot = detail.get().findViewById(R.id.native_ad_container);
        ViewGroup playSlot = play.get().findViewById(R.id.native_ad_container);
        // After a second of looper time neither screen has put a native ad in its slot.
        assertEquals(0, detailSlot.getChildCount() + playSlot.getChildCount());

        click(detail.get(), R.id.btn_record_detail_export);
        // Takes whatever the export click queued, so the check below only sees what the ad close
        // starts.
        shadowOf(detail.get()).getNextStartedActivityForResult();
        // The ad SDK tells the listener the app gave the interstitial that the ad was closed.
        ((AdListener) TestHost.field(InterstitialAd.class, "adListener").get(InterstitialAdManager.getInstance(app).interstitialAd)).onAdClosed();
        // The folder picker is started only when the interstitial closes. The export action waited
        // for it.
        assertEquals(SelDirActivity.class.getName(),
                shadowOf(detail.get()).getNextStartedActivityForResult().intent.getComponent().getClassName());

        BillingStore.setPurchasedForTest(PurchasePrefs.PRODUCT_PREMIUM, true);
        // Entitlement is checked again on resume, so both screens hide their ad slots once premium
        // is purchased.
        play.pause().resume();
        detail.pause().resume();
        assertEquals(View.GONE, playSlot.getVisibility());
        assertEquals(View.GONE, detailSlot.getVisibility());
    }
}
