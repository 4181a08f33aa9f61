/*
 * Seeks the activity's mediaPlayer when the user drags the seek bar, treating the bar's progress
 * as thousandths of the total duration.
 */
package com.torridex.callrecorder;

import android.widget.SeekBar;

class SeekProgressListener implements SeekBar.OnSeekBarChangeListener {
    final RecordPlayActivity activity;

    SeekProgressListener(RecordPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Progress set by code is skipped, so it never triggers a seek; mediaPlayer must exist
        // whenever the user drags.
        if (fromUser) {
            // Example: a duration of 120000 and a progress of 250 give 120000 * 250 / 1000 =
            // 30000. The long cast keeps the product from overflowing int for long durations.
            int progerss_int = (int) (((long) this.activity.mediaPlayer.getDuration() * progress) / 1000);
            this.activity.mediaPlayer.seekTo(progerss_int);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
