/*
 * Sets the clear-voice prompt preference to true through BasicPreferences before opening
 * MakeVoiceClearActivity, so the flag is saved even if that screen is left at once.
 */
package com.torridex.callrecorder;

import android.content.Intent;
import android.view.View;

class MainMakeVoiceClearClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainMakeVoiceClearClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        BasicPreferences.setClearVoicePrompt(this.activity, true);
        Intent intent = new Intent(this.activity, MakeVoiceClearActivity.class);
        this.activity.startActivity(intent);
    }
}
