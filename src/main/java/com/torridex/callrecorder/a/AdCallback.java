package com.torridex.callrecorder.a;

/**
 *
 * Listen to advertisement display events
 *
 */
public interface AdCallback {
    /**
     * adType identifies the ad kind; the native listeners report 2.
     */
    void onAdReady(int adType);
    void onAdFailed(int adType);
    void onAdClosed();
}
