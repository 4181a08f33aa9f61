/*
 * Settings item that opens IgnoreListActivity with a plain intent; no extras are passed and no
 * result is awaited.
 */
package com.torridex.callrecorder;

import android.content.Intent;
import android.view.View;

class OpenIgnoreListClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    OpenIgnoreListClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, IgnoreListActivity.class));
    }
}
