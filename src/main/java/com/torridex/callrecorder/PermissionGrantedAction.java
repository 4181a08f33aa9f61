/*
 * Permission callback for the all-granted case: it marks the main screen as resumed, then
 * initializes it, in that order; the granted names passed in are not read.
 */
package com.torridex.callrecorder;

import com.yanzhenjie.permission.Action;

import java.util.List;

/**
 * Runs once every requested permission is granted: lets onResume do its work and builds the
 * screen.
 */
class PermissionGrantedAction implements Action<List<String>> {
    final MainActivity activity;

    PermissionGrantedAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> permissions) {
        this.activity.isResumed = true;
        this.activity.initialize();
    }
}
