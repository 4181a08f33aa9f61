/*
 * Hides the contact picker's big letter view by setting it to GONE, which also frees the space it
 * took in the layout.
 */
package com.torridex.callrecorder;

import android.view.View;

/**
 * Hides the big letter the contact picker shows while the letter bar is used.
 */
class HideProgressRunnable implements Runnable {
    final AddFromContactsActivity activity;

    HideProgressRunnable(AddFromContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.charTextView.setVisibility(View.GONE);
    }
}
