package com.torridex.callrecorder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.torridex.callrecorder.b.BlackListItem;
import com.torridex.callrecorder.b.BlockingLogItem;
import com.torridex.callrecorder.b.CallDatabase;
import com.torridex.callrecorder.b.RecordEntry;

import app.res.util.DateFormatter;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Date;

/**
 * Foreground service that watches call state, records calls, and ends calls from blacklisted
 * numbers. callState 1 means a recording start is queued or running. savedVolume -1 means no
 * volume is saved.
 */
public class CallRecorderService extends Service implements CallRecordingController.RecordingCallback {
    public static String commandExtra = "command";
    public static String numberExtra = "number";
    int stubCount;
    private FirebaseAnalytics analytics;
    RecordEntry currentRecord = null;
    private AudioManager audioManager = null;
    MicToMp3Recorder recorder = null;
    private CallRecordingController callStateMonitor = null;
    private boolean enabled = false;
    private CallDatabase database = null;
    private int savedVolume = -1;
    String recordPath;
    // Handed to MicToMp3Recorder.startRecording by StartRecorderTask.
    int audioSource;
    private String saveDir = null;
    private boolean showRecordDetail = true;
    private boolean initialized = false;
    boolean autoSpeaker = false;
    int callState = 0;
    private boolean pending = false;
    Handler handler = new Handler();
    boolean callStopIgnored = false;

    /**
     * Uses a timestamp name as the log's unique id and returns the database row id.
     */
    private long saveBlockingLog(String contactNumber, String contactName) {
        // save to database
        String uniqueId = DateFormatter.createTimeStampName();
        BlockingLogItem blockingLog = new BlockingLogItem(uniqueId, contactNumber, contactName, new Date(), "");
        long id = database.insertBlockingLog(blockingLog);
        return id;
    }

    private Notification notification = null;

    public static Intent buildCommandIntent(Context context, int command) {
        Intent intent = new Intent(context, CallRecorderService.class);
        intent.putExtra(commandExtra, command);
        return intent;
    }

    /**
     * Returns false only when the operator string is empty; null or any non-empty value gives
     * true.
     */
    public static Boolean hasNetworkOperator(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephonyManager.getNetworkOperator();
        return operator == null || !operator.equals("") ? true : false;
    }

    /**
     * Ends the call first, then logs it and opens the detail screen for the new log row. The
     * detail screen needs NEW_TASK because it is started from a service.
     */
    private void handleBlockedCall(BlackListItem blockingEntry) {
        endTelephonyCall();

        String number = blockingEntry.getContactNumber();
        String details = blockingEntry.getContactName();
        long logId = saveBlockingLog(number, details);

        Intent detailIntent = new Intent(this, BlockDetailActivity.class);
        detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        detailIntent.putExtra("item_id_blocking_log", logId);
        this.startActivity(detailIntent);
    }

    /**
     * Runs once per service instance. Without the needed permissions it returns with initialized
     * still false, so the next command tries again.
     */
    private void initService() {
        if (!initialized) {
            if (!DateFormatter.hasPermissions(this, ServiceStarter.PERMISSIONS)) {
                return;
            }

            analytics = FirebaseAnalytics.getInstance(this);
            database = CallDatabase.getInstance(this, true);
            database.getIgnoreListItems(true);
            audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            callStateMonitor = new CallRecordingController(this, this);
            prepareSupervisor();
            initialized = true;
            callState = 0;
        }
    }

    /**
     * Pre-API 26 path. Any old notification is dropped and a new one is posted and made
     * foreground, both under id 2.
     */
    @SuppressWarnings("deprecation")
    private void startLegacyForeground(String information) {
        // make it foreground
        if (notification != null) {
            clearNotification();
            notification = null;
        }
        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_layout);
        contentView.setTextViewText(R.id.notification_msg, information);

        notification = new Notification(R.drawable.notification_small_icon, information, System.currentTimeMillis());
        notification.contentView = contentView;
        notification.contentIntent = pendingIntent;
        notification.flags |= Notification.FLAG_NO_CLEAR;

