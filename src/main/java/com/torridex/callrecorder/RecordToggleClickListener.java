/*
 * Same toggle as the main screen's record button, through the shared static method; only the image
 * differs, using the settings on and off icons.
 */
package com.torridex.callrecorder;

import android.view.View;

/**
 * Settings switch for call recording: stores the new state, shows it and tells the service.
 */
class RecordToggleClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    RecordToggleClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean switchOn = RecordButtonClickListener.toggleRecording(this.activity);
        this.activity.switchStateView.setImageResource(switchOn ? R.drawable.ic_setting_on : R.drawable.ic_setting_off);
    }
}
