/*
 * Main screen recording switch. toggleRecording flips and stores the switch preference and sends
 * the matching command to the service; onClick then picks the main screen's on or off image from
 * the returned state. The toggle is static so the settings switch shares the same logic.
 */
package com.torridex.callrecorder;

import android.content.Context;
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
        boolean switchOn = toggleRecording(this.activity);
        // The image is chosen from the returned state, so it always matches what was just stored.
        this.activity.switchStateImage.setImageResource(switchOn ? R.drawable.ic_turn_on : R.drawable.ic_turn_off);
    }

    /**
     * Flips the stored recording switch and tells the service; the settings switch does the same.
     * Returns the new state.
     */
    static boolean toggleRecording(Context context) {
        // The new state comes from the stored preference, not from the image, so both screens work
        // from one stored value.
        boolean switchOn = !BasicPreferences.isSwitchState(context);
        BasicPreferences.setSwitchState(context, switchOn);
        // Command 2 switches recording on, 3 switches it off.
        ServiceStarter.start(context, CallRecorderService.buildCommandIntent(context, switchOn ? 2 : 3));
        return switchOn;
    }
}
