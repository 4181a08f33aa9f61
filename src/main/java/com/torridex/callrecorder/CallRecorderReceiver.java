package com.torridex.callrecorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Any received broadcast sends command 1 to the service. The service starts recording only if the
 * saved switch is on.
 */
public class CallRecorderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent callRecorderIntent = CallRecorderService.buildCommandIntent(context, 1);
        ServiceStarter.start(context, callRecorderIntent);
    }
}
