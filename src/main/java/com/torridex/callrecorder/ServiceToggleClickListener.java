/*
 * Settings switch that negates and stores the note-screen preference, updates the switch image
 * from the new value, and then sends the service its reload command.
 */
package com.torridex.callrecorder;

import android.view.View;

/**
 * Settings switch for showing the recording's note screen after a call: stores the new state,
 * shows it and has the service reload its preferences.
 */
class ServiceToggleClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    ServiceToggleClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The stored preference is the only source of state, so repeated taps alternate on and off
        // whatever the image shows.
        boolean promptRecording = !BasicPreferences.isPromptRecording(this.activity);
        BasicPreferences.setPromptRecording(this.activity, promptRecording);
        // The image is set before the service is told, from the same value that was just stored.
        this.activity.showNoteView.setImageResource(promptRecording ? R.drawable.ic_setting_on : R.drawable.ic_setting_off);
        // Command 4 makes the service reload its preferences.
        ServiceStarter.start(this.activity, CallRecorderService.buildCommandIntent(this.activity, 4));
    }
}
