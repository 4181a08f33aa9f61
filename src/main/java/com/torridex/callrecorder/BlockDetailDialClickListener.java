/*
 * Opens the dialer with the blocked entry's number as a tel: URI; ACTION_DIAL only fills in the
 * number, and the user places the call.
 */
package com.torridex.callrecorder;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class BlockDetailDialClickListener implements View.OnClickListener {
    final BlockDetailActivity activity;

    BlockDetailDialClickListener(BlockDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + this.activity.blockingLog.getContactNumber())));
    }
}
