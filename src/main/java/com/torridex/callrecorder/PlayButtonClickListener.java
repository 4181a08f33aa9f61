package com.torridex.callrecorder;

import android.view.View;

class PlayButtonClickListener implements View.OnClickListener {
    final RecordPlayActivity activity;

    PlayButtonClickListener(RecordPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The player is created on the first press. STATE_PLAYING pauses on a press, other states
        // start playback.
        if (activity.mediaPlayer == null) {
            activity.initPlayer();
        }
        if (activity.playState != RecordPlayActivity.STATE_PLAYING) {
            activity.startPlayback();
        } else {
            activity.pausePlayback();
        }
    }
}
