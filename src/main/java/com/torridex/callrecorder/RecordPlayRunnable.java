/*
 * Calls startPlayback on the held RecordPlayActivity each time it is run.
 */
package com.torridex.callrecorder;

class RecordPlayRunnable implements Runnable {
    final RecordPlayActivity activity;

    RecordPlayRunnable(RecordPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startPlayback();
    }
}
