/*
 * Builds a plain-text send intent whose subject is the app name and whose body is the share
 * message filled in with the store address, then lets the user pick the target app.
 */
package com.torridex.callrecorder;

import android.content.Intent;
import android.view.View;

/**
 * Shares the app: a text message with the app's store address, through a chooser.
 */
class ShareAppClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    ShareAppClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The address uses the installed package name, so it follows the app's id rather than a
        // fixed text.
        String appUrl = "https://play.google.com/store/apps/details?id=" + this.activity.getPackageName();
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, this.activity.getString(R.string.app_name));
        i.putExtra(Intent.EXTRA_TEXT, this.activity.getString(R.string.common_lang_share_message, appUrl));
        // A chooser is shown every time, even when the user has set a default app for sending
        // text.
        this.activity.startActivity(Intent.createChooser(i, this.activity.getString(R.string.common_lang_share_by)));
    }
}
