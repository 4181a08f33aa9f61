/*
 * Main screen button that opens SettingsActivity with a plain intent; the main screen stays below
 * it in the task.
 */
package com.torridex.callrecorder;

import android.content.Intent;
import android.view.View;

class OpenSettingsClickListener implements View.OnClickListener {
    final MainActivity activity;

    OpenSettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, SettingsActivity.class));
    }
}
