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
        boolean switchOn = !BasicPreferences.isSwitchState(this.activity);
        BasicPreferences.setSwitchState(this.activity, switchOn);
        this.activity.switchStateView.setImageResource(switchOn ? R.drawable.ic_setting_on : R.drawable.ic_setting_off);
        // Command 2 switches recording on, 3 switches it off.
        ServiceStarter.start(this.activity, CallRecorderService.buildCommandIntent(this.activity, switchOn ? 2 : 3));
    }
}
