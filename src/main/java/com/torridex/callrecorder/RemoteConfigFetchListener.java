/*
 * Completion callback for a remote config fetch started by the main screen; on success it
 * activates the fetched values and then has the activity read them again.
 */
package com.torridex.callrecorder;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Applies fetched remote config values. A failed fetch activates nothing, so the fields keep the
 * values read before the fetch.
 */
class RemoteConfigFetchListener implements OnCompleteListener<Void> {
    final MainActivity activity;

    RemoteConfigFetchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            // Activation must come first; values read before it would still be the older active
            // ones.
            this.activity.remoteConfig.activateFetched();
            this.activity.readRemoteConfigValues();
        }
    }
}
