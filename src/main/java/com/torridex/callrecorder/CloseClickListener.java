/*
 * Finishes BlackListActivity when clicked.
 */
package com.torridex.callrecorder;

import android.view.View;

/**
 * Title-bar back button that closes the blacklist screen.
 */
class CloseClickListener implements View.OnClickListener {
    final BlackListActivity activity;

    CloseClickListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
