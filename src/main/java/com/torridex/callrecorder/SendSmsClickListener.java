/*
 * Opens an SMS composer addressed to the blocked contact's number by sending a SENDTO intent with
 * an smsto: URI built from the activity's blockingLog.
 */
package com.torridex.callrecorder;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SendSmsClickListener implements View.OnClickListener {
    final BlockDetailActivity activity;

    SendSmsClickListener(BlockDetailActivity blockDetailActivity) {
        this.activity = blockDetailActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent("android.intent.action.SENDTO",
                Uri.parse("smsto:" + this.activity.blockingLog.getContactNumber())));
    }
}
