/*
 * Robolectric tests that drive recording from end to end. Broadcasts go through the app's
 * receivers, deliver hands every resulting service start to one CallRecorderService, and talk lets
 * real time pass so the recording thread fills an MP3 file from the Mic source. Results are read
 * back from the database, the next started activity, the notification and the file itself, whose
 * frames are counted against the samples the Mic handed out. Some tests call the controller,
 * recorder and service methods directly to reach cases that no broadcast can.
 */
package com.torridex.callrecorder;

import static android.media.AudioManager.STREAM_VOICE_CALL;
import static android.telephony.TelephonyManager.EXTRA_STATE_IDLE;
import static android.telephony.TelephonyManager.EXTRA_STATE_OFFHOOK;
import static android.telephony.TelephonyManager.EXTRA_STATE_RINGING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torridex.callrecorder.b.BlockedCallRecord;
import com.torridex.callrecorder.b.CallDatabase;
import com.torridex.callrecorder.b.RecordEntry;

import app.res.util.DateFormatter;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue 3: call broadcasts → receivers → ServiceStarter → CallRecorderService → controller →
 * recorder thread → MP3 file → t_recordings row → RecordDetailActivity. The microphone is
 * Robolectric's AudioRecord shadow, fed in real time as a device would.
 */
@RunWith(RobolectricTestRunner.class)
public class CallRecordingTest {
    private static final String NUMBER = "5551234";
    private Application app;
    private AudioManager audio;
    private TelephonyManager phone;
    /**
     * One service for the whole test, created by the first start that deliver sees.
     */
    private CallRecorderService service;
    /**
     * Goes up with every delivered start, as Android numbers them.
     */
    private int startId;
    /**
     * The latest Mic handed out by the source provider. It is volatile because the test thread
     * reads it and its count while another thread records.
     */
    private volatile Mic mic;

    /** A 440 Hz tone handed out at real-time pace (16 samples a ms) in whole 10 ms blocks. */
    static final class Mic implements ShadowAudioRecord.AudioRecordSource {
        private long start;
        volatile int fed;

