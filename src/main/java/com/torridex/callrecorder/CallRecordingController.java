package com.torridex.callrecorder;

import android.content.Context;
import android.text.TextUtils;

/**
 * Tracks one call at a time. Events are ignored until start() and after stop(). The remembered
 * number is cleared whenever a session begins or finishes.
 */
public class CallRecordingController {
    public static final int RECORDING_STATE_IDLE = 0;
    public static final int RECORDING_STATE_INCOMING = 1;
    public static final int RECORDING_STATE_OUTGOING = 2;

    private Context context = null;

    private RecordingCallback callback = null;
    private boolean started = false;

    private int state = RECORDING_STATE_IDLE;
    private String pendingNumber = null;

    public CallRecordingController(Context context, RecordingCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Keeps only the first non-empty number. Later numbers do not replace it, and empty ones are
     * ignored.
     */
    private void rememberNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return;
        }
        if (TextUtils.isEmpty(this.pendingNumber)) {
            this.pendingNumber = number;
        }
    }

    public void start() {
        if (this.started) {
            return;
        }
        this.started = true;
        this.state = RECORDING_STATE_IDLE;
        this.pendingNumber = null;
    }

    public void onCallEvent(int action, String number) {
        if (!this.started) {
            return;
        }

        // Always begins a fresh outgoing session, discarding any earlier state.
        if (action == 9) {
            this.pendingNumber = null;
            rememberNumber(number);
            this.state = RECORDING_STATE_OUTGOING;
            this.callback.onRecordingStateChanged(RECORDING_STATE_OUTGOING, this.pendingNumber);
        } else if (action == 6) {
            String outputNumber;

            // An idle state produces no finished-session callback. The state is still reset below.
            if (this.state == RECORDING_STATE_INCOMING) {
                // A missing number falls back to the one remembered earlier.
                outputNumber = TextUtils.isEmpty(number) ? this.pendingNumber : number;
                this.callback.onSessionFinished(RECORDING_STATE_INCOMING, outputNumber);
            } else if (this.state == RECORDING_STATE_OUTGOING) {
                outputNumber = TextUtils.isEmpty(number) ? this.pendingNumber : number;
                this.callback.onSessionFinished(RECORDING_STATE_OUTGOING, outputNumber);
            }

            this.state = RECORDING_STATE_IDLE;
            this.pendingNumber = null;
        } else if (action == 7) {
            this.pendingNumber = null;
            this.state = RECORDING_STATE_INCOMING;
            rememberNumber(number);
            // Passes the raw argument, which may be empty, not the remembered number.
            this.callback.onNumberReceived(number);
        } else if (action == 8) {
            if (this.state == RECORDING_STATE_IDLE) {
                this.pendingNumber = null;
                rememberNumber(number);
                this.state = RECORDING_STATE_OUTGOING;
                this.callback.onRecordingStateChanged(RECORDING_STATE_OUTGOING, this.pendingNumber);
            } else if (this.state == RECORDING_STATE_INCOMING) {
                rememberNumber(number);
                this.callback.onRecordingStateChanged(RECORDING_STATE_INCOMING, this.pendingNumber);
            }
            // Runs for every such event, whatever the state, including when it was already
            // outgoing.
            this.callback.onCallEnded();
        }
    }

    public void stop() {
        if (!this.started) {
            return;
        }
        this.started = false;
        this.pendingNumber = null;
        this.state = RECORDING_STATE_IDLE;
    }

    public interface RecordingCallback {
        void onCallEnded();

        void onRecordingStateChanged(int state, String phoneNumber);

        void onNumberReceived(String phoneNumber);

        void onSessionFinished(int state, String phoneNumber);
    }
}
