/*
 * Video lifecycle callback whose video-end handler only runs the base behaviour.
 */
package com.torridex.callrecorder.a;

import com.google.android.gms.ads.VideoController;

final class VideoEndCallback extends VideoController.VideoLifecycleCallbacks {
    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
