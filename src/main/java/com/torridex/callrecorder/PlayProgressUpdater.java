/*
 * Periodic task that copies the media player's position into the playback screen's seek bar and
 * elapsed-time label, then reposts itself on the activity handler every 150 ms. Returning early
 * when the player or seek bar is null ends the loop.
 */
package com.torridex.callrecorder;

import app.res.util.DateFormatter;

class PlayProgressUpdater implements Runnable {
    PlayProgressUpdater(RecordPlayActivity activity) {
        this.activity = activity;
    }

    final RecordPlayActivity activity;

    @Override
    public void run() {
        if ((activity.mediaPlayer == null) || (activity.progressSeekBar == null))
            return;

        float playedFraction = (float) activity.mediaPlayer.getCurrentPosition() / activity.mediaPlayer.getDuration();
        // The seek bar runs from 0 to 1000. For example, at 30 s of 120 s the fraction is 0.25,
        // giving progress 250.
        activity.progressSeekBar.setProgress((int) (playedFraction * 1000));
        activity.playedTimeView.setText(DateFormatter.formatDuration(activity.mediaPlayer.getCurrentPosition() / 1000));
        activity.mHandler.postDelayed(activity.progressUpdater, 150);
    }
}
