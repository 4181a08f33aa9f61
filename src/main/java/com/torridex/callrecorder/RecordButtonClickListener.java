package com.torridex.callrecorder;

import android.view.View;

/**
 * Switches call recording on or off, shows the new state and tells the service.
 */
class RecordButtonClickListener implements View.OnClickListener {
    final MainActivity activity;

    RecordButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean switchOn = !BasicPreferences.isSwitchState(this.activity);
        BasicPreferences.setSwitchState(this.activity, switchOn);
        this.activity.switchStateImage.setImageResource(switchOn ? R.drawable.ic_turn_on : R.drawable.ic_turn_off);
        // Command 2 switches recording on, 3 switches it off.
        ServiceStarter.start(this.activity, CallRecorderService.buildCommandIntent(this.activity, switchOn ? 2 : 3));
    }
}
