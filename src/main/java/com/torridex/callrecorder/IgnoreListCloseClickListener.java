/*
 * Click listener that closes the ignore-list activity it was given by finishing it.
 */
package com.torridex.callrecorder;

import android.view.View;

class IgnoreListCloseClickListener implements View.OnClickListener {

    final IgnoreListActivity activity;

    IgnoreListCloseClickListener(IgnoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
