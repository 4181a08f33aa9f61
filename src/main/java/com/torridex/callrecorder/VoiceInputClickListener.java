/*
 * Forwards a click to VoiceInputActivity.startSpeechRecognition, so all speech recognition setup
 * happens in that method.
 */
package com.torridex.callrecorder;

import android.view.View;

class VoiceInputClickListener implements View.OnClickListener {
    final VoiceInputActivity activity;

    VoiceInputClickListener(VoiceInputActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.startSpeechRecognition();
    }
}
