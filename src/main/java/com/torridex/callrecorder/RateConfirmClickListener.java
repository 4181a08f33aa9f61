/*
 * Handles the rate button: closes the dialog through the dismiss listener, clears the rate-prompt
 * preference, then starts a view intent for the app's store page, falling back to the web address.
 */
package com.torridex.callrecorder;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Rate dialog's "sure" button: closes the dialog, stops further rate prompts and opens the app's
 * store page.
 */
class RateConfirmClickListener implements View.OnClickListener {
    final MainActivity activity;

    RateConfirmClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new DismissDialogClickListener(this.activity).onClick(v);
        // The preference is cleared before any intent starts, so prompts stay off even if neither
        // address can be opened.
        BasicPreferences.setPromptRate(this.activity, false);

        // Both addresses are built from the installed package name, so they follow the app's id
        // rather than a fixed text.
        String packageName = this.activity.getPackageName();
        try {
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // Without a store app the page opens in the browser.
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
