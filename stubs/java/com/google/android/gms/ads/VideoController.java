// Stand-in for Google Mobile Ads (com.google.android.gms.ads.VideoController), which is not served
// on Maven Central. Only the members the app calls.
package com.google.android.gms.ads;

public final class VideoController {
    private VideoLifecycleCallbacks callbacks;

    public VideoController() {
    }

    /**
     * No ad is ever served, so no ad has video.
     */
    public boolean hasVideoContent() {
        return false;
    }

    /**
     * The callbacks are kept but never called in this stub, because no ad video ever plays.
     */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
