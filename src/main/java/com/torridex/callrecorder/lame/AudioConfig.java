/*
 * Holds one process-wide set of capture settings, reached through getInstance, that the recording
 * code reads before opening the microphone and updates once capture runs. Callers set the session
 * id and voiceMode, then call apply. apply acts only on microphone capture, attaching automatic
 * gain control to that session.
 */
package com.torridex.callrecorder.lame;

import android.media.MediaRecorder;
import android.media.audiofx.AutomaticGainControl;

/**
 * Capture settings shared by the recorder and its recording thread: the sample rate, the source
 * tried when the voice-call source cannot be opened, and the session the capture runs in.
 * voiceMode is set once the voice-call source has been opened.
 */
public class AudioConfig {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AudioConfig instance = null;

    public boolean voiceMode = false;

    /**
     * 0 means no session has been set, and apply then does nothing.
     */
    private int audioSessionId = 0;

    // Held so the effect stays alive while the capture runs.
    private AutomaticGainControl gainControl = null;

    public static synchronized AudioConfig getInstance() {
        if (instance == null) {
            instance = new AudioConfig();
        }
        return instance;
    }

    /**
     * 16 kHz: each 160-sample block the recording thread cuts is one 10 ms voice frame.
     */
    public int getSampleRate() {
        return 16000;
    }

    public int getFallbackSource() {
        return MediaRecorder.AudioSource.MIC;
    }

    public void setAudioSessionId(int audioSessionId) {
        this.audioSessionId = audioSessionId;
    }

    /**
     * Called after capture has started. The voice-call source already carries both sides of the
     * call; the microphone picks up the other side only through the earpiece or speaker, so its
     * level is raised with the platform's gain control where the device has one.
     */
    public void apply() {
        // The session id has to be set before apply; while it is still 0, apply attaches nothing.
        if (voiceMode || audioSessionId == 0) {
            return;
        }
        if (AutomaticGainControl.isAvailable()) {
            // create can return null even when isAvailable reports true, hence the check below.
            gainControl = AutomaticGainControl.create(audioSessionId);
            if (gainControl != null) {
                gainControl.setEnabled(true);
            }
        }
    }
}