        NotificationManager mgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mgr.notify(2, notification);
        startForeground(2, notification);
    }

    /**
     * Puts back the voice-call volume saved by muteSpeakerVolume. savedVolume is reset to -1
     * either way, so a second call changes nothing.
     */
    private void restoreVolume() {
        if (savedVolume != -1 && audioManager != null) {
            Logger.log("set volume back to: " + savedVolume);
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, savedVolume, 0);
        }
        savedVolume = -1;
    }

    /**
     * API 26+ path: the channel must exist before a notification that names it can be shown.
     * Foreground id 2 is shared with the other paths.
     */
    private void startChannelForeground(String information) {
        // make it foreground
        if (notification != null) {
            clearNotification();
            notification = null;
        }
        String NOTIFICATION_CHANNEL_ID = "com.example.cr.service";
        String channelName = "Channel CR Service";
        NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
        chan.enableLights(true);
        chan.setLightColor(Color.BLUE);
        chan.setShowBadge(true);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(chan);

        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_layout);
        contentView.setTextViewText(R.id.notification_msg, information);

        notification = new Notification.Builder(this)
                .setChannelId(NOTIFICATION_CHANNEL_ID)
                .setOnlyAlertOnce(true)
                .setSmallIcon(R.drawable.notification_small_icon)
                .setContentIntent(pendingIntent)
                .setCustomContentView(contentView)
                .setOngoing(true)
                .build();
        notification.flags |= Notification.FLAG_NO_CLEAR;
        startForeground(2, notification);
    }

    /**
     * Returns the new row id, or -1 when nothing was saved. A start 10000 ms and a stop 14500 ms
     * gives 4500 ms, stored as 4 seconds. It reads the stop time, so recorder must already be
     * stopped.
     */
    private long saveRecordItem() {
        Logger.log("saveRecordItem");

        if (currentRecord == null) {
            Logger.log("saveRecordItem, recorditem is null");
            return -1;
        }

        long startTime = currentRecord.getStartTime().getTime();
        long stopTime   = recorder.getStopTime();
        if (startTime <= 0 || stopTime <= 0 || !recorder.isHeaderWritten()) {
            Logger.log("error, start time: " + startTime + ", stop time: " + stopTime);
            currentRecord = null;
            return -1;
        }

        long duration = stopTime - startTime;
        // recordings of one second or less are not saved
        if (duration <= 1000) {
            currentRecord = null;
            return -1;
        }

        String contactName = DateFormatter.lookupContactName(this, currentRecord.getNumber());
        if (!TextUtils.isEmpty(contactName)) {
            currentRecord.setName(contactName);
        }

        // Integer division drops the remainder: 1999 ms is stored as 1 second.
        currentRecord.setDuration((int) (duration / 1000));
        database.insertRecording(currentRecord);
        long recordId = currentRecord.getId();

        // A failure while handling the saved file still leaves the database row in place.
        try {
            DeviceUtils.scanMediaFile(this, saveDir + currentRecord.getFileName());
        } catch (Exception exception) {
        }
        currentRecord = null;
        return recordId;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On API 26+ the service goes foreground at once with empty text; onStartCommand sets the
        // real status text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String information = "";
            updateNotificationText(information);
        }
        startPending = true;
        initialized = false;
    }

    @Override
    public void onDestroy() {
        Logger.log("I'm destroyed");

        removeForeground();

        if (recorder != null) {
            recorder.release();
            recorder = null;
        }

        if (callStateMonitor != null) {
            callStateMonitor.stop();
            callStateMonitor = null;
        }

        // Volume is only restored if the service finished initializing, because only then is
        // audioManager set.
        if (initialized) {
            restoreVolume();
        }

        audioManager = null;
        currentRecord = null;
        enabled = false;
        handler.removeCallbacksAndMessages(null);
        callState = 0;

        if (initialized) {
            Intent restartIntent = buildCommandIntent(this, 1);
            ServiceStarter.start(this, restartIntent);
            Logger.log("start me again");
        }
        initialized = false;

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // If initialization failed, START_NOT_STICKY keeps the system from restarting the service
        // for it.
        initService();

        if (!initialized) {
            return Service.START_NOT_STICKY;
        }

        // Only the first command after onCreate applies the saved switch state and sets the on/off
        // text.
        if (startPending) {
            startPending = false;

            boolean switchState = BasicPreferences.isSwitchState(this);
            if (switchState) {
                startRecording();
            }

            int messageRes = switchState ? R.string.text_on : R.string.text_off;
            String notificationMsg = getString(messageRes);
            updateNotificationText(notificationMsg);
        }

        // A null intent gets the startup handling above and no command.
        if (intent == null) {
            return Service.START_STICKY;
        }

        // A missing command extra counts as 1.
        int command = intent.getIntExtra(commandExtra, 1);
        Logger.log("onStartCommand, command is " + command);

        switch (command) {
            case 1:
                boolean switchOn = BasicPreferences.isSwitchState(this);
                if (!switchOn) {
                    return Service.START_STICKY;
                }
                // No break here, when the switch is on this is handled as "switch on"

            case 2:
                // switch on
                startRecording();
                break;
            case 3:
                //switch off
                stopRecording();
                break;
            case 4:
                // reload preferences
                showRecordDetail = BasicPreferences.isPromptRecording(this);
                stubCount   = BasicPreferences.getStubCount(this);
                autoSpeaker = BasicPreferences.isSupportCallRecording(this);
                break;
            case 5:
                // reload preferences
                stubCount   = BasicPreferences.getStubCount(this);
                break;

            // Call events go to the monitor with the number extra. Exceptions are caught so one
            // bad event does not stop the service.
            case 6:
            case 7:
            case 8:
            case 9:
                try {
                    callStateMonitor.onCallEvent(command, intent.getStringExtra(numberExtra));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;

        }

        return Service.START_STICKY;
    }

    final void updateStatusText() {
        int textId = BasicPreferences.isSwitchState(this) ? R.string.text_on : R.string.text_off;
        updateNotificationText(getString(textId));
    }

    /**
     * Saves the current voice-call volume for restoreVolume, then sets the stream to its maximum.
     */
    private void muteSpeakerVolume() {
        savedVolume  = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        int maxLevel = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);

        Logger.log("maxvolume is: " + maxLevel + ", current volume is: " + savedVolume);
        // set to the maximum volume
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, maxLevel, 0);
    }

    private void removeForeground() {
        try {
            stopForeground(true);
        } catch (Exception exception) {

        }
    }

    /**
     * The asset is copied and made executable only when absent, but it is run on every
     * initialization.
     */
    private void prepareSupervisor() {
        String executable = "supervisor";
        String filePath = getFilesDir() + "/" + executable;
        File file = new File(filePath);

        if (!file.exists()) {
            DateFormatter.copyAsset(this, executable, filePath);
            String cmd = "chmod 755 " + filePath;
            DateFormatter.runCommand(cmd);
        }

        DateFormatter.runCommand(filePath);
    }

    /**
     * Order matters: stop before saving because saving reads the stop time. Release only after the
     * length check, which also reads the recorder.
     */
    final void finishRecording() {
        Logger.log("onCallStopped, is Recording");

        recorder.stopRecording();

        long recordId = -1;
        try {
            recordId = saveRecordItem();
        } catch (Exception ex) {

        }

        if (autoSpeaker) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            Logger.log("777 disable auto speaker");
        }

        // Toast for too-short recording
        if (!recorder.isHeaderWritten()) {
            String msg = getString(R.string.call_duration_too_short);
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }

        // release the recorder
        recorder.release();
        recorder = null;

        restoreVolume();

        // The record flag is cleared before the detail screen opens for the saved row; -1 means
        // nothing was saved.
        if (showRecordDetail && recordId != -1) {
            database.setRecordingNew(recordId, false);

            Intent detailIntent = new Intent(this, RecordDetailActivity.class);
            detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            detailIntent.putExtra("item_id_record_list", recordId);
            startActivity(detailIntent);
        }
    }

    private void clearNotification() {
        stopForeground(true);
        notification = null;
    }

    /**
     * No-op unless recording is enabled. Any record in progress is saved before the recorder is
     * released.
     */
    private void stopRecording() {
        if (!enabled) {
            return;
        }

        String notificationMsg = getString(R.string.text_off);
        updateNotificationText(notificationMsg);

        if (autoSpeaker) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }

        handler.removeCallbacksAndMessages(null);
        callState = 0;
        callStateMonitor.stop();

        try {
            // saving reads the stop time, so a recording in progress is stopped first
            recorder.stopRecording();
            saveRecordItem();
        } catch (Exception ex) {

        }
        saveDir = null;

        if (recorder != null) {
            recorder.release();
            recorder = null;
        }

        restoreVolume();

        enabled = false;
    }

    /**
     * No-op if already enabled. The save folder is created, preferences are reloaded, and any old
     * recorder is released before listening starts.
     */
    private void startRecording() {
        if (enabled) {
            Logger.log("switchOn, already run");
            return;
        }

        saveDir = DeviceUtils.getRecordingsDirectory(this);

        // make sure the save folder exists
        File folder = new File(saveDir);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        showRecordDetail = BasicPreferences.isPromptRecording(this);
        stubCount   = BasicPreferences.getStubCount(this);
        autoSpeaker = BasicPreferences.isSupportCallRecording(this);

        if (recorder != null) {
            recorder.release();
            recorder = null;
        }

        callStateMonitor.start();
        String notificationMsg = getString(R.string.text_on);
        updateNotificationText(notificationMsg);
        enabled = true;
    }

    @Override
    public void onCallEnded() {
        Logger.log("onCallOffHook");
        if (database.countNewRecordings() == 0) {
            Toast.makeText(this, getString(R.string.make_voice_clear_tip2), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The do/while(false) lets each branch break out to one final log line. A call that arrives
     * while another is queued or recording is ignored.
     */
    @Override
    public void onRecordingStateChanged(int status, String phoneNumber) {
        String logMessage;
        do {
            if (callState == 1 || (recorder != null && recorder.isRecording())) {
                logMessage = "Another incoming call, should be ignored";
                break;
            }

            // An outgoing call with an empty network operator is dropped without logging.
            if (status == CallRecordingController.RECORDING_STATE_OUTGOING) {
                if (!hasNetworkOperator(this)) {
                    return;
                }
            }

            if (database.countNewRecordings() == 0) {
                Toast.makeText(this, getString(R.string.make_voice_clear_tip2), Toast.LENGTH_LONG).show();
            }

            // numbers in the ignore list are not recorded
            String normalizedNumber = DateFormatter.normalizeNumber(phoneNumber);
            if (database.isIgnored(normalizedNumber)) {
                logMessage = "found in ignore list, number: " + phoneNumber;
            } else {
                logMessage = "not found in ignore list, number: " + phoneNumber;
                Logger.log(logMessage);

                String notificationMsg = getString(R.string.recording_call);
                updateNotificationText(notificationMsg);

                logMessage = "onCallStarted, create file ";
                Logger.log(logMessage);

                // create item to save
                String recordFile = DateFormatter.createTimeStampName();
                Date recordDate = DateFormatter.parseDate(recordFile);
                currentRecord = new RecordEntry(phoneNumber, phoneNumber, status, recordDate, 0, recordFile, true, "", 0,
                        DateFormatter.normalizeNumber(phoneNumber), 0);

                logMessage = "onCallStarted, create item";
                Logger.log(logMessage);

                recordPath = saveDir + recordFile;
                muteSpeakerVolume();

                // start record
                if (recorder != null) {
                    recorder.release();
                    recorder = null;
                }
                // Any pending start is removed first so at most one start task is queued. A delay
                // of 0 still runs it later on the handler's thread.
                handler.removeCallbacks(startRecordTask);
                handler.postDelayed(startRecordTask, 0);

                // Marks a start as queued; onSessionFinished clears it and cancels the start if it
                // has not run.
                callState = 1;
                logMessage = "onCallStarted, start record";
            }
        } while (false);

        Logger.log(logMessage);
    }

    @Override
    public void onNumberReceived(String phoneNumber) {
        String logMessage;
        do {
            if (callState == 1 || (recorder != null && recorder.isRecording())) {
                logMessage = "Another incoming call, should be ignored";
                break;
            }

            logMessage = "onIncomingCallRing, number: ";
            Logger.log(logMessage + phoneNumber);

            String normalizedNumber = DateFormatter.normalizeNumber(phoneNumber);
            BlackListItem blockItem = database.getBlackListItem(normalizedNumber);

            if (blockItem != null) {
                logMessage = "onIncomingCallRing found in blacklist, number: ";
                Logger.log(logMessage + phoneNumber);
                handleBlockedCall(blockItem);
                return;
            }

            if (database.isIgnored(normalizedNumber)) {
                logMessage = "onIncomingCallRing found in ignore list, number: ";
                Logger.log(logMessage + phoneNumber);
                return;
            }

            logMessage = "onIncomingCallRing not found in ignore list, number: ";
            Logger.log(logMessage + phoneNumber);

            String notificationMsg = getString(R.string.recording_call);
            updateNotificationText(notificationMsg);

            logMessage = "onIncomingCallRing, set to foreground ";
            Logger.log(logMessage);
            return;
        } while (false);

        Logger.log(logMessage);
    }

    /**
     * Ends the current call through reflection on the stub classes named below. Any failure is
     * caught and logged, and the call then stays connected.
     */
    public void endTelephonyCall() {
        try {
            Class<?> primaryStub = Class.forName("c.a.c.a.a");
            Class<?> stub = primaryStub.getClasses()[0];
            Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
            Class<?> serviceManagerNativeClass = Class.forName("android.os.ServiceManagerNative");
            Method getServiceMethod = serviceManagerClass.getMethod("getService", String.class);
            Method asInterfaceMethod = serviceManagerNativeClass.getMethod("asInterface", IBinder.class);
            Binder callbinder = new Binder();
            callbinder.attachInterface(null, "fake");
            Object serviceManagerNativeObject = asInterfaceMethod.invoke(null, callbinder);
            IBinder phoneBinder = (IBinder) getServiceMethod.invoke(serviceManagerNativeObject, "phone");
            Method stubAsInterfaceMethod = stub.getMethod("asInterface", IBinder.class);

            Object telephony = stubAsInterfaceMethod.invoke(null, phoneBinder);
            Method endCallMethod = primaryStub.getMethod("endCall");
            endCallMethod.invoke(telephony);
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.log("FATAL ERROR: could not connect to telephony subsystem");
            Logger.log("Exception object: " + ex);
        }
    }

    @Override
    public void onSessionFinished(int state, String number) {
        Logger.log("onCallStopped");
        handler.removeCallbacks(stopRecordTask);

        updateStatusText();

        if (callState == 1) {
            handler.removeCallbacks(startRecordTask);
            callState = 0;
        }

        if (callStopIgnored) {
            return;
        }

        if (recorder == null || !recorder.isRecording()) {
            return;
        }

        finishRecording();
    }

    /**
     * Reuses the existing notification by changing its text and posting it again. Otherwise it
     * builds one suited to the API level.
     */
    public void updateNotificationText(String information) {
        if (notification != null) {
            notification.contentView.setTextViewText(R.id.notification_msg, information);
            startForeground(2, notification);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startChannelForeground(information);
        } else {
            startLegacyForeground(information);
        }
    }

    /**
     * Set only in onCreate and cleared by the first onStartCommand.
     */
    private boolean startPending = false;
    private Runnable startRecordTask = new StartRecorderTask(this);

    Runnable stopRecordTask = new CallStatePoller(this);
}
