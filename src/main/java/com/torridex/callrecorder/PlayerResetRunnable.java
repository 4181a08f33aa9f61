package com.torridex.callrecorder;

import app.res.util.DateFormatter;

/**
 * Returns the player UI to its start: STATE_NONE, elapsed time 0, play icon, bar at 0. It touches
 * views, so it runs on the main thread.
 */
class PlayerResetRunnable implements Runnable {
    final RecordPlayActivity activity;

    PlayerResetRunnable(RecordPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playState = RecordPlayActivity.STATE_NONE;
        activity.playedTimeView.setText(DateFormatter.formatDuration(0));
        activity.playPauseButton.setBackgroundResource(R.drawable.btn_player_play_background);
        activity.progressSeekBar.setProgress(0);
    }
}