        @Override
        public int readInShortArray(short[] buf, int offset, int size, boolean blocking) {
            // The clock starts at the first read, so samples owed are counted from when recording
            // began, not from construction.
            if (start == 0) {
                start = System.nanoTime();
            }
            int due;
            // 62_500 ns is one sample at 16 kHz, so this is samples owed minus samples handed out;
            // below one 160-sample block it sleeps 5 ms and checks again.
            while ((due = (int) ((System.nanoTime() - start) / 62_500) - fed) < 160) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    // An interrupt returns 0 samples, which lets the recording thread stop.
                    return 0;
                }
            }
            // Rounded down to whole blocks: with 500 samples due and size 1024, 480 are returned.
            // A size under 160 returns 0.
            int n = Math.min(size, due) / 160 * 160;
            for (int i = 0; i < n; i++) {
                // The phase continues from fed, so successive reads join into one unbroken tone at
                // amplitude 8000.
                buf[offset + i] = (short) (8000 * Math.sin((fed + i) * 2 * Math.PI * 440 / 16000));
            }
            fed += n;
            return n;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = TestHost.grantedApp();
        Map<AudioRecord, Mic> mics = new IdentityHashMap<>();
        // computeIfAbsent on an identity map gives each AudioRecord its own Mic and stores the
        // newest in mic, so counts from an earlier call do not carry over.
        ShadowAudioRecord.setSourceProvider(record -> mics.computeIfAbsent(record, r -> mic = new Mic()));
        audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setNetworkOperator("310260");
    }

    @After
    public void tearDown() throws Exception {
        // Releases a recorder left running so its thread does not outlive the test.
        if (service != null && service.recorder != null) {
            service.recorder.release();
        }
        // The source is static, so it is cleared for the next test.
        ShadowAudioRecord.clearSource();
    }

    /** Hands every service start made so far to the one service, as Android would; last result. */
    private int deliver() {
        int result = -1;
        // Idles first so pending broadcasts reach their receivers and queue their service starts.
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent start; (start = shadowOf(app).getNextStartedService()) != null; ) {
            if (service == null) {
                service = Robolectric.buildService(CallRecorderService.class, start).create().get();
            }
            result = service.onStartCommand(start, 0, ++startId);
            // Whatever the command posted runs before the next start is handed over.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    private int broadcast(Intent intent) {
        app.sendBroadcast(intent);
        return deliver();
    }

    private void phoneState(String state, String number) {
        broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
    }

    private void dial(String number) {
        broadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number));
    }

    /** Lets the call run for ms of real time, the main looper keeping pace. */
    private void talk(long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            // Advances the looper clock by the same 50 ms, so timers the service posts fire in
            // step while the recording thread runs in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private List<RecordEntry> rows() {
        return CallDatabase.getInstance(app, true).getRecordings(true);
    }

    private String notificationText() {
        Notification n = shadowOf(service).getLastForegroundNotification();
        return ((TextView) n.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.notification_msg))
                .getText().toString();
    }

    /** MPEG-2 layer III 16 kHz frame length at pos, or 0 when no such header starts there. */
    private static int frameLength(byte[] b, int pos) {
        int[] kbps = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
        // Checks the sync bits, an MPEG-2 layer III header with or without CRC, and the sample
        // rate index for 16 kHz.
        if (pos + 4 > b.length || (b[pos] & 0xFF) != 0xFF || (b[pos + 1] & 0xFE) != 0xF2 || ((b[pos + 2] >> 2) & 3) != 2) {
            return 0;
        }
        int rate = (b[pos + 2] >> 4) & 0xF;
        // Frame bytes are 72 × bitrate / sample rate plus the padding bit. Index 4 is 32 kbps, so
        // 72000 × 32 / 16000 = 144 bytes, or 145 when padded. Indexes 0 and 15 give 0.
        return rate == 0 || rate == 15 ? 0 : 72000 * kbps[rate] / 16000 + ((b[pos + 2] >> 1) & 1);
    }

    /**
     * Walks the file header by header to its very end and counts the frames. The first header may
     * come after up to lead bytes (the tail of a frame whose start was dropped).
     */
    static int mp3Frames(File file, int lead) throws Exception {
        byte[] b = Files.readAllBytes(file.toPath());
        int pos = 0;
        // A start is accepted only where a header is followed by another header right after its
        // frame, so a stray 0xFF byte in the leading tail is not taken for a header.
        while (pos <= lead && (frameLength(b, pos) == 0 || frameLength(b, pos + frameLength(b, pos)) == 0)) {
            pos++;
        }
        int frames = 0;
        for (int length; pos < b.length; pos += length, frames++) {
            length = frameLength(b, pos);
            assertTrue("frame header at " + pos + " of " + b.length, length > 0);
        }
        // The last frame must end exactly at the end of the file; a cut frame fails here.
        assertEquals(b.length, pos);
        return frames;
    }

    private Intent nextDetail() {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(RecordDetailActivity.class.getName(), next.getComponent().getClassName());
        // The service opens the detail screen from outside any activity, so the intent needs a new
        // task.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return next;
    }

    @Test
    public void recordsIncomingAndOutgoingCalls() throws Exception {
        TestHost.Contacts.add("Alice", NUMBER);
        // The volume is set below the maximum so the test can see it raised during the call and
        // put back afterwards.
        audio.setStreamVolume(STREAM_VOICE_CALL, 2, 0);
        phoneState(EXTRA_STATE_RINGING, NUMBER);
        long t0 = System.currentTimeMillis();
        phoneState(EXTRA_STATE_OFFHOOK, "");
        // Going off-hook raises the call volume to its maximum.
        assertEquals(audio.getStreamMaxVolume(STREAM_VOICE_CALL), audio.getStreamVolume(STREAM_VOICE_CALL));
        talk(2000);
        phoneState(EXTRA_STATE_IDLE, "");
        // Whole seconds counted from just before off-hook; the saved duration cannot exceed this.
        long seconds = (System.currentTimeMillis() - t0) / 1000;
        assertEquals(2, audio.getStreamVolume(STREAM_VOICE_CALL));

        Intent detail = nextDetail();
        RecordEntry row = CallDatabase.getInstance(app, true).getRecording(detail.getLongExtra("item_id_record_list", -1));
        assertEquals("Alice", row.getName());
        assertEquals(NUMBER, row.getNumber());
        assertEquals(1, row.getDirection());
        // The duration must be at least the 2 s talked and at most the time measured around the
        // call.
        assertTrue(row.getDuration() >= 2 && row.getDuration() <= seconds);
        assertTrue(row.getStartTime().getTime() >= t0 - 1 && row.getStartTime().getTime() < t0 + 1000);
        // The file name is built from the start time.
        assertEquals(DateFormatter.formatDate(row.getStartTime()), row.getFileName());
        assertFalse(row.isNew()); // seen on the detail screen
        int fed = mic.fed;
        int frames = mp3Frames(new File(DeviceUtils.getRecordingsDirectory(app) + row.getFileName()), 0);
        // A frame holds 576 samples here, so 32000 samples fed (2 s) must give at least 55 frames;
        // the test allows up to 4 more.
        assertTrue(frames + " frames for " + fed + " samples", frames >= fed / 576 && frames <= fed / 576 + 4);
        RecordDetailActivity screen = Robolectric.buildActivity(RecordDetailActivity.class, detail).setup().get();
        assertTrue(TestHost.screenText(screen).contains("Alice"));
        // outgoing: the first 3 s of the recording are not written (split mode 2)
        dial("5559876");
        phoneState(EXTRA_STATE_OFFHOOK, "");
        talk(4000);
        phoneState(EXTRA_STATE_IDLE, "");
        row = CallDatabase.getInstance(app, true).getRecording(nextDetail().getLongExtra("item_id_record_list", -1));
        assertEquals("5559876", row.getNumber());
        assertEquals(2, row.getDirection());
        fed = mic.fed;
        // Up to 512 leading bytes may be the tail of a dropped frame, so the walk may start past
        // them.
        frames = mp3Frames(new File(DeviceUtils.getRecordingsDirectory(app) + row.getFileName()), 512);
        // 48000 samples are 3 s at 16 kHz, the part that is not written; the rest is divided by
        // 576 samples per frame.
        assertTrue(frames + " frames for " + fed + " samples", frames >= (fed - 48000) / 576 - 2 && frames <= (fed - 48000) / 576 + 16);
        assertEquals(2, rows().size());
    }

    @Test
    public void ignoredNumberIsNotRecorded() throws Exception {
        CallDatabase.getInstance(app, true).addOneIgnoreListItem(new BlockedCallRecord(DateFormatter.newId(),
                "+1 (555) 123-4567", "Bob", "", DateFormatter.normalizeNumber("+1 (555) 123-4567"), 0));
        phoneState(EXTRA_STATE_RINGING, "15551234567");
        phoneState(EXTRA_STATE_OFFHOOK, "");
        // Going off-hook with an ignored number must not start a recorder.
        assertNull(service.recorder);
        phoneState(EXTRA_STATE_IDLE, "");
        dial("555-1234567");
        assertNull(service.recorder);
        phoneState(EXTRA_STATE_IDLE, "");
        assertEquals(0, rows().size());
        assertNull(shadowOf(app).getNextStartedActivity());
        // No file was created either.
        assertEquals(0, new File(DeviceUtils.getRecordingsDirectory(app)).list().length);
    }

    @Test
    public void tooShortCallIsNotSaved() throws Exception {
        dial(NUMBER);
        phoneState(EXTRA_STATE_OFFHOOK, "");
        // 1.5 s is shorter than the shortest call that is kept.
        talk(1500);
        phoneState(EXTRA_STATE_IDLE, "");
        // The recorder is released even when nothing is saved.
        assertNull(service.recorder);
        assertEquals(app.getString(R.string.call_duration_too_short), ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows().size());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void recorderSkipsAShortReadAndStopsTheMicWhenItCannotWrite() throws Exception {
        Mic steady = new Mic();
        boolean[] first = {true};
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buf, int offset, int size, boolean blocking) {
                if (first[0]) {
                    first[0] = false;
                    return 100; // under the 160-sample block
                }
                return steady.readInShortArray(buf, offset, size, blocking);
            }
        });
        // Built directly, without the service, so the test can choose the file path.
        MicToMp3Recorder recorder = new MicToMp3Recorder(app, false, 1);
        File file = new File(app.getFilesDir(), "call.mp3");
        assertTrue(recorder.startRecording(file.getPath(), 0));
        Thread.sleep(1500);
        assertTrue(recorder.isRecording());
        recorder.stopRecording();
        assertTrue(mp3Frames(file, 0) > 0);

        // startRecording still returns true for a folder that does not exist; the failure shows up
        // later on the recording thread.
        assertTrue(recorder.startRecording(new File(app.getFilesDir(), "missing/call.mp3").getPath(), 0));
        // Waits up to 5 s for the recording to stop by itself.
        for (long end = System.currentTimeMillis() + 5000; recorder.isRecording() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        assertFalse(recorder.isRecording());
        // The microphone is stopped as well.
        assertEquals(AudioRecord.RECORDSTATE_STOPPED, recorder.audioRecord.getRecordingState());
        recorder.release();
    }

    @Test
    public void switchAndPreferencesDriveTheService() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.showNoteView.performClick(); // 4: no detail screen after a call
        deliver();
        assertEquals(app.getString(R.string.text_on), notificationText()); // the saved switch is on
        settings.switchStateView.performClick(); // 3
        deliver();
        assertEquals(app.getString(R.string.text_off), notificationText());
        phoneState(EXTRA_STATE_RINGING, NUMBER);
        phoneState(EXTRA_STATE_OFFHOOK, "");
        assertNull(service.recorder);
        phoneState(EXTRA_STATE_IDLE, "");

        settings.switchStateView.performClick(); // 2
        deliver();
        assertEquals(app.getString(R.string.text_on), notificationText());
        phoneState(EXTRA_STATE_RINGING, NUMBER);
        // While the call is still ringing, the notification already reports recording.
        assertEquals(app.getString(R.string.recording_call), notificationText());
        phoneState(EXTRA_STATE_OFFHOOK, "");
        talk(1500);
        phoneState(EXTRA_STATE_IDLE, "");
        assertEquals(app.getString(R.string.text_on), notificationText());
        // No detail screen opens, so the row is never seen and stays new.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(rows().get(0).isNew());

        phoneState(EXTRA_STATE_RINGING, "5550000");
        phoneState(EXTRA_STATE_OFFHOOK, "");
        talk(1500);
        settings.switchStateView.performClick(); // 3 during a call saves what was recorded
        deliver();
        assertEquals(app.getString(R.string.text_off), notificationText());
        assertNull(service.recorder);
        assertEquals(2, rows().size());
        assertEquals("5550000", rows().get(0).getNumber());
        assertTrue(rows().get(0).getDuration() >= 1);
        // The saved file is handed to the media scanner by its full path.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(DeviceUtils.getRecordingsDirectory(app) + rows().get(0).getFileName()));
    }

    @Test
    public void bootListensOnlyWithPermissionsAndTheSwitchOn() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        // Without the record-audio permission a boot start returns START_NOT_STICKY.
        assertEquals(Service.START_NOT_STICKY, broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED)));

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        BasicPreferences.setSwitchState(app, false);
        // With the permission but the switch off, the start is sticky and the notification shows
        // off, but no call is recorded.
        assertEquals(Service.START_STICKY, broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED)));
        assertEquals(app.getString(R.string.text_off), notificationText());
        phoneState(EXTRA_STATE_RINGING, NUMBER);
        phoneState(EXTRA_STATE_OFFHOOK, "");
        assertNull(service.recorder);
        phoneState(EXTRA_STATE_IDLE, "");

        BasicPreferences.setSwitchState(app, true);
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(app.getString(R.string.text_on), notificationText());
        phoneState(EXTRA_STATE_RINGING, NUMBER);
        phoneState(EXTRA_STATE_OFFHOOK, "");
        // With the switch back on, a new boot start makes calls record again.
        assertTrue(service.recorder.isRecording());
    }

    @Test
    public void controllerFollowsCallEvents() {
        StringBuilder log = new StringBuilder();
        // The callback writes each event into one string so the whole order can be checked at
        // once.
        CallRecordingController controller = new CallRecordingController(app, new CallRecordingController.RecordingCallback() {
            public void onCallEnded() {
                log.append("ended;");
            }

            public void onRecordingStateChanged(int state, String number) {
                log.append("start ").append(state).append(' ').append(number).append(';');
            }

            public void onNumberReceived(String number) {
                log.append("ring ").append(number).append(';');
            }

            public void onSessionFinished(int state, String number) {
                log.append("finish ").append(state).append(' ').append(number).append(';');
            }
        });
        controller.onCallEvent(7, "100"); // not started yet
        controller.start();
        controller.onCallEvent(6, ""); // idle with no session
        controller.onCallEvent(7, "111");
        controller.onCallEvent(8, ""); // answered: the remembered number
        controller.onCallEvent(8, "222"); // the first number is kept
        controller.onCallEvent(6, "");
        controller.onCallEvent(9, "333");
        controller.onCallEvent(8, "");
        controller.onCallEvent(6, "");
        controller.onCallEvent(8, "444"); // off-hook from idle: outgoing
        controller.onCallEvent(6, "555"); // idle's own number wins
        controller.stop();
        controller.onCallEvent(9, "666");
        // The trace: 7 "111" logs ring 111, and the first 8 starts state 1 with 111. The second 8
        // ends and restarts with 111, then 6 ends and finishes. 9 "333" logs nothing until 8
        // starts state 2 with 333. 8 "444" from idle starts state 2, and 6 "555" finishes with
        // 555. After stop, 9 adds nothing.
        assertEquals("ring 111;start 1 111;ended;start 1 111;ended;finish 1 111;"
                + "start 2 333;ended;finish 2 333;start 2 444;ended;finish 2 555;", log.toString());
    }

    /** Ends a recording whose recorder stopped as given; the saved duration, or -1 when no row was made. */
    private int finish(Long start, long stopTime, boolean written) {
        // Sets the service's fields directly and calls finishRecording without any call flow; a
        // null start leaves no current record.
        service.currentRecord = start == null ? null
                : new RecordEntry(NUMBER, NUMBER, 1, new Date(start), 0, "x", true, "", 0, NUMBER, 0);
        service.recorder = new MicToMp3Recorder(service, false, 1);
        service.recorder.stopTime = stopTime;
        service.recorder.headerWritten = written;
        service.finishRecording();
        Intent detail = shadowOf(app).getNextStartedActivity();
        return detail == null ? -1
                : CallDatabase.getInstance(app, true).getRecording(detail.getLongExtra("item_id_record_list", -1)).getDuration();
    }

    @Test
    public void saveRecordItemRefusals() {
        // Starts the service so that finish has one to work on.
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        long start = System.currentTimeMillis() - 10_000;
        assertEquals(-1, finish(null, start + 5000, true)); // no record
        assertEquals(-1, finish(start, 0, true)); // stop time missing
        assertEquals(-1, finish(start, start + 1000, true)); // one second or less
        assertEquals(-1, finish(start, start + 5000, false)); // nothing written yet
        // The last refusal, with nothing written, shows the too-short toast.
        assertEquals(app.getString(R.string.call_duration_too_short), ShadowToast.getTextOfLatestToast());
        // 1999 ms is over one second, so the call is saved, and the duration counts 1 whole
        // second.
        assertEquals(1, finish(start, start + 1999, true)); // whole seconds
        assertEquals(1, rows().size());
    }

    @Test
    public void savedCallVolumeIsRestoredOnce() throws Exception {
        audio.setStreamVolume(STREAM_VOICE_CALL, 2, 0);
        phoneState(EXTRA_STATE_RINGING, NUMBER);
        phoneState(EXTRA_STATE_OFFHOOK, "");
        phoneState(EXTRA_STATE_IDLE, "");
        assertEquals(2, audio.getStreamVolume(STREAM_VOICE_CALL));
        audio.setStreamVolume(STREAM_VOICE_CALL, 4, 0); // the user's own choice after the call
        // Command 3 after the call must leave the user's own volume alone, since the saved one was
        // already restored.
        ServiceStarter.start(app, CallRecorderService.buildCommandIntent(app, 3));
        deliver();
        assertEquals(4, audio.getStreamVolume(STREAM_VOICE_CALL));

        ServiceStarter.start(app, CallRecorderService.buildCommandIntent(app, 2));
        deliver();
        phoneState(EXTRA_STATE_RINGING, NUMBER);
        phoneState(EXTRA_STATE_OFFHOOK, "");
        assertEquals(audio.getStreamMaxVolume(STREAM_VOICE_CALL), audio.getStreamVolume(STREAM_VOICE_CALL));
        service.onDestroy(); // the service goes away during the call
        // onDestroy puts back the volume saved when this call went off-hook, which is the user's
        // 4.
        assertEquals(4, audio.getStreamVolume(STREAM_VOICE_CALL));
    }

    @Test
    public void pollerEndsACallWhoseIdleNeverCame() throws Exception {
        phoneState(EXTRA_STATE_RINGING, NUMBER);
        // The phone's own call state, which is read apart from any broadcast.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        phoneState(EXTRA_STATE_OFFHOOK, "");
        talk(20_500);
        // After 20.5 s the phone is still off-hook, so the recording is still running.
        assertTrue(service.recorder.isRecording()); // 20 s, but the phone is still off-hook
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE); // and no IDLE broadcast
        // Within 700 ms of the phone turning idle, the recording is ended and saved without any
        // broadcast.
        talk(700);
        assertNull(service.recorder);
        RecordEntry row = CallDatabase.getInstance(app, true).getRecording(nextDetail().getLongExtra("item_id_record_list", -1));
        assertTrue(row.getDuration() >= 20);
        // The recording has already ended, so a late idle broadcast saves nothing more.
        phoneState(EXTRA_STATE_IDLE, ""); // a late broadcast ends nothing more
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, rows().size());
    }
}
