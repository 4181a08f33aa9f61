/*
 * Finishes the held SettingsActivity when its view is clicked, which closes the settings screen.
 */
package com.torridex.callrecorder;

import android.view.View;

class SettingsBackListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsBackListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
