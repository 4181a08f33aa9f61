/*
 * When the dialog button it is set on is pressed, turns the prompt tip preference off through
 * BasicPreferences. On devices that DeviceUtils reports as Samsung with Android 7 or later, it
 * also opens SystemWhitelistActivity.
 */
package com.torridex.callrecorder;

import android.content.DialogInterface;
import android.content.Intent;

class MainDialogOkListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainDialogOkListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BasicPreferences.setPromptTip(activity, false);

        if (DeviceUtils.isSamsungAndroid7Plus()) {
            Intent intent = new Intent(activity, SystemWhitelistActivity.class);
            activity.startActivity(intent);
        }
    }
}
