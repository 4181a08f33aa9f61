package com.torridex.callrecorder;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import app.resources.PurchasePrefs;

import com.torridex.callrecorder.lame.AudioConfig;
import com.torridex.callrecorder.lame.Encoder;
import com.torridex.callrecorder.lame.Encoder2;

/**
 * Loading the class loads both native libraries. If either is missing, the first use throws.
 */
public class MicToMp3Recorder {
    static {
        System.loadLibrary("mp3lame");
        System.loadLibrary("mp3lame2");
    }

    AudioConfig audioConfig = AudioConfig.getInstance();

    Object lock = new Object();
    private Context context = null;

    Encoder mp3Encoder = null;
    Encoder2 mp3Encoder2 = null;

    String outputPath = null;

    private int audioSource = -1;

    volatile boolean recording = false;

    volatile boolean stopRequested = false;

    volatile long lastActivityTime = 0L;

    int splitMode = 2;

    volatile long stopTime = 0L;

    boolean headerWritten = false;
    AudioRecord audioRecord = null;
    private boolean initialized = false;

    Handler handler = null;
    boolean processingForced = false;
    int totalSamples = 0;
    boolean speakerphoneOn = false;

    int bufferSize = 0;

    private int minBufferSize = 0;

    private int channelCount;

    private int frameSize = 0;

    private int bufferMultiplier = 24;

    int sampleRate;

    private int channelConfig;

    private int audioFormat;

    private int startMode;

    int enhancement = 0;

    AudioManager audioManager;

    public MicToMp3Recorder(Context context, boolean processing, int mode) {
        this.context = context;
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        this.speakerphoneOn = this.audioManager.isSpeakerphoneOn();

        // Processing is forced whenever device model info is found. In that case call-recording
        // support is stored as false.
        this.processingForced = DeviceUtils.getDeviceModelInfo() != null;

        if (this.processingForced) {
            BasicPreferences.setSupportCallRecording(context, false);
        }

        // 是否开启增强
        this.enhancement = PurchasePrefs.isVoiceBoosterEntitled(context)? 1: 0;

        this.splitMode = mode;

        // On failure the object still exists, but startRecording always returns false.
        initAudioRecord();
        if (!this.initialized) {
            Logger.log("RecMicToMp3 Obj Initialize: failed");
        }
    }

    /**
     * Tries the VOICE_CALL source first, then the configured fallback. If neither reaches
     * STATE_INITIALIZED, initialized stays false and audioRecord is null.
     */
    private void initAudioRecord() {
        int sampleRate = this.audioConfig.getSampleRate();
        this.minBufferSize = AudioRecord.getMinBufferSize(sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (this.minBufferSize <= 0) {
            return;
        }
        this.frameSize = 1024;
        // Fixed at 1024 * 24 * 2 = 49,152 bytes, whatever the minimum size is, as long as that
        // minimum is positive.
        this.bufferSize = (this.frameSize * this.bufferMultiplier * 2);

        int source = MediaRecorder.AudioSource.VOICE_CALL;
        boolean sourceReady = false;

        try {
            this.audioRecord = new AudioRecord(
                    source,//
                    sampleRate, //
                    AudioFormat.CHANNEL_IN_MONO,// mono
                    AudioFormat.ENCODING_PCM_16BIT,//
                    this.bufferSize);
            if (this.audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                sourceReady = true;
            } else {
                this.audioRecord.release();
                this.audioRecord = null;
            }
        } catch (Exception e) {
            Logger.log("AudioRecord new exception");
        }

        if (!sourceReady) {
            source = this.audioConfig.getFallbackSource();
            try {
                this.audioRecord = new AudioRecord(source, //
                        sampleRate, //
                        AudioFormat.CHANNEL_IN_MONO, // mono
                        AudioFormat.ENCODING_PCM_16BIT, //
                        this.bufferSize);
                if (this.audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                    sourceReady = true;
                } else {
                    this.audioRecord.release();
                    this.audioRecord = null;
                }
            } catch (Exception e) {
                Logger.log("AudioRecord new exception");
            }
            if (!sourceReady) {
                return;
            }
        }
        this.audioSource = source;
        // Voice mode is set only when the first-choice source succeeded.
        if (this.audioSource == MediaRecorder.AudioSource.VOICE_CALL) {
            this.audioConfig.voiceMode = true;
        }
        this.sampleRate = sampleRate;
        this.channelConfig = AudioFormat.CHANNEL_IN_MONO;
        this.channelCount = this.channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        this.audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        this.initialized = true;
    }

    public boolean isHeaderWritten() {
        return this.headerWritten;
    }

    public boolean startRecording(String outputPath, int audioSource) {
        if (this.recording)
            return false;
        if (!this.initialized) {
            return false;
        }
        this.outputPath = outputPath;
        this.startMode = audioSource;

        this.lastActivityTime = 0L;
        this.stopTime = 0L;

        RecordingThread thread = new RecordingThread(this);
        try {
            // Set before the thread starts, so an immediate stopRecording() waits for it rather
            // than returning early.
            this.recording = true;
            thread.start();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public long getStopTime() {
        return this.stopTime;
    }

    public boolean isRecording() {
        return this.recording;
    }

    public void release() {
        // Blocks until the thread has stopped, so the AudioRecord is never released while it is
        // still being read.
        stopRecording();
        if (this.audioRecord != null) {
            this.audioRecord.release();
            this.audioRecord = null;
        }
        this.initialized = false;
        if (this.mp3Encoder != null) {
            this.mp3Encoder = null;
        }
        if (this.mp3Encoder2 != null) {
            this.mp3Encoder2 = null;
        }
        if (this.audioManager != null) {
            this.audioManager = null;
        }
    }

    /**
     * Clears the flag the loop polls, then waits under the lock until the thread's final block
     * clears stopRequested.
     */
    public void stopRecording() {
        synchronized (this.lock) {
            if (!this.recording) {
                return;
            }
            try {
                this.recording = false;
                this.stopRequested = true;
                while (this.stopRequested) {
                    this.lock.wait();
                }
            } catch (Exception e) {
            }
        }
    }
}
