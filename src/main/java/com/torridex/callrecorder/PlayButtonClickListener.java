package com.torridex.callrecorder;

import android.view.View;

class PlayButtonClickListener implements View.OnClickListener {
    final RecordPlayActivity activity;

    PlayButtonClickListener(RecordPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The player is created on the first press. State 2 pauses on a press, any other state
        // starts playback.
        if (activity.mediaPlayer == null) {
            activity.initPlayer();
        }
        if (activity.playState != 2) {
            activity.startPlayback();
        } else {
            activity.pausePlayback();
        }
    }
}
